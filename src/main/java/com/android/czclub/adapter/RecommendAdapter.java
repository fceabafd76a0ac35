/*
 * Binds each recommended user to a row with the name and time from the bean's getters; the adapter
 * keeps no state and handles no clicks.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.bean.RecommendBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** A row of my recommendations (item_recommend): the user's name and registration time. */
public class RecommendAdapter extends CommonAdapter<RecommendBean> {

    public RecommendAdapter(Context context, List<RecommendBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, RecommendBean item, int position) {
        viewHolder.setData(R.id.item_title, item.getName());
        // The time is shown as getTime() returns it, without any formatting.
        viewHolder.setData(R.id.item_time, item.getTime());
    }
}
