package com.android.czclub.view;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.HomeTabBean;

import java.util.List;

/**
 * Contract between the five-tab home screen and HomeAPresenter.
 */
public interface HomeAContract {

    interface View extends BaseView {
        /**
         * Builds the tab bar, one tab per bean, in list order.
         */
        void initTab(List<HomeTabBean> tabList);

        /**
         * Fills the pager; page i belongs to tab i.
         */
        void initViewPager(List<Fragment> fragmentList);

        /**
         * Opens the page where the user completes the card application.
         */
        void toCompleteInfoPager();
    }

    interface Presenter extends BasePresenter<HomeAContract.View> {
        void initData(Activity activity);

        void refreshView();
    }
}
