/*
 * Declares the two roles of a two-page profile completion screen. The presenter builds the title
 * views, indicator width and page fragments and pushes them through the view's setters; the view
 * switches pages and shows the user's current data from a UserBean.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public interface CompleteInfomationContract {
    interface Presenter extends BasePresenter<View> {
        void init_nav_indicator();
        void initTitle();
        void initFragments();
        /**
         * Expected to recolor the titles as the page position changes.
         */
        void changTextColor(int position);

        void initData(Activity activity);
    }

    interface View extends BaseView {
        void setCurrentPager(int currentItem);

        void toPrePager();

        void toNextPager();

        void setViewPager(List<Fragment> fragmentList);

        void set_Title(ArrayList<TextView> tvList);

        void set_nav_indicator(int nav_width);

        void setDefault(UserBean beanBase);

    }
}
