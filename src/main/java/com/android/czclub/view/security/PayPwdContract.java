/*
 * Pairs the pay-password screen with its presenter: initData builds the step fragments, and the
 * view shows them and moves between pages.
 */
package com.android.czclub.view.security;

import androidx.fragment.app.Fragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

import java.util.List;

public interface PayPwdContract {
    interface View extends BaseView {
        void setViewPager(List<Fragment> list);

        void toNextPager();

        void toPrePager();

        void setCurrentPager(int position);
    }

    interface Presenter extends BasePresenter<View> {
        void initData(int type, String flag);
    }
}
