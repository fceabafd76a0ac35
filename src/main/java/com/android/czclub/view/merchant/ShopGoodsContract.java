/*
 * Pairs the shop goods view with its presenter. The presenter receives the activity, the goods
 * data and two RecyclerViews, and calls back into the view to open a goods detail or to handle a
 * header click.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.GoodsListBean;

public interface ShopGoodsContract {
    interface View extends BaseView {

        void toGoodsDetial(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsitemEntity);

        void onHeaderClick(android.view.View headerView, long headerId);

    }

    interface Presenter extends BasePresenter<ShopGoodsContract.View> {
        void initData(Activity activity, GoodsListBean goodsListBean);

        void initView(RecyclerView goods_category_list, RecyclerView goods_recycleView);
    }

}
