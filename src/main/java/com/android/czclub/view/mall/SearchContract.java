/*
 * Contract pairing the search screen, which receives the built result list, with a presenter that
 * starts a search for a keyword.
 */
package com.android.czclub.view.mall;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.SearchBean;

import java.util.ArrayList;

/**
 * @Description mvp
 */
public interface SearchContract {

    interface View extends BaseView {

        void setListDatas(ArrayList<SearchBean> mDatas);
    }

    interface Presenter extends BasePresenter<View> {
        void toSearch(String key);
    }
}
