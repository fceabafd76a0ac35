/*
 * Pairs the profile page's view, which shows avatar, nickname, card level and a time value, with a
 * presenter whose initData loads them.
 */
package com.android.czclub.view.mainfragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface MineContract {

    interface View extends BaseView{
        void setViews(String avatarUrl, String nickname, String cardLevel,String time);
    }

    interface Presenter extends BasePresenter<MineContract.View>{
        void initData();
    }

}
