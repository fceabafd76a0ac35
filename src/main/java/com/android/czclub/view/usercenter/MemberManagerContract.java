/*
 * Defines the two sides of the member-management screen: the view receives records, balance text
 * and a list heading, and the presenter exposes initData to load them.
 */
package com.android.czclub.view.usercenter;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.TradingRecordBean;

import java.util.List;

public interface MemberManagerContract {
    interface View extends BaseView {
        void setRecords(List<TradingRecordBean> mDatas);

        void setBalance(String balance);

        void setTvTitle(String content);
    }

    interface Presenter extends BasePresenter<View> {
        void initData();
    }
}
