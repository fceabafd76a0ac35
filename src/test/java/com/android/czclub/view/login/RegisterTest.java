package com.android.czclub.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.TestServer;
import com.android.czclub.application.App;
import com.android.czclub.view.AccountScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ACCOUNT-09 register, ACCOUNT-10 reset a forgotten password (RegisterFragActivity types 0 and 1). */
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
        AccountScreens.enterSmsCode(screen.getWindow().getDecorView(), phone);
        AccountScreens.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.customviewpager)).getCurrentItem());
        ((EditText) screen.findViewById(R.id.edt_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_rePwd)).setText(password);
        screen.findViewById(R.id.btn_done).performClick();
        AccountScreens.waitFor(screen::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        RegisterFragActivity_ screen = Robolectric.buildActivity(RegisterFragActivity_.class,
                RegisterFragActivity_.intent(app).type(0).get()).setup().get();
        assertEquals("注册成功", passPhoneAndSetPassword(screen, "13900000009", "abc123"));
        AccountScreens.login("13900000009", "abc123");
        assertTrue(App.isLogin);
    }

    @Test
    public void resetAForgottenPassword() {
        RegisterFragActivity_ screen = Robolectric.buildActivity(RegisterFragActivity_.class,
                RegisterFragActivity_.intent(app).type(1).get()).setup().get();
        assertEquals("密码修改成功", passPhoneAndSetPassword(screen, "13800000002", "newpw1"));
        AccountScreens.login("13800000002", "newpw1");
        assertTrue(App.isLogin);
    }
}
