package com.android.czclub.view.mainfragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.BannerBean;
import com.android.czclub.bean.ClassificationBean;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.NoticeBean;
import com.android.czclub.bean.ShopBean;

import java.util.ArrayList;

/**
 * Contract for the home tab. HomeFragment implements View and HomeFPresenter implements Presenter:
 * the presenter loads the carousel and the home page and hands each block to the view.
 */
public interface HomeFContract {
    interface View extends BaseView {
        void setBannerView(ArrayList<BannerBean> data);

        void initClassification(ArrayList<ClassificationBean> typeList);

        void setRecommendShop(ArrayList<ShopBean> data);

        void setNotices(ArrayList<NoticeBean> data);

        void toGoodsDetailPager(String goodsid);

        void setHotGoods(ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> data);
    }

    interface Presenter extends BasePresenter<View> {
        void initData();

        void hotGoodsClick(String goodsid);
    }
}
