/*
 * Pays a freshly submitted 25.00 order on the pay screen. It tries a channel that fails, then the
 * wallet with a six-key password, then the same password screen again to show a second payment is
 * refused. setUp logs in and the order is made through call, so the test needs no earlier state.
 */
package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.view.mall.MallPayActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

/** Paying an order from the wallet. */
@RunWith(HessianAwareTestRunner.class)
public class PayTest {
    @Before
    public void setUp() {
        start();
        logIn("13800000001", "123456");
    }

    private static void typePassword(Activity screen, int key) {
        ViewGroup keypad = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.pwd_view)).getChildAt(1);
        // Taps the key at index key, in the keypad that is the second child of pwd_view, six
        // times, once per password digit.
        for (int i = 0; i < 6; i++) keypad.getChildAt(key).performClick();
    }

    @Test
    public void payingFromTheWalletWithThePayPassword() {
        Map<String, Object> made = call("ORDERSUBMIT", "m_psaddress", "张三 13800000001 东长安街1号", "m_shifu", "25.00",
                "m_goodsid", new String[]{"301"}, "m_goodsguigeid", new String[]{"3011"}, "m_goodsnum", new String[]{"1"},
                "m_cardids", new String[]{null}, "m_usertel", "13800000001");
        String orderno = String.valueOf(made.get("m_orderno"));
        Activity pay = launch(intent(MallPayActivity_.class).putExtra("orderno", orderno).putExtra("totalPrice", 25.0));
        ((android.widget.RadioButton) pay.findViewById(R.id.alipay_rb)).setChecked(true);
        // Paying with alipay_rb must fail with a toast and leave the pay screen open.
        pay.findViewById(R.id.pay_btn).performClick();
        waitForToast("支付失败！");
        assertTrue(!pay.isFinishing());
        ((android.widget.RadioButton) pay.findViewById(R.id.wallet_rb)).setChecked(true);
        pay.findViewById(R.id.pay_btn).performClick();
        Intent confirm = nextStarted(pay);
        Activity password = launch(confirm);
        typePassword(password, 5);
        waitFor(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The password screen's OK result is passed to the pay screen through receiveResult, after
        // which the pay screen must finish.
        shadowOf(pay).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
        // Relaunching the same confirm intent for the now-paid order must show the refusal toast
        // and keep the keypad visible.
        Activity again = launch(confirm);
        typePassword(again, 5);
        waitForToast("订单不存在或已支付");
        assertTrue(!again.isFinishing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.pwd_view).getVisibility());
    }
}
