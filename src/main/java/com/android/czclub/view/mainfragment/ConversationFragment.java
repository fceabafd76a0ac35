/*
 * Renders what ConversationPresenter hands it and sends user actions back. afterViews attaches
 * this fragment and has the presenter build the data, which calls back setViewPager, set_Title and
 * set_nav_indicator in that order. Each page change, from a swipe or a title click, moves the
 * indicator and has the presenter recolor the titles; onDestroy detaches the view.
 */
package com.android.czclub.view.mainfragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.base.BaseFragment;
import com.android.czclub.popwindow.ContactMenuPopWindow;
import com.android.czclub.view.contacts.ContactsSearchfriendActivity_;
import com.android.czclub.view.contacts.DiscussionListActivity_;
import com.android.czclub.view.contacts.SelectFriendsActivity_;
import com.zhl.library.adapter.FragPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab: a pager of the conversation list and the contacts under two title tabs. The title
 * bar opens the discussion list and a menu to start a chat with picked friends or to search users.
 */
public class ConversationFragment extends BaseFragment implements ConversationContract.View {

    ConversationPresenter conversationPresenter;
    LinearLayout layout_nav;
    ImageView iv_nav_indicator;
    ViewPager viewpager;
    /**
     * Width in pixels of one tab, which is also the indicator's width and the step of each move.
     */
    private int indicatorWidth;
    /**
     * Where the last animation left the indicator; the next animation starts from here.
     */
    private int currentIndicatorLeft;

    void afterViews() {
        // Must attach first, because initData calls back into this view right away.
        conversationPresenter.attachView(this);
        conversationPresenter.initData(activity);
    }

    @Override
    public void setViewPager(List<Fragment> fragments) {
        viewpager.setAdapter(new FragPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps every page alive instead of recreating it after it
        // is swiped away.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startAnim(position);
                conversationPresenter.changTextColor(position);
            }
        });
    }

    @Override
    public void set_Title(ArrayList<TextView> titles) {
        layout_nav.setWeightSum(titles.size());
        for (TextView tv : titles) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the tab's page index, set by the presenter as an Integer, so a
                    // click jumps to that page.
                    viewpager.setCurrentItem((int) v.getTag());
                }
            });
            layout_nav.addView(tv);
        }
        // Highlights the first tab before any page has been selected.
        conversationPresenter.changTextColor(0);
    }

    @Override
    public void set_nav_indicator(int index) {
        // The value passed is the tab width (screen width divided by tab count), not a position.
        indicatorWidth = index;
        ViewGroup.LayoutParams para = iv_nav_indicator.getLayoutParams();
        para.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(para);
    }

    private void startAnim(int left) {
        // Slides from the last end point to left tab widths: with 540-pixel tabs, going to page 1
        // moves from 0 to 540, and going back to page 0 moves from 540 to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(currentIndicatorLeft, indicatorWidth * left, 0, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        iv_nav_indicator.startAnimation(translateAnimation);
        currentIndicatorLeft = indicatorWidth * left;
    }

    void discussion_btn() {
        DiscussionListActivity_.intent(activity).start();
    }

    void rightimg_btn(View view) {
        final ContactMenuPopWindow popWindow = new ContactMenuPopWindow(activity, view);
        popWindow.setmIClickBack(new ContactMenuPopWindow.IClickBack() {
            @Override
            public void clickback(int type) {
                popWindow.dismiss();
                // The popup is dismissed first; type 1 opens friend selection with operation type
                // 0, and any other type opens the user search.
                if (type == 1) {
                    SelectFriendsActivity_.intent(activity).operationType(0).start();
                } else {
                    ContactsSearchfriendActivity_.intent(activity).start();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        conversationPresenter.detachView();
    }
}
