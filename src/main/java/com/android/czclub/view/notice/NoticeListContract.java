/*
 * Defines the two sides of the notice list screen: the presenter starts loading through initData,
 * and the view receives the loaded list through setListData.
 */
package com.android.czclub.view.notice;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.NoticeListBean;

import java.util.List;

public interface NoticeListContract {
    interface View extends BaseView {
        void setListData(List<NoticeListBean> mDatas);
    }

    interface Presenter extends BasePresenter<View> {
        void initData(Activity activity);
    }
}
