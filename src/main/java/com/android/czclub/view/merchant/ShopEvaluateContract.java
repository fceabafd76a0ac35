/*
 * Pairs the shop-reviews presenter, started with an activity and a shop id, with a view that
 * receives the loaded comments.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.GoodsCommentBean;

import java.util.ArrayList;

public interface ShopEvaluateContract {
    interface Presenter extends BasePresenter<View> {
        void initData(Activity activity,String shopid);
    }

    interface View extends BaseView {
        void setGoodsComments(ArrayList<GoodsCommentBean> goodsComments);

    }
}
