/*
 * Creates a new presenter holding the given context on each getInstance_ call; rebind swaps the
 * context, and init_ has nothing to set up.
 */
package com.android.czclub.view.security;

import android.content.Context;

public final class PayPwdPresenter_
        extends PayPwdPresenter {

    private Context context_;

    private PayPwdPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static PayPwdPresenter_ getInstance_(Context context) {
        return new PayPwdPresenter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
