/*
 * Shows the carrier name and waybill number of an order under a fixed title. Both strings arrive
 * as fields and are written to their views once the views are bound; left_btn closes the screen.
 */
package com.android.czclub.view.order;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;

/**
 * Delivery of an order: the carrier and the waybill number.
 */
public class DeliveryInfoActivity extends BaseActivity {
    String expressname;
    String expressnumber;

    Toolbar toolbar;
    TextView title_tv;
    TextView expressname_tv;
    TextView expressnumber_tv;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("物流信息");
        // A null field, as when the extra was not sent, leaves the view empty.
        expressname_tv.setText(expressname);
        expressnumber_tv.setText(expressnumber);
    }

    void left_btn() {
        finish();
    }
}
