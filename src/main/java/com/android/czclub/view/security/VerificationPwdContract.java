/*
 * Declares the contract between the payment-password screen, whose View adds nothing to BaseView,
 * and its presenter.
 */
package com.android.czclub.view.security;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface VerificationPwdContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

        void setPwd(String pwd);

        void update(String oldPwd, String pwd);

        void initData(Activity activity);
    }
}
