/*
 * Screen where the user enters a points amount for the receiver named by the userid extra. Submit
 * passes the amount, the receiver and operaType 0 to the pay-password screen with request code
 * 100. This screen closes only if that screen returns RESULT_OK.
 */
package com.android.czclub.view.accounts;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.zhl.library.util.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * Gives points to the user whose code was scanned (userid): the amount entered here is sent by
 * ConfirmPasswordActivity (operaType 0) once the pay password is confirmed.
 */
@EActivity(R.layout.activity_transferaccounts)
public class TransferAccountsActivity extends BaseActivity {
    /**
     * The subclass routes code 100 to onResult, so this constant must stay equal to it.
     */
    private static final int CONFIRM_REQUESTCODE = 100;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv, receiver_tv;
    @ViewById
    EditText price_edt;
    @Extra
    String userid;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("积分赠送");
        // String concatenation shows "null" in the label if no userid extra arrived.
        receiver_tv.setText("赠送给：" + userid);
    }

    @Click
    void left_btn() {
        finish();
    }

    @Click
    void submit_btn() {
        String price = price_edt.getText().toString();
        // Only empty or null text is rejected. Any other text is passed on as a string without
        // parsing.
        if (Utility.isEmptyOrNull(price)) {
            Utility.ToastShowShort("请输入赠送积分");
            return;
        }
        // The pay-password screen receives operaType 0 together with the entered price and this
        // screen's userid.
        ConfirmPasswordActivity_.intent(this).operaType(0).price(price).userid(userid).startForResult(CONFIRM_REQUESTCODE);
    }

    @OnActivityResult(CONFIRM_REQUESTCODE)
    void onResult(int resultCode) {
        // A cancel or any other result keeps this screen open so the user can retry.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
