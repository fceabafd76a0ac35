/*
 * Pairs the personal-information screen's presenter with its view. The presenter handles nickname
 * edits, avatar crop results, loading and logout, and it pushes nickname, head picture and
 * navigation back through the view.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

public interface MyPersonalInfomationContract {

    interface Presenter extends BasePresenter<MyPersonalInfomationContract.View> {

        void toUpdateNickName(android.view.View view);

        void toExit(Activity activity);

        void initData(Activity activity);

        void handleCrop(int resultCode, Intent result);
    }

    interface View extends BaseView{
        void setNickName(String nickname);

        void setHeaderImage(String appHeadpic, String imagetime);

        void setHeaderImage(Bitmap bitmap);

        void toNext(String check);

    }
}
