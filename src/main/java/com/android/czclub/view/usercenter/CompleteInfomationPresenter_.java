/*
 * Builds the presenter with a context and resolves the gold and biaoti colors and the user info
 * entity that the parent reads. Each getInstance_ call returns a new presenter; rebind swaps the
 * context and resolves all three again.
 */
package com.android.czclub.view.usercenter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;

public final class CompleteInfomationPresenter_
    extends CompleteInfomationPresenter {

    private Context context_;

    private CompleteInfomationPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static CompleteInfomationPresenter_ getInstance_(Context context) {
        return new CompleteInfomationPresenter_(context);
    }

    private void init_() {
        // The colors are resolved here because the parent only declares the fields and uses them
        // in initTitle and changTextColor.
        gold = ContextCompat.getColor(context_, R.color.gold);
        biaoti = ContextCompat.getColor(context_, R.color.biaoti);
        userInfoEntity = UserInfoEntity_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
