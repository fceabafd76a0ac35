/*
 * Checks three screens: the headline list opens a news page showing the chosen title and loading
 * its URL, the recruitment page shows its title and closes from the left button, and about-us
 * shows the name and version. Nothing here logs in.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.view.extras.HeadlineNewsActivity_;
import com.android.czclub.view.extras.TopNewsDetialActivity_;
import com.android.czclub.view.recruitment.RecruitmentActivity_;
import com.android.czclub.view.usercenter.IndexweActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Recruitment, headline news, a news page, about us. */
@RunWith(HessianAwareTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void headlinesOpenInTheNewsPage() {
        Activity a = launch(intent(HeadlineNewsActivity_.class));
        waitFor(() -> {
            // The list is the view pager's first child, so the wait guards both a missing child
            // and a missing adapter before counting the two headlines.
            ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(R.id.viewPager)).getChildAt(0);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
        ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(R.id.viewPager)).getChildAt(0);
        clickItem(list, 1);
        Intent next = nextStarted(a);
        assertEquals("智能物联门店开放申请", next.getStringExtra("titleStr"));

        // The recorded intent itself builds the news activity, so the page reads the same extras
        // the list put in, such as the title.
        Activity page = org.robolectric.Robolectric.buildActivity(TopNewsDetialActivity_.class, next).setup().get();
        assertEquals("智能物联门店开放申请", text(page, R.id.title_tv));
        // Robolectric's WebView shadow records the last URL passed to loadUrl, and the test
        // asserts against that recorded URL.
        assertEquals("http://127.0.0.1/news/2.html", shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void recruitmentPage() {
        Activity a = launch(intent(RecruitmentActivity_.class));
        assertEquals("招贤纳士", text(a, R.id.title_tv));
        click(a, R.id.left_btn);
        assertEquals(true, a.isFinishing());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        Activity a = launch(intent(IndexweActivity_.class));
        assertEquals("CZClub 1.0", text(a, R.id.version_tv));
    }
}
