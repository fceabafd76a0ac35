/*
 * Contract between the goods list screen and its presenter. The view only receives finished item
 * lists. The presenter takes the header views, the two load requests and the four sort clicks,
 * each with its header index.
 */
package com.android.czclub.view.mall;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.GoodsListBean;

import java.util.List;

public interface GoodsListContract{

    interface View extends BaseView {
        void setListData(List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas);
    }

    interface Presenter extends BasePresenter<View> {
        void initData(List<TextView> typeTvs, List<ImageView> typeImgs);
        void getGoodsList(String classifyid);
        void getSearchGoodsList(String searchContent);
        void zongheClick(int position);
        void salesClick(int position);
        void priceClick(int position);
        void timeClick(int position);

    }
}
