/*
 * Category screen: afterViews sets up the toolbar and puts the sub-category fragment into
 * content_frame, and the back button closes it.
 */
package com.android.czclub.view.mall;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;

/**
 * Sub-categories of a home category: hosts SecondLevelClassificationMenuFragment_ for the category
 * id passed as skipID.
 */
public class MoreClassificationMenuActivity extends BaseActivity {
    String skipID;

    Toolbar toolbar;
    TextView title_tv;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("分类");
        // If no skipID extra was given, the fragment is built with a null id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, SecondLevelClassificationMenuFragment_.builder().id(skipID).build()).commit();
    }

    void left_btn() {
        finish();
    }
}
