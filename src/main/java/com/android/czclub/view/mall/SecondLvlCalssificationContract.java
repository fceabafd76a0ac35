/*
 * Contract pairing the second-level category view, which receives the built group list, with a
 * presenter that loads the groups for a category id.
 */
package com.android.czclub.view.mall;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.GroupClassificationBean;

import java.util.ArrayList;

/**
 * @Description mvp
 */
public interface SecondLvlCalssificationContract {


    interface View extends BaseView {

        void setGridList(ArrayList<GroupClassificationBean> classList);
    }

    interface Presenter extends BasePresenter<View> {
        void initData(String classifyId);
    }
}
