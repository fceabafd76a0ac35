/*
 * Shows one product's details: a square image banner, price, sales count, title and shop info,
 * with two tabs that switch between detail images and customer comments. afterViews builds the
 * banner and comment adapter, attaches this activity to goodsDetialPresenter and asks it to load
 * data for goodsid. The overridden view methods then fill in each part of the screen. A sliding
 * indicator under the tabs takes its width from set_nav_indicator, and startAnim tracks its
 * offset.
 */
package com.android.czclub.view.mall;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.GoodsCommentAdapter;
import com.android.czclub.adapter.MyBannerAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.BannerBean;
import com.android.czclub.bean.GoodsCommentBean;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.android.mybanner.Banner;
import com.zhl.library.handler.Logger;
import com.zhl.library.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetialActivity extends BaseActivity implements GoodsDetialContract.View, Banner.OnBannerItemClickListener<BannerBean> {
    BigDecimalUtils bigDecimalUtils;
    GoodsDetialPresenter goodsDetialPresenter;
    Toolbar toolbar;
    TextView title_tv;
    FrameLayout mainLayout;
    Banner layout_banner;
    TextView item_sales_volume;
    TextView item_price;
    TextView item_title;
    TextView right_tv;
    View left_btn;
    View right_btn;
    RelativeLayout iv_nav_indicator;
    LinearLayout layout_nav;
    LinearLayout layout_03;
    NoScrollListView listview;
    TextView empty_tv;
    ImageView shopimg;
    TextView shopname_tv;
    TextView shopcontent_tv;
    TextView item_zytype;
    View shop_layout;
    String goodsid;
    /**
     * Width of one tab as set by set_nav_indicator; the indicator offset for tab i is i times this
     * width.
     */
    private int indicatorWidth;
    /**
     * Offset the indicator was last animated to, which becomes the start of the next slide.
     */
    private int currentIndicatorLeft = 0;
    private GoodsCommentAdapter mAdapter;
    private GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsBean;

    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // The toolbar acts as the action bar with its own title hidden, so title_tv carries the
        // screen title.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("商品详情");
        // The banner and comment adapter are built before the presenter is attached and asked for
        // data, so callbacks that fill bannerList or mAdapter find them ready.
        initBanner();
        mAdapter = new GoodsCommentAdapter(this, null, R.layout.item_goodscomment);
        listview.setAdapter(mAdapter);
        goodsDetialPresenter.attachView(this);
        goodsDetialPresenter.initData(this, goodsid, mainLayout);

    }

    private MyBannerAdapter myBannerAdapter;
    private ArrayList<BannerBean> bannerList;

    private void initBanner() {
        // Height is width times 5.0/5.0, which gives a square: a width of 1080 gives a banner of
        // 1080 by 1080.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.width, (int) (App.width * 5.0 / 5.0));
        layout_banner.setLayoutParams(layoutParams);
        bannerList = new ArrayList<>();
        // The adapter holds this same list object, so setBannerView refills it in place and only
        // has to notify the banner.
        myBannerAdapter = new MyBannerAdapter(bannerList, this);
        layout_banner.setBannerAdapter(myBannerAdapter);
        layout_banner.setOnBannerItemClickListener(this);
        layout_banner.setFocusable(true);
        layout_banner.setFocusableInTouchMode(true);
        layout_banner.requestFocus();
    }

    @Override
    public void onItemClick(int index, BannerBean image) {
    }

    void left_btn() {
        finish();
    }

    void shop_layout() {
        goodsDetialPresenter.shopClick();
    }

    @Override
    public void set_nav_indicator(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        ViewGroup.LayoutParams para = iv_nav_indicator.getLayoutParams();
        para.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(para);
    }

    @Override
    public void set_Title(ArrayList<TextView> arrayList) {
        // Each tab gets one weight unit. Each tab's click handler casts its tag to int, so every
        // TextView passed in must carry an Integer tag. Tab 0 is highlighted first.
        layout_nav.setWeightSum(arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setOnClickListener(new MyClickListener());
            layout_nav.addView(arrayList.get(i));
        }
        goodsDetialPresenter.changTextColor(0);
    }

    @Override
    public void setBannerView(ArrayList<BannerBean> arrayList) {
        // A null or empty list hides the banner and leaves the old entries in place. Otherwise the
        // shared list is replaced and the banner redrawn.
        if (arrayList != null && arrayList.size() > 0) {
            bannerList.clear();
            bannerList.addAll(arrayList);
            Logger.getLogger("setBannerView").i(arrayList.toString());
            layout_banner.notifyDataHasChanged();
            layout_banner.setVisibility(View.VISIBLE);
        } else {
            layout_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGoodsComments(ArrayList<GoodsCommentBean> arrayList) {
        mAdapter.setmDatas(arrayList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGoodsStandard(List<GoodsStandardBean> arrayList) {
    }

    @Override
    public void setDetialImage(View view) {
        // Views are appended, so each call adds another image below the earlier ones.
        layout_03.addView(view);
    }

    @Override
    public void setTheTextView(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity bean) {
        // The price gets a yen sign prefix, and the sales count gets a label in front.
        item_price.setText("￥" + bean.getPrice());
        item_sales_volume.setText("销量：" + bean.getSalesNum());
        item_title.setText(bean.getName());
    }

    @Override
    public void toShopPager(ShopBean shopBean) {
        MerchantActivity_.intent(this).shopBean(shopBean).start();
    }

    @Override
    public void setShopInfo(ShopBean shopBean) {
        shop_layout.setVisibility(View.VISIBLE);
        GlideUtils.with(this).loadIntoImage(shopBean.shopImg, shopimg);
        shopname_tv.setText(shopBean.shopname);
        shopcontent_tv.setText(getString(R.string.salesVolumeAndTotal, shopBean.salesVolume, shopBean.totalNum));
        // Only the exact string "1" shows the badge. Any other value, null included, hides it,
        // because equals is called on the literal.
        if ("1".equals(shopBean.zytype)) {
            item_zytype.setVisibility(View.VISIBLE);
        } else {
            item_zytype.setVisibility(View.GONE);
        }
    }

    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One tag drives the slide, the highlight and the content switch. Tags other than 0
            // and 1 only move the indicator and recolour the tabs.
            startAnim((int) v.getTag());
            goodsDetialPresenter.changTextColor((int) v.getTag());
            switch ((int) v.getTag()) {
                case 0:
                    layout_03.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    empty_tv.setVisibility(View.GONE);
                    break;
                case 1:
                    layout_03.setVisibility(View.GONE);
                    // With no comments, the list keeps its earlier visibility and only the empty
                    // message appears.
                    if (mAdapter.getCount() > 0) {
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        empty_tv.setText("暂无商品评价信息！");
                        empty_tv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    private void startAnim(int left) {
        // TranslateAnimation moves only the drawing, not the layout, so both ends are offsets from
        // the indicator's laid-out position. With 300-pixel tabs, going from tab 0 to tab 2 slides
        // from 0 to 600.
        TranslateAnimation translateAnimation = new TranslateAnimation(currentIndicatorLeft, indicatorWidth * left, 0, 0);
        //图片滚动速度匀速
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(100);
        // Holds the indicator at its end offset after the 100 ms slide instead of letting it snap
        // back.
        translateAnimation.setFillAfter(true);
        iv_nav_indicator.startAnimation(translateAnimation);
        // Saved so the next slide starts where this one ended.
        currentIndicatorLeft = indicatorWidth * left;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attachView made in afterViews, after the base teardown.
        goodsDetialPresenter.detachView();
    }
}
