/*
 * Walks RegisterFragActivity_ through its two pages (phone and SMS code, then password) for type
 * 0, registering a new phone, and type 1, resetting a forgotten password. Both tests go through
 * passPhoneAndSetPassword, check the toast the server's reply left, and then sign in with the new
 * password through Screens.logIn to show the server kept it.
 */
package com.android.czclub.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, reset a forgotten password (RegisterFragActivity types 0 and 1). */
@RunWith(HessianAwareTestRunner.class)
public class RegisterTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Phone page, SMS code, password page; returns the toast the server's reply left. */
    static String passPhoneAndSetPassword(RegisterFragActivity_ screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
        // waitForToast confirms the code was sent before Next is pressed.
        Screens.enterSmsCode(screen.getWindow().getDecorView(), phone);
        Screens.waitForToast("发送成功");
        screen.findViewById(R.id.btn_next).performClick();
        // Next moves the pager to the password page, index 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.customviewpager)).getCurrentItem());
        ((EditText) screen.findViewById(R.id.edt_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_rePwd)).setText(password);
        screen.findViewById(R.id.btn_done).performClick();
        // The screen finishes once the server answers, so the latest toast is the one its reply
        // left.
        Screens.waitFor(screen::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        RegisterFragActivity_ screen = Robolectric.buildActivity(RegisterFragActivity_.class,
                RegisterFragActivity_.intent(app).type(0).get()).setup().get();
        // Registration succeeds for this phone, and signing in with its new password then works.
        assertEquals("注册成功", passPhoneAndSetPassword(screen, "13900000009", "abc123"));
        Screens.logIn("13900000009", "abc123");
        assertTrue(App.isLogin);
    }

    @Test
    public void resetAForgottenPassword() {
        RegisterFragActivity_ screen = Robolectric.buildActivity(RegisterFragActivity_.class,
                RegisterFragActivity_.intent(app).type(1).get()).setup().get();
        // The reset applies to the existing account 13800000002; signing in with the new password
        // confirms the server changed it.
        assertEquals("密码修改成功", passPhoneAndSetPassword(screen, "13800000002", "newpw1"));
        Screens.logIn("13800000002", "newpw1");
        assertTrue(App.isLogin);
    }
}
