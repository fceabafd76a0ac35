package com.android.czclub.view.recruitment;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 招贤纳士: the recruitment page opened from the home grid and the Mine tab; a fixed text.
 */
@EActivity(R.layout.activity_recruitment)
public class RecruitmentActivity extends BaseActivity {

    @Click
    void left_btn() {
        finish();
    }
}
