/*
 * Stand-in for com.android.mybanner.BannerAdapter, an outside library that no registry serves:
 * the data list of a Banner and how one item fills its image and caption.
 */
package com.android.mybanner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {
    private final List<T> dataList;

    public BannerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    protected abstract void bindTips(TextView tv, T item);

    protected abstract void bindImage(ImageView imageView, T item);

    public List<T> getDataList() {
        return dataList;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
