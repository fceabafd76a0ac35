/*
 * Contract between the shopping cart screen and its presenter. View holds the calls the presenter
 * makes to render the grouped cart, the total, the select-all state and the empty state, and to
 * open the submit, goods and merchant screens. Presenter holds the user actions the screen
 * forwards, on top of the attach and detach handling from BasePresenter.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;

import java.util.ArrayList;

public interface ShopCartContract {
    interface View extends BaseView {
        /** 设置适配器 */
        void setAdapterData(ArrayList<ShopCartGroupBean> goodsCar);

        /** 设置总金额 */
        void setTotalTv(double totalPrice);

        /** 设置全选反选 */
        void setAllCheckBox(boolean isCheck);

        /** 设置刷新按钮 */
        void setResfreshBtn();

        /** 去提交界面 */
        void toSubmitPager(ArrayList<ShopCartGroupBean> goodsCar);

        /** 跳转到商品界面 */
        void clickChildItem(ShopCartChildBean childBean, int groupPosition, int childPosition);

        /** 跳转到商家界面 */
        void clickGroupItem(ShopBean shopBean);
    }

    interface Presenter extends BasePresenter<View> {
        /** 初始化View */
        void initView(Activity activity);

        /** 全选反选 */
        void allCheckClick(boolean ischeck);

        /** 点击结算 */
        void settleClick();

        /** 点击删除 */
        void deleteClick();
    }
}
