package com.android.czclub.view.security;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.czclub.base.BaseActivity;
import com.zhl.library.adapter.FragPagerAdapter;
import com.zhl.library.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the bound phone in two pages: the current phone is checked by SMS code
 * (VerificationPhoneFragment2), then the new phone is checked and saved (BindPhoneFragment).
 */
public class UpdatePhoneFragActivity extends BaseActivity {
    CustomViewPager mPager;
    Toolbar toolbar;
    TextView title_tv;
    View left_btn;
    private int curPosition;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("更换手机号");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(firstPage());
        fragmentList.add(BindPhoneFragment_.builder().build());
        mPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setOffscreenPageLimit(fragmentList.size());
    }

    /** The page that checks the user before the new phone is taken: the current phone's SMS code. */
    Fragment firstPage() {
        return VerificationPhoneFragment2_.builder().build();
    }

    void left_btn() {
        if (curPosition > 0) {
            mPager.setCurrentItem(--curPosition, false);
        } else {
            finish();
        }
    }

    public void toNextPager() {
        mPager.setCurrentItem(++curPosition, false);
    }
}
