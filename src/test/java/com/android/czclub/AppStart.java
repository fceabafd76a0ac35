package com.android.czclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.view.HomeFragmentActivity_;
import com.android.czclub.view.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The start command of the README (not one of the tests: surefire runs it only when named):
 * starts the stand-in server on 127.0.0.1, launches the launcher SplashActivity_ under Robolectric,
 * plays the clip to its end, accepts the agreement and prints what the main screen shows.
 */
@RunWith(HessianAwareTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        TestServer.start();
        System.out.println("stand-in EshopServer: " + System.getProperty("czclub.server.url"));
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.mVideoView));
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("agreement dialog", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.btn_ok).performClick();
        Intent next = Screens.nextStarted(splash);
        HomeFragmentActivity_ home = Robolectric.buildActivity(HomeFragmentActivity_.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.mViewPager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        print("main screen, page " + pager.getCurrentItem() + " (" + page.getClass().getSimpleName() + ")", page.getView());
        print("main screen, tab bar", home.findViewById(R.id.tab_layout));
    }

    /** Prints the texts of the shown views, one a line. */
    private static void print(String title, View view) {
        if (title != null) System.out.println("== " + title);
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(null, group.getChildAt(i));
        }
    }
}
