/*
 * Fills the shop location screen from the name and coordinate strings once views are bound, and
 * closes on back.
 */
package com.android.czclub.view.merchant;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;

/**
 * Where a shop is: its name and the coordinates of the route's end point.
 */
public class ShopMapActivity extends BaseActivity {
    String shopname;
    String endLatitude;
    String endLongitude;

    Toolbar toolbar;
    TextView title_tv;
    TextView shopname_tv;
    TextView location_tv;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("商家位置");
        shopname_tv.setText(shopname);
        // Coordinates are shown as given, without parsing: endLatitude "30.5" and endLongitude
        // "120.1" follow their labels with two spaces between them. A field left null appears as
        // the text null.
        location_tv.setText("纬度 " + endLatitude + "  经度 " + endLongitude);
    }

    void left_btn() {
        finish();
    }
}
