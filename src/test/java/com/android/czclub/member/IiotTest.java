/*
 * Exercises the IIOT shop flow for two accounts: one set up with Paid.card, which applies and
 * pays, and one set up with Paid.shop, which sees shopkeeper earnings. The application screen
 * lists fee options in a grid and validates the bank card field. On submit it starts the pay
 * screen with the fee as a string extra. The pay screen goes through password confirmation before
 * charging the wallet. Each test logs in itself because the tests use different accounts, and each
 * rereads the outcome by launching the shop screen again.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.accounts.ConfirmPasswordActivity_;
import com.android.czclub.view.recruitment.IIOTActivity_;
import com.android.czclub.view.recruitment.IIOTOrderPayActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Apply for an IIOT shop and follow it, pay its fee from the wallet, shopkeeper earnings. */
@RunWith(HessianAwareTestRunner.class)
public class IiotTest {

    @Before
    public void setUp() {
        start();
        Paid.card("13800000004");
        Paid.shop("13800000001");
    }

    @Test
    public void applyThenTheFeeIsDue() {
        logIn("13800000004", "123456");
        Activity a = launch(intent(IIOTActivity_.class));
        // findViewById is checked for null before the adapter is read, so the poll cannot throw
        // while the screen's content is not yet in place; the stub offers two fee options.
        waitFor(() -> a.findViewById(R.id.noScrollgridview) != null
                && ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount() == 2);
        GridView grid = (GridView) a.findViewById(R.id.noScrollgridview);
        clickItem(grid, 0);
        // layOut makes the grid lay out its children, so getChildAt(0) returns the first item's
        // view as restyled by the click.
        layOut(grid);
        assertEquals(Color.WHITE, ((TextView) grid.getChildAt(0).findViewById(R.id.item_money)).getCurrentTextColor());
        // An empty bank card must be refused with the toast, and no activity may be started.
        type(a, R.id.bankcardEdt, "");
        click(a, R.id.submit_btn);
        waitForToast("请填写完整信息");
        type(a, R.id.bankcardEdt, "6217000011113333");
        click(a, R.id.submit_btn);
        // The pay screen starts only after the submit reply arrives, so the test polls until an
        // intent has been recorded.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = nextStarted(a);
        assertEquals(IIOTOrderPayActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals("5000.00", pay.getStringExtra("money"));

        Activity again = launch(intent(IIOTActivity_.class));
        // Reopening after submission shows the unpaid order, here the chosen 5000.00 fee.
        waitForText(again, R.id.empty_text, "待支付5000.00元");
    }

    @Test
    public void aReplyAfterLeavingIsDropped() {
        logIn("13800000004", "123456");
        // setup() runs create, start and resume; pausing through to destroy and then calling the
        // listener directly delivers a reply to a screen the user has left.
        ActivityController<IIOTActivity_> screen = Robolectric.buildActivity(IIOTActivity_.class, intent(IIOTActivity_.class)).setup();
        screen.pause().stop().destroy();
        screen.get().serverDaoRequestListener(call("ZNWL-SHOPMONEYISEND"), "ZNWL-SHOPMONEYISEND", 0);
        // The test has no assertion: it passes as long as delivering the reply and draining the
        // main looper throw nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payTheOpeningFeeFromTheWallet() {
        logIn("13800000004", "123456");
        // The order is placed directly through the server call, so the pay screen has an open
        // 5000.00 order without the form being filled in.
        call("ZNWL-OPENSHOPSUBMIT", "m_name", "赵六", "m_phone", "13800000004", "m_cardno", "110101198801015678", "m_address", "北京市西城区",
                "m_money", "5000.00", "m_bankname", "建设银行", "m_bankno", "6217000011113333");
        Activity a = launch(intent(IIOTOrderPayActivity_.class).putExtra("money", "5000.00"));
        click(a, R.id.hlw_layout);
        click(a, R.id.submit_btn);
        Intent check = nextStarted(a);
        assertEquals(ConfirmPasswordActivity_.class.getName(), check.getComponent().getClassName());
        // Returning RESULT_OK from the confirmation intent lets the pay screen go ahead with the
        // charge.
        shadowOf(a).receiveResult(check, Activity.RESULT_OK, null);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The 5000.00 fee has been taken from the wallet, and 15000.00 is expected to remain.
        assertEquals("15000.00", balance());

        Activity shop = launch(intent(IIOTActivity_.class));
        // After payment the same screen opens as shop management, with a zero total and the "店主管理"
        // title.
        waitForText(shop, R.id.allmoneyTv, "0.00");
        assertEquals("店主管理", text(shop, R.id.title_tv));
    }

    @Test
    public void shopkeeperEarnings() {
        logIn("13800000001", "123456");
        Activity a = launch(intent(IIOTActivity_.class));
        // The Paid.shop account shows its accumulated earnings, exactly one earnings row and a
        // visible right image button.
        waitForText(a, R.id.leijiTv, "￥300.00");
        assertFills(a.findViewById(R.id.mainLayout));
        assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        assertTrue(a.findViewById(R.id.rightimg_btn).getVisibility() == android.view.View.VISIBLE);
    }
}
