/*
 * Hosts a two-step pay-password flow in a pager. After the view is attached, the presenter builds
 * the step fragments and hands them back through setViewPager. Page changes go through
 * toNextPager, toPrePager and setCurrentPager, which keep curPosition in step with the pager.
 * Going back from page 0 closes the activity. flag "0" shows the change-password title, and any
 * other value shows the set-password title.
 */
package com.android.czclub.view.security;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.utils.AndroidWorkaround;
import com.zhl.library.adapter.FragPagerAdapter;
import com.zhl.library.handler.Logger;
import com.zhl.library.widget.CustomViewPager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class PayPwdActivity extends BaseActivity implements PayPwdContract.View {

    @ViewById
    View left_btn;
    @ViewById(R.id.customviewpager)
    CustomViewPager mPager;
    @ViewById
    TextView title_tv;
    @ViewById
    Toolbar toolbar;

    /**
     * Passed unchanged to initData along with type; "0" also selects the title.
     */
    String flag;
    int type;

    @Bean
    PayPwdPresenter payPwdPresenter;
    /**
     * Index of the page shown; it starts at 0, and every page change here updates it.
     */
    private int curPosition;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            View contentViewGroup = findViewById(android.R.id.content);
            AndroidWorkaround.assistActivity(contentViewGroup);
        }

        if("0".equals(flag)){
            title_tv.setText("修改支付密码");
        }else{
            title_tv.setText("设置支付密码");
        }

        // The view must be attached first, because initData calls mView.setViewPager.
        payPwdPresenter.attachView(this);
        payPwdPresenter.initData(type,flag);
    }

    @Override
    public void setViewPager(List<Fragment> fragmentList) {
        //设置ViewPager
        mPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 5 is above the number of pages, so every step fragment stays alive and keeps
        // its state while the user moves between pages.
        mPager.setOffscreenPageLimit(5);
    }

    @Click
    void left_btn() {
        toPrePager();
    }

    @Override
    public void toNextPager() {
        Logger.getLogger("INFO").i("toNextPager:"+curPosition);
        // Pre-increment: from page 0, curPosition becomes 1 and page 1 shows without animation.
        mPager.setCurrentItem(++curPosition, false);
    }

    @Override
    public void toPrePager() {
        // Example: at page 1 it moves to 0; at page 0 the activity finishes.
        if (curPosition > 0)
            mPager.setCurrentItem(--curPosition, false);
        else {
            this.finish();
        }
    }

    @Override
    public void setCurrentPager(int position) {
        // Does nothing if already on that page; otherwise it updates curPosition first so later
        // next/back steps start from the new page.
        if(curPosition != position){
            curPosition = position;
            mPager.setCurrentItem(position, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its reference to this activity.
        payPwdPresenter.detachView();
    }

}
