package com.android.czclub.entities;

import android.content.Context;

public final class UserInfoEntity_ extends UserInfoEntity {
    private Context context_;
    private static UserInfoEntity_ instance_;

    private UserInfoEntity_(Context context) {
        context_ = context;
    }

    /**
     * One shared instance per application, loaded from the stored login reply when first created.
     */
    public static UserInfoEntity_ getInstance_(Context context) {
        if (instance_ == null || instance_.context_ != context.getApplicationContext()) {
            instance_ = new UserInfoEntity_(context.getApplicationContext());
            instance_.init_();
        }
        return instance_;
    }

    private void init_() {
        init();
    }
}
