/*
 * Exercises the pay-password panel, ConfirmPasswordActivity_, under Robolectric against the test
 * server: setting a password through PayPwdActivity_ and then confirming with it, a wrong
 * password, a points transfer to user 10002, and a tip to user 10003. The confirm helper holds the
 * shared sequence (open the panel, wait for its keypad, type the digits, wait until it finishes),
 * and each test then reads the result code the panel set. Every test signs in first, so the panel
 * checks that user's password.
 */
package com.android.czclub.view.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.view.security.PayPwdActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Set the pay password, confirm with it, give points to a scanned user, tip with points. */
@RunWith(HessianAwareTestRunner.class)
public class PayPasswordTest {
    /**
     * Application context, used to build intents through the generated intent builders.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Opens the pay-password panel and enters the password once it asks for it. */
    private ConfirmPasswordActivity_ confirm(Intent intent, String password) {
        ConfirmPasswordActivity_ panel = Robolectric.buildActivity(ConfirmPasswordActivity_.class, intent).setup().get();
        View keypad = panel.findViewById(R.id.pwd_view);
        // The keypad is shown asynchronously, so the helper waits for it before typing.
        Screens.waitFor(() -> keypad.getVisibility() == View.VISIBLE);
        Screens.pressKeys(keypad, password);
        // Typing the digits submits them; the panel finishing marks that the answer came back, and
        // the result code then tells which way it went.
        Screens.waitFor(panel::isFinishing);
        return panel;
    }

    @Test
    public void setThePayPasswordThenConfirmWithIt() {
        Screens.logIn("13800000002", "123456");
        ActivityController<ConfirmPasswordActivity_> noPassword = Robolectric.buildActivity(ConfirmPasswordActivity_.class,
                ConfirmPasswordActivity_.intent(app).operaType(2).get()).setup();
        View setting = noPassword.get().findViewById(R.id.settingLayout);
        Screens.waitFor(() -> setting.getVisibility() == View.VISIBLE);
        noPassword.get().findViewById(R.id.settingTxt).performClick();
        Intent next = Screens.nextStarted(noPassword.get());
        // The panel starts PayPwdActivity with flag "1"; the next lines build that screen from
        // this same intent.
        assertEquals("1", next.getStringExtra("flag"));

        PayPwdActivity_ screen = Robolectric.buildActivity(PayPwdActivity_.class, next).setup().get();
        // SMS code first, then Next, then the six-digit password and Done; the screen finishing
        // shows the server's answer came back.
        Screens.enterSmsCode(screen.getWindow().getDecorView(), "13800000002");
        screen.findViewById(R.id.btn_next).performClick();
        ((EditText) screen.findViewById(R.id.passwordInputView)).setText("135790");
        screen.findViewById(R.id.btn_done).performClick();
        Screens.waitFor(screen::isFinishing);

        // The panel is opened again and the password just set yields RESULT_OK.
        ConfirmPasswordActivity_ panel = confirm(ConfirmPasswordActivity_.intent(app).operaType(2).get(), "135790");
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        Screens.logIn("13800000001", "123456");
        // User 13800000001's pay password, used by the tests below, is 666666, so 111111 ends the
        // panel with RESULT_CANCELED.
        ConfirmPasswordActivity_ panel = confirm(ConfirmPasswordActivity_.intent(app).operaType(2).get(), "111111");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(panel).getResultCode());
    }

    @Test
    public void givePointsToAScannedUser() {
        Screens.logIn("13800000001", "123456");
        TransferAccountsActivity_ transfer = Robolectric.buildActivity(TransferAccountsActivity_.class,
                TransferAccountsActivity_.intent(app).userid("10002").get()).setup().get();
        ((EditText) transfer.findViewById(R.id.price_edt)).setText("20");
        transfer.findViewById(R.id.submit_btn).performClick();
        Intent next = Screens.nextStarted(transfer);
        ConfirmPasswordActivity_ panel = confirm(next, "666666");
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        // The success toast is shown by the time the panel finishes.
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass the panel's result back to the transfer screen on its own;
        // receiveResult delivers RESULT_OK, and the transfer screen finishes on it.
        shadowOf(transfer).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void tipWithPoints() {
        Screens.logIn("13800000001", "123456");
        // operaType 1 with a price and a userid is a tip of 5 to user 10003, confirmed with the
        // same password.
        ConfirmPasswordActivity_ panel = confirm(ConfirmPasswordActivity_.intent(app).operaType(1).price("5").userid("10003").get(), "666666");
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
    }
}
