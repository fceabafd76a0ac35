/*
 * Shows the security-settings menu and opens one screen per row; each @Click method is tied by
 * name to the view id of the same name.
 */
package com.android.czclub.view.security;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.view.login.RegisterFragActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Security settings, opened from the "我的" tab: change the login password, set the security
 * questions, change the bound phone.
 */
@EActivity(R.layout.activity_securitysetting)
public class SecuritySettingActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;

    @AfterViews
    void afterViews() {
        // The toolbar becomes the action bar with its own title and up arrow hidden, so title_tv
        // carries the title instead.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("安全设置");
    }

    @Click
    void left_btn() {
        finish();
    }

    @Click
    void loginpwd_layout() {
        // Opens the registration flow with type 2; this menu waits for no result from it.
        RegisterFragActivity_.intent(this).type(2).start();
    }

    @Click
    void question_layout() {
        AddSecurityQuestionActivity_.intent(this).start();
    }

    @Click
    void phone_layout() {
        UpdatePhoneFragActivity_.intent(this).start();
    }
}
