/*
 * Defines the two sides of the login screen: View, which LoginActivity implements, and Presenter,
 * whose login, qq_login, wechat_login and initData match the calls LoginActivity makes from its
 * buttons and setup.
 */
package com.android.czclub.view.login;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

/**
 * 契约类
 */

public interface LoginContract {
    interface View extends BaseView {
        void toMainActivity();
        void toBindActivity(String openId,String mUserName,String mUserIcon,String logintype);
        void setCurPhone(String curPhone);
    }

    interface Presenter extends BasePresenter<View> {
        void login(String phone,String pwd);
        void qq_login();
        void wechat_login();
        void initData(Activity activity);
    }
}
