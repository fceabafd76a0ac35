/*
 * initData stores the activity and then fills the view in three steps: pages, title tabs,
 * indicator width. A view must be attached first, since each step calls it. changTextColor needs
 * tvList and the activity, so it works only after initData.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the chat tab: two pages, the conversation list and the contacts, with a title bar
 * of two tabs and a sliding indicator under the selected one.
 */
public class ConversationPresenter implements ConversationContract.Presenter {

    private Activity activity;
    private ConversationContract.View mView;
    private ArrayList<TextView> tvList;
    /**
     * Its length sets the tab count and the indicator width.
     */
    private int[] titleArray = {R.string.chat_tab, R.string.contacts_tab};

    @Override
    public void attachView(ConversationContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void initData(Activity activity) {
        this.activity = activity;
        initFragments();
        initTitle();
        init_nav_indicator();
    }

    @Override
    public void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The order of this list fixes the page indexes that the title tags refer to.
        fragments.add(new ConversationListFragment2());
        fragments.add(ContactsFragment_.builder().build());
        mView.setViewPager(fragments);
    }

    @Override
    public void initTitle() {
        tvList = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setLayoutParams(lp);
            tv.setText(titleArray[i]);
            // The tag is the page index the fragment reads back on a click.
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            tvList.add(tv);
        }
        mView.set_Title(tvList);
    }

    @Override
    public void init_nav_indicator() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // One tab's width: on a 1080-pixel-wide screen with two titles, 1080 / 2 = 540.
        mView.set_nav_indicator(dm.widthPixels / titleArray.length);
    }

    @Override
    public void changTextColor(int index) {
        for (int t = 0; t < tvList.size(); t++) {
            // The selected tab turns white and every other tab gray; index 1 makes tab 0 gray and
            // tab 1 white.
            tvList.get(t).setTextColor(ContextCompat.getColor(activity, t == index ? android.R.color.white : R.color.gray));
        }
    }
}
