/*
 * Hosts a shop page with a collapsing header, a tab row and a ViewPager, all filled by
 * MerchantPresenter through the MerchantContract.View callbacks. afterViews attaches the presenter
 * and calls initData, which sets up the indicator and tab labels at once and later, when the
 * server answers, the shop header and the pages. Tab taps and swipes both end in onPageSelected,
 * so the indicator and label colors follow the page however it changed.
 */
package com.android.czclub.view.merchant;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.GlideUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zhl.library.adapter.FragPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantActivity extends BaseActivity implements MerchantContract.View {

    Toolbar toolbar;

    TextView title_tv;

    RelativeLayout iv_nav_indicator;

    LinearLayout layout_nav;

    ViewPager viewPager;

    CollapsingToolbarLayout ctb;
    View nestedScrollView;

    MerchantPresenter merchantPresenter;

    //传参进来的商家信息bean；
    ShopBean shopBean;
    ImageView shopimg;
    TextView shopname_tv, shopcontent_tv;

    /**
     * Left offset in pixels the indicator was last animated to; each new slide starts from here.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Width of one tab in pixels, set by set_nav_indicator; while it is 0, startAnim cannot move
     * the indicator.
     */
    private int indicatorWidth;

    /**
     * Runs once the views are bound. attachView must come first, because initData at once calls
     * showProgress and the indicator and tab callbacks on this view.
     */
    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(nestedScrollView);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        merchantPresenter.attachView(this);
        merchantPresenter.initData(this,shopBean);

    }

    @Override
    public void initShopInfo(ShopBean shopBean) {
        title_tv.setText(shopBean.shopname);
        GlideUtils.with(this).loadIntoImage(shopBean.shopImg, shopimg);
        shopname_tv.setText(shopBean.shopname);
        shopcontent_tv.setText(getString(R.string.salesVolumeAndTotal,shopBean.salesVolume,shopBean.totalNum));
    }

    void left_btn() {
        finish();
    }


    /**
     * Slides the indicator from its last offset to tab i. For example, with indicatorWidth 540,
     * selecting tab 1 moves it from 0 to 540 px in 100 ms.
     */
    private void startAnim(int i) {
        TranslateAnimation anim = new TranslateAnimation(currentIndicatorLeft, indicatorWidth * i, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(100);
        // The animation moves only the drawing, not the layout, so fillAfter holds the end offset;
        // currentIndicatorLeft is then updated so the next slide starts there.
        anim.setFillAfter(true);
        iv_nav_indicator.startAnimation(anim);
        currentIndicatorLeft = indicatorWidth * i;
    }

    @Override
    public void set_nav_indicator(int indicatorWidth) {

        // Kept for startAnim and also written into the layout params, so the indicator is exactly
        // one tab wide.
        this.indicatorWidth=indicatorWidth;
        ViewGroup.LayoutParams layoutParams = iv_nav_indicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(layoutParams);
    }

    @Override
    public void set_Title(ArrayList<TextView> tvList) {
        // The weight sum equals the tab count and each label has weight 1, so every tab gets an
        // equal share of the row.
        layout_nav.setWeightSum(tvList.size());
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setOnClickListener(new MyClickListener());
            layout_nav.addView(tvList.get(i));
        }
        // Highlights the first tab; the presenter's tvList already exists because it calls this
        // method only after building the list.
        merchantPresenter.changTextColor(0);
    }

    @Override
    public void setViewPager(List<Fragment> fragmentList) {
        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tab clicks and swipes both land here, keeping the indicator and label colors in
                // step with the page.
                startAnim(i);
                merchantPresenter.changTextColor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(0, false);

    }

    void shop_layout() {
       merchantPresenter.toshopClick();
    }

    @Override
    public void toDetailActivity(ShopBean shopBean) {
        ShopInfoActivity_.intent(this).bean(shopBean).start();
    }

    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is the Integer index set in initTitle; changing the page fires
            // onPageSelected.
            viewPager.setCurrentItem((Integer) view.getTag());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the presenter's view so handler messages that arrive later are ignored, and
        // cancels the pending shop request.
        merchantPresenter.detachView();
    }
}
