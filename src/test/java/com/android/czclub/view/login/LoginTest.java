/*
 * Covers phone sign-in and QQ sign-in with binding on LoginActivity_, against the test server.
 * setUp starts the server and writes a QQ account into the "sharesdk_device" preferences, which
 * the QQ button's login picks up, so a QQ login yields user id qq-7788. An unbound QQ account
 * leads to BindOnAccountActivity_, whose intent carries that id and login type "1"; binding it to
 * a phone account and handing the result back to the login screen signs that account in.
 */
package com.android.czclub.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone login, QQ/WeChat login, binding a QQ/WeChat identity. */
@RunWith(HessianAwareTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // the QQ account the stand-in device's QQ app holds
        app.getSharedPreferences("sharesdk_device", 0).edit().putString("QQ_userId", "qq-7788")
                .putString("QQ_userName", "QQ用户").putString("QQ_userIcon", "").commit();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // With both fields empty, the click is refused with the empty-account toast.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password's refusal comes back asynchronously, so waitForToast polls for the
        // toast.
        Screens.waitForToast("账号或密码错误");
        Screens.logIn("13800000001", "123456");
        assertTrue(App.isLogin);
        assertEquals("10001", UserInfoEntity_.getInstance_(app).userid);
        // No value in the "other" preferences equals the password after sign-in.
        assertFalse(app.getSharedPreferences("other", 0).getAll().containsValue("123456"));
        // A fresh login screen comes up prefilled with the last signed-in phone.
        assertEquals("13800000001", ((EditText) Robolectric.buildActivity(LoginActivity_.class).setup().get()
                .findViewById(R.id.edt_phone)).getText().toString());
    }

    /**
     * Clicks the QQ button and returns the intent the login screen started next.
     */
    private Intent qqLogin(LoginActivity_ login) {
        login.findViewById(R.id.qq_login).performClick();
        return Screens.nextStarted(login);
    }

    @Test
    public void qqLoginOfAnUnboundAccountOpensBinding() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        Intent bind = qqLogin(login);
        assertEquals(BindOnAccountActivity_.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq-7788", bind.getStringExtra("userid"));
        // A QQ login sends logintype "1" along with the QQ user id.
        assertEquals("1", bind.getStringExtra("logintype"));
    }

    @Test
    public void bindingTheQqAccountLogsIn() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        Intent bindIntent = qqLogin(login);
        BindOnAccountActivity_ bind = Robolectric.buildActivity(BindOnAccountActivity_.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.edt_pwd)).setText("123456");
        bind.findViewById(R.id.btn_login).performClick();
        // Binding signs in as 13800000002 and finishes the bind screen with RESULT_OK.
        Screens.waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // The result is handed back by hand, as Robolectric does not route it; the login screen
        // then finishes and the bound account, user 10002, is the one signed in.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
        Screens.waitFor(login::isFinishing);
        assertEquals("10002", UserInfoEntity_.getInstance_(app).userid);
    }
}
