package com.android.czclub.view.usercenter;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.UserBean;

/**
 * The view/presenter pair for the basic information page of CompleteInformationActivity.
 */
public interface BasicInfoContract {
    interface View extends BaseView {
        void setData(UserBean userBean);

        void setDefault(UserBean userBean);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
