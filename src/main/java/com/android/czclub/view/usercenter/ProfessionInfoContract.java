/*
 * Pairs a profession-info view, which receives a UserBean as data or as default or receives an
 * error text, with a presenter that loads data for an activity and passes one named parameter
 * onward.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.UserBean;

public interface ProfessionInfoContract {
    interface View extends BaseView {
        void setData(UserBean userBean);
        void showError(String error);
        void setDefault(UserBean userBean);
    }

    interface Presenter extends BasePresenter<View> {
        void initData(Activity activity);
        void toNextPager(String paramName, String paramValue);
    }
}
