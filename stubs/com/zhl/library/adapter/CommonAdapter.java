/*
 * Stand-in for com.zhl.library.adapter.CommonAdapter, an outside library that no registry serves:
 * a list adapter over a data list and one row layout; subclasses bind a row in dealView.
 */
package com.zhl.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mDatas;
    private final int itemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void dealView(ViewHolder viewHolder, T item, int position);

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<T> list) {
        this.mDatas = list;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, itemLayoutId);
        dealView(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
