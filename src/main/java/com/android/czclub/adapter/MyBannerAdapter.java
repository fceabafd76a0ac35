/*
 * Supplies banner slides from BannerBean entries: each slide shows only its image, loaded by URL
 * through GlideUtils with two drawable resources passed to the loader.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.BannerBean;
import com.android.czclub.utils.GlideUtils;
import com.android.mybanner.BannerAdapter;

import java.util.List;

/**
 * 广告条
 */
public class MyBannerAdapter extends BannerAdapter<BannerBean> {

    private Context mContext;

    public MyBannerAdapter(List<BannerBean> dataList, Context mContext) {
        super(dataList);
        this.mContext = mContext;
    }

    @Override
    protected void bindTips(TextView tv, BannerBean bannerBean) {
        // The tip text view is hidden for every slide, so no BannerBean field other than imageUrl
        // reaches the screen.
        tv.setVisibility(View.GONE);
    }

    @Override
    public void bindImage(ImageView imageView, BannerBean bannerBean) {
        GlideUtils.with(mContext).loadIntoImage(bannerBean.imageUrl, imageView, R.mipmap.empty_pic_bg, R.mipmap.empty_photo);

    }
}
