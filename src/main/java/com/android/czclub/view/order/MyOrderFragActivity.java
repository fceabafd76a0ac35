/*
 * Builds a tab bar and a pager of order lists: one AllOrderFragment per title, each asked for its
 * STATES entry. It keeps the tab colours in step with the page shown, since tapping a tab and
 * swiping both end in markTab. afterViews needs the views bound first, because it adds the tabs to
 * layout_nav and sets the pager's adapter.
 */
package com.android.czclub.view.order;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.base.BaseActivity;
import com.zhl.library.adapter.FragPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders: one AllOrderFragment page per state (all, unpaid, unshipped, undelivered, to
 * evaluate), opened at the page given by position.
 */
public class MyOrderFragActivity extends BaseActivity {
    /**
     * The loop below indexes TITLES and STATES together, so both arrays must keep the same order
     * and STATES must be at least as long.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "待评价"};
    /** The m_state each page asks for; "" asks for every state. */
    private static final String[] STATES = {"", "0", "1", "2", "3"};

    int position;

    Toolbar toolbar;
    TextView title_tv;
    LinearLayout layout_nav;
    ViewPager viewPager;

    private final List<TextView> tabs = new ArrayList<>();

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("我的订单");
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            pages.add(AllOrderFragment_.builder().state(STATES[i]).build());
            // Copied into a final local so each click listener keeps its own index.
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // A zero width with weight 1 gives every tab an equal share of the bar.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChangePager(page);
                }
            });
            tabs.add(tab);
            layout_nav.addView(tab);
        }
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                markTab(page);
            }
        });
        // Opens the page given by the position extra. The default, 0 when no extra is sent, is the
        // first tab.
        setChangePager(position);
    }

    /**
     * Shows the page of the given state tab.
     */
    public void setChangePager(int pager) {
        viewPager.setCurrentItem(pager);
        // ViewPager does not report a selection when the requested page is already current, as
        // with position 0 at start, so the tab is marked here as well. An index past the last page
        // shows the last page, but no tab turns red.
        markTab(pager);
    }

    private void markTab(int page) {
        for (int i = 0; i < tabs.size(); i++) {
            // The selected tab is red and every other tab dark gray.
            tabs.get(i).setTextColor(i == page ? Color.RED : Color.DKGRAY);
        }
    }

    void left_btn() {
        finish();
    }
}
