/*
 * Steps through two pages in one pager: answering the security questions, then entering the new
 * password. curPosition tracks the page shown, so back returns one page and toNextPager advances
 * one.
 */
package com.android.czclub.view.security;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.view.login.RegisterPwdFragment_;
import com.zhl.library.adapter.FragPagerAdapter;
import com.zhl.library.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Changes the login password of the signed-in user (opened from the change-password page when
 * security questions are set): the security questions are answered first, then comes the
 * new-password page of registration, for the user's own phone (flag 1).
 */
@EActivity(R.layout.activty_paypwd)
public class UpdateLoginPwdFragActivity extends BaseActivity implements VerificationQuestionContract.Host {
    @ViewById(R.id.customviewpager)
    CustomViewPager mPager;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;
    /**
     * Index of the visible page: 0 is the question page and 1 the password page, in the order they
     * are added below.
     */
    private int curPosition;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("修改密码");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(VerificationQuestionFragment_.builder().build());
        // Order matters: curPosition counts from this list, so the question page must stay first.
        fragmentList.add(RegisterPwdFragment_.builder().type(2).flag(1).build());
        mPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Click
    void left_btn() {
        if (curPosition > 0) {
            // Example: on page 1, back moves to page 0 without animation; on page 0, back closes
            // the screen.
            mPager.setCurrentItem(--curPosition, false);
        } else {
            finish();
        }
    }

    @Override
    public void toNextPager() {
        // Advances one page without animation; from page 0 this shows the password page.
        mPager.setCurrentItem(++curPosition, false);
    }
}
