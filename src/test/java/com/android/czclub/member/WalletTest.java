/*
 * Runs wallet screens for a logged-in account with a 500.00 balance: balance and records, Alipay
 * recharge, withdrawal, withdrawal records with detail, and the pay-password setting. Withdrawal
 * goes through a password-confirmation intent whose RESULT_OK the test feeds back, after which the
 * balance drops by the amount. Recharge through Alipay never completes here, so those tests expect
 * the failure toast and an unchanged balance.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.accounts.ConfirmPasswordActivity_;
import com.android.czclub.view.security.PayPwdActivity_;
import com.android.czclub.view.usercenter.MemberManagerActivity_;
import com.android.czclub.view.usercenter.MemberSettingActivity_;
import com.android.czclub.view.usercenter.RechargeActivity_;
import com.android.czclub.view.wallet.WithdrawActivity_;
import com.android.czclub.view.wallet.WithdrawRecordActivity_;
import com.android.czclub.view.wallet.WithdrawRecordDetialActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Locale;

/** Balance and records, recharge, withdraw, withdrawal records, pay password settings. */
@RunWith(HessianAwareTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        start();
        Paid.card("13800000001");
        logIn("13800000001", "123456");
    }

    @Test
    public void memberManagerShowsBalanceAndRecords() {
        Activity a = launch(intent(MemberManagerActivity_.class));
        // The screen shows "500.0", while balance() returns "500.00" for the same amount.
        waitForText(a, R.id.balance_tv, "500.0");
        assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        assertFills(a.findViewById(R.id.mainLayout));
    }

    @Test
    public void rechargeThroughAlipayIsNotPaid() {
        Activity manager = launch(intent(MemberManagerActivity_.class));
        click(manager, R.id.recharge_btn);
        assertEquals(RechargeActivity_.class.getName(), nextStarted(manager).getComponent().getClassName());

        Activity a = launch(intent(RechargeActivity_.class));
        type(a, R.id.money_edt, "50");
        click(a, R.id.recharge_tv);
        waitForToast("支付失败！");
        // The failed recharge leaves the balance at 500.00.
        assertEquals("500.00", balance());
    }

    @Test
    public void rechargeOfAFractionWhereTheDecimalIsAComma() {
        Locale locale = Locale.getDefault();
        // Locale.setDefault is JVM-wide, and German uses a comma as the decimal mark; the finally
        // restores the old default so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity a = launch(intent(RechargeActivity_.class));
            type(a, R.id.money_edt, "12.5");
            click(a, R.id.recharge_tv);
            // Reaching the same failure toast shows that the 12.5 amount got as far as the payment
            // step under that locale.
            waitForToast("支付失败！");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withdrawAfterThePayPassword() {
        Activity a = launch(intent(WithdrawActivity_.class).putExtra("balance", "500.0"));
        type(a, R.id.money_edt, "50");
        click(a, R.id.submitBtn);
        // Amounts under 100 are refused before any password check.
        waitForToast("不能少于100元");

        type(a, R.id.money_edt, "150");
        click(a, R.id.submitBtn);
        Intent check = nextStarted(a);
        assertEquals(ConfirmPasswordActivity_.class.getName(), check.getComponent().getClassName());
        // The confirmation screen receives operaType 2 for a withdrawal.
        assertEquals(2, check.getIntExtra("operaType", -1));
        shadowOf(a).receiveResult(check, Activity.RESULT_OK, null);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // Withdrawing 150 from 500.00 leaves 350.00.
        assertEquals("350.00", balance());
    }

    @Test
    public void withdrawalRecordAndItsDetail() {
        // Seeds one withdrawal record through the server directly, with 150.0 asked for and 148.0
        // received, which the detail page must show as 148.00.
        call("CASHMONEY", "m_money", "150.0", "m_smoney", "148.0");
        Activity withdraw = launch(intent(WithdrawActivity_.class).putExtra("balance", "350.0"));
        click(withdraw, R.id.recordbtn);
        assertEquals(WithdrawRecordActivity_.class.getName(), nextStarted(withdraw).getComponent().getClassName());

        Activity a = launch(intent(WithdrawRecordActivity_.class));
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        Intent detail = nextStarted(a);
        // The detail activity is built from the recorded intent, so it reads the extras the record
        // list put in.
        Activity d = Robolectric.buildActivity(WithdrawRecordDetialActivity_.class, detail).setup().get();
        waitFor(() -> text(d, R.id.content_tv).contains("到账金额：148.00"));
    }

    @Test
    public void memberSettingsOpenChangePayPassword() {
        Activity a = launch(intent(MemberSettingActivity_.class));
        waitForText(a, R.id.password_tv, "修改支付密码");
        click(a, R.id.settingPwd);
        Intent next = nextStarted(a);
        assertEquals(PayPwdActivity_.class.getName(), next.getComponent().getClassName());
        // The flag "0" passed to the pay password screen goes with the "修改支付密码" label shown above.
        assertEquals("0", next.getStringExtra("flag"));
    }
}
