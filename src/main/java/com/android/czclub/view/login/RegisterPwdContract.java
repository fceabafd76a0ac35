/*
 * Defines the calls between the password page and its presenter: set-up with activity, type and
 * flag, and submitting the password pair and invite code; the view receives the agreement link and
 * opens the agreement page.
 */
package com.android.czclub.view.login;

import android.app.Activity;
import android.text.SpannableString;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface RegisterPwdContract {

    interface Presenter extends BasePresenter<View> {
        void initData(Activity activity, int type,int flag);

        void register(String pwd, String rePwd,String invite_code);


    }

    interface View extends BaseView {

        void setAgreementTv(SpannableString agreementTv);

        void toAgreementActivity();

    }
}
