/*
 * Pairs the merchant screen's presenter and view: MerchantPresenter fetches and shapes the shop
 * data, and MerchantActivity draws it through the View callbacks.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public interface MerchantContract {

    interface Presenter extends BasePresenter<MerchantContract.View> {
        //加载title
        void initTitle();

        //初始化fragment
        void initFragments();

        //改变title的颜色
        void changTextColor(int position);

        /**
         * Entry point: stores the activity and shop, builds the tab row and starts the shop
         * request.
         */
        void initData(Activity activity,ShopBean shopBean);

        void init_nav_indicator();

        void toshopClick();
    }

    interface View extends BaseView {

        void initShopInfo(ShopBean shopBean);

        void set_Title(ArrayList<TextView> tvList);
        //设置viewpager
        void setViewPager(List<Fragment> fragmentList);

        /**
         * Receives the width of one tab in pixels.
         */
        void set_nav_indicator(int indicatorWidth);

        //跳转详情activity
        void toDetailActivity(ShopBean shopBean);

    }
}
