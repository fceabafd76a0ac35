/*
 * Walks a freshly logged-in account through completing its profile and choosing a card. The steps
 * are required-field checks, list dialogs for sex and ID type, a date dialog, then the card grid
 * with bank and referral fields. A successful submit starts the card-fee pay screen with the
 * chosen card's price, and USER-LOGIN afterwards reports the account's check flag as W.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.android.czclub.view.usercenter.CompleteInformationActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Complete the profile and apply for a card; the card fee is then due. */
@RunWith(HessianAwareTestRunner.class)
public class OnboardTest {

    @Before
    public void setUp() {
        start();
        logIn("13800000002", "123456");
    }

    /**
     * Clicks a row that opens a list dialog and picks the item at the given index from the most
     * recently shown dialog's list, so no other dialog may open in between.
     */
    private static void choose(Activity a, int row, int item) {
        click(a, row);
        ListView list = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview);
        clickItem(list, item);
    }

    @Test
    public void completeProfileAndApplyForACard() {
        Activity a = launch(intent(CompleteInformationActivity_.class));
        type(a, R.id.name_edt, "李四");
        type(a, R.id.cardno_edt, "110101199202023456");
        click(a, R.id.btn_next);
        // A name and an ID number are not enough; validation stops first at the missing sex.
        waitForToast("请选择性别");

        // Index 1 in the sex list gives 男, as the next line asserts.
        choose(a, R.id.sex_layout, 1);
        assertEquals("男", text(a, R.id.sex_tv));
        choose(a, R.id.cardtype_layout, 0);
        click(a, R.id.birth_layout);
        // Accepts whatever date the birth dialog starts with.
        confirmDialog();
        click(a, R.id.btn_next);

        GridView cards = (GridView) a.findViewById(R.id.gridview);
        // The card grid fills after a server reply, offering three cards.
        waitFor(() -> cards.getAdapter().getCount() == 3);
        clickItem(cards, 1);
        layOut(cards);
        View chosen = cards.getChildAt(1).findViewById(R.id.item_layout);
        // The clicked card is marked selected and its price text turns white.
        assertTrue(chosen.isSelected());
        assertEquals(Color.WHITE, ((TextView) chosen.findViewById(R.id.item_price)).getCurrentTextColor());
        type(a, R.id.bank_edt, "招商银行");
        type(a, R.id.bankcardno_edt, "6225880012345678");
        type(a, R.id.edt_referralCode, "13800000002");
        click(a, R.id.btn_submit);
        // A referral code equal to the account's own phone number is rejected, so the code is
        // cleared before resubmitting.
        waitForToast("推荐人不能是本人");

        type(a, R.id.edt_referralCode, "");
        click(a, R.id.btn_submit);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent fee = nextStarted(a);
        assertEquals(CardFeePayActivity_.class.getName(), fee.getComponent().getClassName());
        // The card at index 1 costs 199.00, passed on as a string extra.
        assertEquals("199.00", fee.getStringExtra("price"));
        assertEquals("W", call("USER-LOGIN", "m_name", "13800000002", "m_password", "123456").get("m_checkflag"));
    }
}
