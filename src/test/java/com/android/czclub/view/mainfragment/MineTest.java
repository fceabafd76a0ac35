/*
 * Tests the MineFragment tab of the main screen: what it shows and opens signed out and signed in,
 * and which actions it refuses without a paid card or a card application. setUp marks user
 * 13800000001's card paid before any sign-in, so that user passes the checks, while 13800000003
 * meets the unpaid-card hint and 13800000002 the weishenqing hint. openMine rebuilds the main
 * screen after each sign-in, closing the previous one first, and keeps the fragment's view in
 * mine. click presses a view there and returns the short class name of the screen started, or null
 * when none was.
 */
package com.android.czclub.view.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.HomeFragmentActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The "我的" tab: summary, personal info / login / logout, orders, member management, other sections. */
@RunWith(HessianAwareTestRunner.class)
public class MineTest {
    /**
     * The current main screen; null until openMine runs, and tearDown closes it if set.
     */
    private ActivityController<HomeFragmentActivity_> home;
    /**
     * View of the MineFragment in the current main screen.
     */
    private View mine;

    @Before
    public void setUp() {
        TestServer.start();
        // Marked before any sign-in, since the card state comes with the sign-in reply.
        Paid.card("13800000001");
    }

    @After
    public void tearDown() {
        if (home != null) closeHome();
    }

    /** Closes the main screen once its contacts tab has its answer (a later answer would reach a destroyed tab). */
    private void closeHome() {
        RecyclerView contacts = home.get().findViewById(R.id.recycleView);
        // Two or more items counts as answered, for signed-in and signed-out users alike.
        Screens.waitFor(() -> contacts.getAdapter().getItemCount() >= 2);
        home.destroy();
    }

    private void openMine() {
        // The summary reflects the sign-in at the time the screen is built, hence a fresh screen
        // after each logIn.
        if (home != null) closeHome();
        home = Robolectric.buildActivity(HomeFragmentActivity_.class).setup();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            // The fragment is found by type among the manager's fragments; if none matches, mine
            // keeps the previous view.
            if (f instanceof MineFragment) mine = f.getView();
        }
    }

    private String click(int id) {
        mine.findViewById(id).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The short class name can be relative, e.g. ".view.login.LoginActivity_"; the regex drops
        // everything up to the last dot, leaving "LoginActivity_".
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void summaryShowsTheSignedInUser() {
        openMine();
        // Signed out, the login prompt is visible.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_tv).getVisibility());
        Screens.logIn("13800000001", "123456");
        openMine();
        assertEquals("张三", ((TextView) mine.findViewById(R.id.name_tv)).getText().toString());
        // The signed-in user's name and card level replace the login prompt.
        assertEquals("会员卡：普卡", ((TextView) mine.findViewById(R.id.cardLevel_tv)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.login_tv).getVisibility());
    }

    @Test
    public void personalInfoNeedsLoginAndLoggingOutClosesTheMainScreen() {
        openMine();
        // Signed out, personal info leads to the login screen instead.
        assertEquals("LoginActivity_", click(R.id.info_layout));
        Screens.logIn("13800000001", "123456");
        openMine();
        mine.findViewById(R.id.info_layout).performClick();
        Intent info = shadowOf(home.get()).getNextStartedActivity();
        assertTrue(info.getComponent().getClassName().endsWith("MyPersonalInformationActivity_"));
        // RESULT_OK coming back from the personal info screen closes the main screen.
        shadowOf(home.get()).receiveResult(info, Activity.RESULT_OK, null);
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void ordersNeedAPaidCard() {
        Screens.logIn("13800000003", "123456");
        openMine();
        Screens.waitFor(() -> Screens.hintShown() != null);   // the card prompt of the opening
        // Dismissing every shown dialog clears the opening prompt, so the hint read after the
        // click comes from the click.
        for (Dialog shown : ShadowDialog.getShownDialogs()) shown.dismiss();
        // The unpaid card blocks orders: no screen starts and the cardnopay hint shows.
        assertEquals(null, click(R.id.all_order));
        assertEquals(home.get().getString(R.string.cardnopay), Screens.hintShown());

        Screens.logIn("13800000001", "123456");
        openMine();
        // With the paid card, each order entry opens its screen.
        assertEquals("MyOrderFragActivity_", click(R.id.no_payment));
        assertEquals("SalesReturnOrdeActivity_", click(R.id.sales_return));
    }

    @Test
    public void memberManagementNeedsACard() {
        Screens.logIn("13800000002", "123456");
        openMine();
        Screens.waitFor(() -> Screens.hintShown() != null);   // the card prompt of the opening
        for (Dialog shown : ShadowDialog.getShownDialogs()) shown.dismiss();
        assertEquals(null, click(R.id.memberManager));
        // User 13800000002 is refused member management with the weishenqing hint.
        assertEquals(home.get().getString(R.string.weishenqing), Screens.hintShown());
        Screens.logIn("13800000001", "123456");
        openMine();
        assertEquals("MemberManagerActivity_", click(R.id.memberManager));
    }

    @Test
    public void otherSectionsOpenFromMine() {
        Screens.logIn("13800000001", "123456");
        openMine();
        // Entries are pressed in turn on one screen; getNextStartedActivity removes the intent it
        // returns, so each assertion sees only its own click.
        assertEquals("ExtrasActivity_", click(R.id.extrasLayout));
        assertEquals("RecruitmentActivity_", click(R.id.recruitment_layout));
        assertEquals("MessageListActivity_", click(R.id.newscenter));
        assertEquals("ShareActivity_", click(R.id.share_layout));
        assertEquals("IndexweActivity_", click(R.id.aboutus));
        assertEquals("MyRecommendActivity_", click(R.id.recommend_layout));
        assertEquals("FeedBackActivity_", click(R.id.feedback));
        assertEquals("SecuritySettingActivity_", click(R.id.security_layout));
    }
}
