/*
 * Drives the personal-info, membership-card, bank-card and profession screens under Robolectric
 * against the stub server, with one account logged in before each test. Each test first clicks a
 * row and checks which activity class the recorded intent names. It then launches that activity
 * itself, because Robolectric only records a started activity and does not run it. Results are
 * read from views after waitFor or waitForText, and one test reads the saved company back through
 * a USER-LOGIN call.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.usercenter.MyCardActivity_;
import com.android.czclub.view.usercenter.MyPersonalInformationActivity_;
import com.android.czclub.view.usercenter.ProfessionInfoActivity_;
import com.android.czclub.view.usercenter.UpdateBankCardActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Profession info, my membership card and changing its bank card, from the personal info screen. */
@RunWith(HessianAwareTestRunner.class)
public class CardTest {

    @Before
    public void setUp() {
        // The order is kept: start first, then the card setup for this account, then the login the
        // screens below depend on.
        start();
        Paid.card("13800000001");
        logIn("13800000001", "123456");
    }

    @Test
    public void myCardShowsTierAndMaskedBankCard() {
        Activity info = launch(intent(MyPersonalInformationActivity_.class));
        click(info, R.id.card_layout);
        // Only the target class is checked here; the card screen is launched fresh just below.
        assertEquals(MyCardActivity_.class.getName(), nextStarted(info).getComponent().getClassName());

        Activity a = launch(intent(MyCardActivity_.class));
        waitForText(a, R.id.name_tv, "普卡会员");
        // The wait requires a BitmapDrawable, not merely a non-null drawable, so it passes only
        // once a bitmap has been set on the head image.
        waitFor(() -> ((ImageView) a.findViewById(R.id.headimg)).getDrawable() instanceof BitmapDrawable);
        assertEquals("工商银行", text(a, R.id.bank_edt));
        // Each run of asterisks is collapsed to one so the check does not depend on how many
        // digits the mask hides, e.g. "6222********2222" becomes "6222*2222".
        assertEquals("6222*2222", text(a, R.id.bankcardno_edt).replaceAll("\\*+", "*"));
    }

    @Test
    public void changeBankCard() {
        Activity card = launch(intent(MyCardActivity_.class));
        waitForText(card, R.id.name_tv, "普卡会员");
        click(card, R.id.right_btn);
        assertEquals(UpdateBankCardActivity_.class.getName(), nextStarted(card).getComponent().getClassName());

        Activity a = launch(intent(UpdateBankCardActivity_.class));
        type(a, R.id.bank_edt, "建设银行");
        type(a, R.id.bankcardno_edt, "6217001234567890");
        click(a, R.id.right_btn);
        // The update screen finishing marks the end of the save round-trip, and its result code
        // must then be RESULT_OK.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A new card screen is launched so the bank name comes from a fresh load, which shows the
        // change was kept.
        Activity again = launch(intent(MyCardActivity_.class));
        waitForText(again, R.id.bank_edt, "建设银行");
    }

    @Test
    public void editCompany() {
        Activity info = launch(intent(MyPersonalInformationActivity_.class));
        click(info, R.id.profession_layout);
        assertEquals(ProfessionInfoActivity_.class.getName(), nextStarted(info).getComponent().getClassName());

        Activity a = launch(intent(ProfessionInfoActivity_.class));
        click(a, R.id.company_edt);
        // The company edit opens a popup rather than an activity, so its field and confirm button
        // are reached through latestPopup's content view.
        View pop = latestPopup().getContentView();
        ((TextView) pop.findViewById(R.id.content_edt)).setText("示例科技有限公司");
        pop.findViewById(R.id.sure_btn).performClick();
        waitForText(a, R.id.company_edt, "示例科技有限公司");
        // A fresh USER-LOGIN reply carries the stored company, so this checks the server side, not
        // just the view.
        assertTrue(String.valueOf(call("USER-LOGIN", "m_name", "13800000001", "m_password", "123456")
                .get("m_company")).equals("示例科技有限公司"));
    }
}
