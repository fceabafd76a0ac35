/*
 * Contract for the nearby-shops screen: the view receives category items for a popup and the list
 * of nearby shops, and the presenter starts loading from an Activity.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.DialogListBean;
import com.android.czclub.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public interface NearFContract {
    interface View extends BaseView{

        void setPopData(List<DialogListBean> list);

        void setNearShops(ArrayList<ShopBean> list);
    }

    interface Presenter extends BasePresenter<View>{

        void initData(Activity activity);
    }
}
