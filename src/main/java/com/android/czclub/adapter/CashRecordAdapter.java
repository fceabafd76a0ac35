/*
 * Shows each trading record in a row with only its title text; the adapter keeps no state and
 * handles no clicks.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.bean.TradingRecordBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** A withdrawal record row (item_cashrecord): its month. */
public class CashRecordAdapter extends CommonAdapter<TradingRecordBean> {

    public CashRecordAdapter(Context context, List<TradingRecordBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, TradingRecordBean item, int position) {
        // getTitle() is the only value of the record put on the row.
        viewHolder.setData(R.id.item_title, item.getTitle());
    }
}
