/*
 * Drives the app from the splash screen into the five-tab main screen under Robolectric, against
 * the test server that setUp starts before every test. The first test follows a first run end to
 * end: the agreement dialog, the clip played to its end through the VideoView shadow's listeners,
 * the main screen's tabs and pager, a sticky tab-switch event, and a second start that shows no
 * dialog. The other tests sign in a seeded phone through Screens and wait for asynchronous answers
 * (the card-state hint, the friend written to the contact database) before destroying the main
 * screen.
 */
package com.android.czclub.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.db.DbContactDao;
import com.android.czclub.entities.MEventIndex;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** Start, the five tabs, the card state, the friend list on opening. */
@RunWith(HessianAwareTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Each test needs the server running before any screen is built, since the splash, the
        // main screen and the sign-in all talk to it.
        TestServer.start();
    }

    /**
     * Plays the splash clip to its end without media: the shadow hands back the listeners the
     * splash registered on its VideoView, and they are called in the order a player would call
     * them, prepared then completed.
     */
    private static void playClip(SplashActivity splash) {
        ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.mVideoView));
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void agreeingOnFirstRunOpensTheMainScreenWithFiveTabs() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // On a first run the agreement is the latest dialog right after setup; it is kept to
        // compare with the latest dialog after a second start.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // With the clip already ended, pressing OK is what leads the splash to start the next
        // screen.
        playClip(splash);
        agreement.findViewById(R.id.btn_ok).performClick();
        Intent next = Screens.nextStarted(splash);
        // Screens.nextStarted gives the intent the splash started, which must name the main
        // screen; the main screen is then built from that same intent.
        assertEquals(HomeFragmentActivity_.class.getName(), next.getComponent().getClassName());

        // a tab switch posted before the screen opens is taken once its pages are there
        EventBus.getDefault().postSticky(new MEventIndex.GoToEventType(1));
        // The sticky GoToEventType(1) posted above is delivered to the screen once its pager has
        // pages, so the pager opens on item 1 as asserted below.
        ActivityController<HomeFragmentActivity_> home = Robolectric.buildActivity(HomeFragmentActivity_.class, next).setup();
        // Sticky events stay in the default EventBus after delivery; removing them right after
        // setup keeps this tab switch from reaching later screens or tests.
        EventBus.getDefault().removeAllStickyEvents();
        LinearLayout tabs = home.get().findViewById(R.id.tab_layout);
        // Tabs are found by tags made of a prefix, "title_tag_" or "back_tag_", plus the tab's
        // title.
        assertEquals(5, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.findViewWithTag("title_tag_我的")).getText().toString());
        ViewPager pager = home.get().findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        // Clicking the 购物车 tab's back view moves the pager to item 3, so tab order and pager index
        // agree.
        tabs.findViewWithTag("back_tag_购物车").performClick();
        assertEquals(3, pager.getCurrentItem());
        // A plain post to the live screen switches the pager at once, with no waiting.
        EventBus.getDefault().post(new MEventIndex.GoToEventType(0));
        assertEquals(0, pager.getCurrentItem());
        // the contacts tab has its (signed-out) answer before the screen goes
        RecyclerView contacts = home.get().findViewById(R.id.recycleView);
        // Two items is what the list shows for a signed-out user; waitFor polls until the
        // asynchronous answer fills it.
        Screens.waitFor(() -> contacts.getAdapter().getItemCount() == 2);
        home.destroy();

        // the agreement is stored: the next start asks no more
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // assertSame holds only if no dialog was shown since the first one, so the second start
        // showed no agreement.
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() throws InterruptedException {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        playClip(splash);
        // Cancel on the agreement finishes the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        // agreeing on the next start leaves the refused splash's wait ended, opening nothing
        Robolectric.buildActivity(SplashActivity_.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The half-second sleep gives a delayed start from the refused splash time to happen
        // before checking that nothing was started.
        Thread.sleep(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void openingTellsTheCardState() {
        // User 13800000003's card comes back unpaid, so opening shows the cardnopay hint.
        Screens.logIn("13800000003", "123456");
        ActivityController<HomeFragmentActivity_> home = Robolectric.buildActivity(HomeFragmentActivity_.class).setup();
        String unpaid = home.get().getString(R.string.cardnopay);
        Screens.waitFor(() -> unpaid.equals(Screens.hintShown()));
        home.destroy();
    }

    @Test
    public void openingKeepsTheFriendListCurrent() {
        Screens.logIn("13800000001", "123456");
        ActivityController<HomeFragmentActivity_> home = Robolectric.buildActivity(HomeFragmentActivity_.class).setup();
        DbContactDao contacts = DbContactDao.getInstance(home.get());
        // The friend list is fetched on opening and written to DbContactDao; the wait polls until
        // user 10002's entry exists, then its notes name is checked.
        Screens.waitFor(() -> contacts.getMessagesByUserid("10002") != null);
        assertEquals("老李", contacts.getMessagesByUserid("10002").getNotesname());
        home.destroy();
    }
}
