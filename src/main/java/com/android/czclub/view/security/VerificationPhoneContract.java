/*
 * Pairs the phone-verification view with its presenter: the presenter requests codes and submits
 * old phone, new phone and code, while the view shows countdown ticks.
 */
package com.android.czclub.view.security;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface VerificationPhoneContract {

    interface View extends BaseView {

        void onTimerTick(long time);
        void onTimerFinish();
    }

    interface Presenter extends BasePresenter<View> {

        void getCode(String phone);
        void toNextPager(String yuanPhone,String nextPhone,String code);
        void initData(Activity activity);

    }
}
