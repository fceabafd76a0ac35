/*
 * Hosts the main pager and builds its tab bar at runtime from beans the presenter supplies,
 * keeping highlight and page in step both ways: a tab click moves the pager, and a page change
 * recolors the tabs. The presenter is attached in afterViews and detached in onDestroy, and this
 * activity serves as its view. EventBus events posted elsewhere switch the page, refresh the view
 * or make the presenter reload card, user or friends data. selectTab reads tabList, so initTab
 * must have run before a tab is highlighted.
 */
package com.android.czclub.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.HomeTabBean;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.view.usercenter.CompleteInformationActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen: a pager of the five tab pages (home, nearby, chat, cart, mine) over a tab bar.
 * The tab views carry the tags of their HomeTabBean. Other screens switch the tab by posting
 * GoToEventType.
 */
@EActivity(R.layout.activity_home)
public class HomeFragmentActivity extends BaseActivity implements HomeAContract.View {
    @ViewById
    ViewPager mViewPager;
    @ViewById
    LinearLayout tab_layout;
    @Bean
    HomeAPresenter homeAPresenter;
    @Bean
    UserInfoEntity userInfo;
    private List<HomeTabBean> tabList;

    /**
     * The presenter is attached before initData so that its callbacks to initTab and initViewPager
     * have a view to call. getInfo runs only when logged in. EventBus is registered last, and
     * sticky GoTo and Complete events posted earlier are delivered as soon as it registers.
     */
    @AfterViews
    void afterViews() {
        homeAPresenter.attachView(this);
        homeAPresenter.initData(this);
        if (App.isLogin) {
            homeAPresenter.getInfo();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void initTab(List<HomeTabBean> tabList) {
        this.tabList = tabList;
        // Clearing the bar first lets initTab run again without duplicating the tabs.
        tab_layout.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            HomeTabBean tab = tabList.get(i);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            // selectTab later finds the icon and title through findViewWithTag, which returns the
            // first match. Tags must therefore differ across tabs, or one tab's views get
            // recolored twice.
            item.setTag(tab.getBackTag());
            ImageView icon = new ImageView(this);
            icon.setTag(tab.getIconTag());
            // Converts 24 dp to pixels. At a density of 3.0 this gives a 72 px square icon.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(this);
            title.setTag(tab.getTitleTag());
            title.setText(tab.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.addView(title);
            // The index is copied into a final local for the listener. Jumping with smoothScroll
            // false skips the animation, and the page listener then calls selectTab.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position, false);
                }
            });
            // A width of 0 with weight 1 shares the bar equally, so five tabs each take a fifth.
            tab_layout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights the first tab to match the pager's default page 0.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            HomeTabBean tab = tabList.get(i);
            ImageView icon = tab_layout.findViewWithTag(tab.getIconTag());
            TextView title = tab_layout.findViewWithTag(tab.getTitleTag());
            // The selected tab gets its selected icon and the biaoti color, and every other tab
            // gets its unselected icon and the content color.
            icon.setImageResource(i == position ? tab.getSelectIconRes() : tab.getUnselectIconRes());
            title.setTextColor(ContextCompat.getColor(this, i == position ? R.color.biaoti : R.color.content));
        }
    }

    @Override
    public void initViewPager(final List<Fragment> fragmentList) {
        // The adapter returns the list's own fragment instances by index, and getCount reads the
        // list size live. The list must keep its order and size.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // All pages stay alive: their afterViews registers them with EventBus once.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // This keeps the tab highlight in step with swipes, not just with clicks.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void toCompleteInfoPager() {
        CompleteInformationActivity_.intent(this).start();
    }

    /**
     * Being sticky, a tab switch posted before registration is still delivered when afterViews
     * registers. Priority 1 means this subscriber receives the event before subscribers of lower
     * priority.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    public void onEvent(MEventIndex.GoToEventType event) {
        mViewPager.setCurrentItem(event.getTab(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    public void onEvent(MEventIndex.CompleteEventType event) {
        // Only an event marked complete reloads the card.
        if (event.isComplete()) {
            homeAPresenter.getCard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.LoginEventType event) {
        // refreshView runs on both login and logout. The card and user info reload only on login.
        homeAPresenter.refreshView();
        if (event.isLogin()) {
            homeAPresenter.getCard();
            homeAPresenter.getInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.PushEventType event) {
        // Only "Y" or "N", in any case, reloads the card. A null message matches neither, because
        // equalsIgnoreCase on a literal returns false for null.
        if ("Y".equalsIgnoreCase(event.getMsg()) || "N".equalsIgnoreCase(event.getMsg())) {
            homeAPresenter.getCard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.RefreshUserInfoEventType event) {
        homeAPresenter.refreshView();
        // Reloads friends data for the userid of the injected user entity.
        homeAPresenter.GetFriendsInfo(userInfo.userid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering removes EventBus's reference to this activity, so no later event reaches
        // it after destruction. The presenter is then detached.
        EventBus.getDefault().unregister(this);
        homeAPresenter.detachView();
    }
}
