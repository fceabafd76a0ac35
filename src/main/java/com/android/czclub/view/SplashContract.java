/*
 * Defines the splash screen's two roles: the presenter initialises data, and the view navigates
 * onward by a type code.
 */
package com.android.czclub.view;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface SplashContract {
    interface View extends BaseView {
        /**
         * 跳转主页
         */
        void toMainActivity(int type);

    }

    interface Presenter extends BasePresenter<SplashContract.View> {
        /**
         * 初始化数据
         */
        void initData();
    }
}
