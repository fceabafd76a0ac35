/*
 * Makes BasicInfoPresenter instances tied to a Context: getInstance_ builds a new one on each
 * call, and both construction and rebind store the context and then run init_, whose body is
 * empty.
 */
package com.android.czclub.view.usercenter;

import android.content.Context;

public final class BasicInfoPresenter_
        extends BasicInfoPresenter {

    private Context context_;

    private BasicInfoPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static BasicInfoPresenter_ getInstance_(Context context) {
        return new BasicInfoPresenter_(context);
    }

    /**
     * Swaps the stored context on this same instance rather than creating a new presenter.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
