package com.android.czclub.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.stubserver.Sms;
import com.android.czclub.view.login.LoginActivity_;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps the account tests share: wait for a background reply, sign in through the login screen. */
public final class AccountScreens {
    private AccountScreens() {
    }

    /** Runs the main looper until the condition holds (background requests post their replies to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one starts, waited for. */
    public static Intent nextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the last dialog still showing (DialogHintHelper), or null. */
    public static String hintShown() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView info = shown.get(i).findViewById(android.R.id.message);
            if (info != null && shown.get(i).isShowing()) return info.getText().toString();
        }
        return null;
    }

    /** Asks the SMS code on a phone page (verification_btn), waits for it and enters it (edt_code). */
    public static void enterSmsCode(View page, String phone) {
        Sms.forget(phone);
        page.findViewById(R.id.verification_btn).performClick();
        waitFor(() -> Sms.lastCode(phone) != null);
        ((EditText) page.findViewById(R.id.edt_code)).setText(Sms.lastCode(phone));
    }

    /** Presses the digits on a keypad view (PayPwdView). */
    public static void pressKeys(View keypad, String digits) {
        for (char c : digits.toCharArray()) findButton(keypad, String.valueOf(c)).performClick();
    }

    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in with phone and password on LoginActivity_, as the user does; returns when it closed. */
    public static void login(String phone, String password) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }
}
