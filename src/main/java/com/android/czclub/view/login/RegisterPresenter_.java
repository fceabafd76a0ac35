/*
 * Factory subclass of RegisterPresenter that keeps the given Context. Each getInstance_ call
 * returns a new instance, and init_ sets up nothing further.
 */
package com.android.czclub.view.login;

import android.content.Context;

public final class RegisterPresenter_
    extends RegisterPresenter
{

    private Context context_;

    private RegisterPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RegisterPresenter_ getInstance_(Context context) {
        return new RegisterPresenter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
