/*
 * Hosts the application pages in a pager, and the pages share one UserBean read and replaced
 * through getUserBean and setUserBean. The presenter builds the pages, titles and indicator width,
 * then calls back setViewPager, set_Title and set_nav_indicator. The back button steps to the
 * previous page, or closes the activity on the first page.
 */
package com.android.czclub.view.usercenter;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.UserBean;
import com.soundcloud.android.crop.Crop;
import com.zhl.library.adapter.FragPagerAdapter;
import com.zhl.library.widget.CustomViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料: the pages of the membership application (basic information, then the card), with a title
 * strip and an indicator over them. The pages share one UserBean kept here.
 */
@EActivity(R.layout.activity_completeinformation)
public class CompleteInformationActivity extends BaseActivity implements CompleteInfomationContract.View {
    @ViewById
    TextView title_tv;
    @ViewById
    LinearLayout nav_layout;
    @ViewById
    android.view.View nav_indicator;
    @ViewById
    CustomViewPager viewPager;
    @Bean
    CompleteInfomationPresenter presenter;

    /**
     * This is null until setDefault or setUserBean gives it a value. Pages read it, change it and
     * store it back.
     */
    private UserBean userBean;
    /**
     * The width of one title slot in pixels, set by set_nav_indicator. The indicator slides by
     * this much per page.
     */
    private int navWidth;

    @AfterViews
    void afterViews() {
        presenter.attachView(this);
        // The view is attached before initData so the presenter's calls back into this activity
        // have a target.
        presenter.initData(this);
    }

    @Click
    void left_btn() {
        if (viewPager.getCurrentItem() > 0) {
            toPrePager();
        } else {
            finish();
        }
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public void setCurrentPager(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void toPrePager() {
        // There is no bounds check here; left_btn only calls this above page 0.
        setCurrentPager(viewPager.getCurrentItem() - 1);
    }

    @Override
    public void toNextPager() {
        setCurrentPager(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void setViewPager(List<Fragment> fragmentList) {
        // Every page stays alive off screen, so no page loses its views when the user moves away
        // from it.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with navWidth 180, page 1 moves the indicator 180 pixels to the
                // right.
                nav_indicator.setTranslationX(position * navWidth);
                presenter.changTextColor(position);
            }
        });
        // The listener reacts only to later page changes, so the first title is coloured here.
        presenter.changTextColor(0);
    }

    @Override
    public void set_Title(ArrayList<TextView> tvList) {
        nav_layout.removeAllViews();
        for (TextView tv : tvList) {
            nav_layout.addView(tv);
        }
    }

    @Override
    public void set_nav_indicator(int nav_width) {
        navWidth = nav_width;
        // The width is changed on the existing params, so requestLayout is needed for it to take
        // effect.
        nav_indicator.getLayoutParams().width = nav_width;
        nav_indicator.requestLayout();
    }

    @Override
    public void setDefault(UserBean beanBase) {
        userBean = beanBase;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pages' own requests (2 picture, 1002 card fee) reach them through super.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_CROP) {
            // This call is made whatever the result code, so the presenter receives the code and
            // decides what to do.
            presenter.setCardPic(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling into the destroyed activity.
        presenter.detachView();
    }
}
