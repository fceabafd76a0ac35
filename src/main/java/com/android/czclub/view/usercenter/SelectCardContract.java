/*
 * Contract for the bank-card selection step. The presenter takes the host activity in initData,
 * and submit receives phone, verification code, user name, card phone, bank name and banCardNo.
 * The view is driven through Refresh with a card list, setDefault with a user bean and
 * toMainActivity with a message and completed flag.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.CardBean;
import com.android.czclub.bean.UserBean;

import java.util.List;

/**
 * 选择银行卡
 */

public interface SelectCardContract {

    interface View extends BaseView {
        void Refresh(List<CardBean> list);

        void setDefault(UserBean userBean);

        void toMainActivity(String msg, String completed);
    }


    interface Presenter extends BasePresenter<SelectCardContract.View> {
        void submit(String phone, String phoneCode, String userName, String cardPhone, String bankName, String banCardNo);

        void initData(Activity activity);
    }
}
