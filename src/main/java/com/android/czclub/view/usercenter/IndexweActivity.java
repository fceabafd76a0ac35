/*
 * Shows the app name followed by the installed version name, with a back button that closes the
 * page.
 */
package com.android.czclub.view.usercenter;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们: the app's name and version.
 */
@EActivity(R.layout.activity_indexwe)
public class IndexweActivity extends BaseActivity {
    @ViewById
    TextView version_tv;

    @AfterViews
    void afterViews() {
        String version = "";
        try {
            // If the lookup fails, version stays "". A null versionName is also replaced by "", so
            // the text becomes the app name followed by a trailing space.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version_tv.setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
    }

    @Click
    void left_btn() {
        finish();
    }
}
