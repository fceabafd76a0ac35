package com.android.czclub.view;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.view.login.LoginActivity_;

/**
 * Dialog-styled screen that tells the user the account was signed in on another device; OK
 * leads to the login screen.
 */
public class OfflineByOtherClientDialog extends BaseActivity {

    void sure_btn() {
        LoginActivity_.intent(this).start();
        finish();
    }
}
