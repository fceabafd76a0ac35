package com.android.czclub.view.mall;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.utils.BigDecimalUtils;

/**
 * Pays an order: shows its number and amount, and pays from the wallet with the pay password
 * (ConfirmPayPasswordActivity). Once paid it finishes with RESULT_OK.
 */
public class MallPayActivity extends BaseActivity {
    double totalPrice;
    String orderno;
    String payType;

    Toolbar toolbar;
    TextView title_tv;
    TextView orderno_tv;
    TextView totalPrice_tv;

    BigDecimalUtils mBigDecimalUtils;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("支付订单");
        orderno_tv.setText(orderno);
        totalPrice_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
    }

    void pay_btn() {
        ConfirmPayPasswordActivity_.intent(this).orderno(orderno).totalPrice(String.valueOf(totalPrice))
                .payType(payType).startForResult(ConfirmPayPasswordActivity.PAYREQUEST);
    }

    void onPayResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    void left_btn() {
        finish();
    }
}
