/*
 * Contract for the phone-and-code step. The presenter sends the code and decides on the next page
 * from the phone the code went to, the current phone and the code. It reports a countdown through
 * tick and finish callbacks.
 */
package com.android.czclub.view.login;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface RegisterPhoneContract {
    interface Presenter extends BasePresenter<View> {
        void initData(Activity activity, int type);
        void getCode(final String phone);
        void toNextPager(String phoneNumPre, String phone, String code);
    }

    interface View extends BaseView {
        void onTimerTick(long millisUntilFinished);
        void onTimerFinish();
    }
}
