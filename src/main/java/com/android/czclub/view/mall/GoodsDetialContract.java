/*
 * Defines the contract between the goods detail screen and its presenter. The presenter fetches
 * goods details and comments, turns them into beans, views and sizes, and pushes them out through
 * the View setters. The View forwards tab selection, shop taps and standard choices back through
 * the Presenter methods.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.widget.TextView;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.BannerBean;
import com.android.czclub.bean.GoodsCommentBean;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public interface GoodsDetialContract {

    /**
     * Receives display data the presenter has already built, such as a pixel width, title views,
     * beans, banner lists and inflated image views, so implementations only lay them out.
     */
    interface View extends BaseView {

        /** 设置标题栏的滑动条 */
        void set_nav_indicator(int px);

        /** 设置标题栏*/
        void set_Title(ArrayList<TextView> tvList);
        /**设置商品信息*/
        void setTheTextView(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsBean);
        /**设置店铺信息*/
        void setShopInfo(ShopBean shopBean);
        /**跳转至店铺页面*/
        void toShopPager(ShopBean shopBean);
        /**设置banner*/
        void setBannerView(ArrayList<BannerBean> mBannerGoodsList);
        /**设置商品规格*/
        void setGoodsStandard(List<GoodsStandardBean> mStandardList);
        /**设置详情图片*/
        void setDetialImage(android.view.View view);
        /**设置评论*/
        void setGoodsComments(ArrayList<GoodsCommentBean> mGoodsAppraiseList);
    }

    /**
     * initData should come first, since it stores the Activity that init_nav_indicator and
     * initTitle use to measure the screen and create title views; changTextColor works on the
     * views that initTitle created.
     */
    interface Presenter extends BasePresenter<View> {
        /** 初始化标题栏滑动条 */
        void init_nav_indicator();
        /** 初始化标题 */
        void initTitle();
        /** 点击切换 当前选中 的 标题颜色*/
        void changTextColor(int position);
        /**初始化数据*/
        void initData(Activity activity,String mGoodsId,android.view.View view);
        /**店铺点击*/
        void shopClick();
        /** 选择一个规格 */
        void selectStandard(GoodsStandardBean goodsStandardBean);
    }
}
