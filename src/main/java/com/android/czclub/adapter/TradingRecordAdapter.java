/*
 * Binds each TradingRecordBean into the row layout given as itemLayoutId, through CommonAdapter's
 * dealView.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.bean.TradingRecordBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** A money record row (item_trading_record): title, time and the signed amount. */
public class TradingRecordAdapter extends CommonAdapter<TradingRecordBean> {

    public TradingRecordAdapter(Context context, List<TradingRecordBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, TradingRecordBean item, int position) {
        viewHolder.setData(R.id.item_title, item.getTitle());
        viewHolder.setData(R.id.item_time, item.getTime());
        // The amount is shown exactly as the bean's string, with no formatting here, so any sign
        // or currency text has to be in the data already.
        viewHolder.setData(R.id.item_money, item.getMoney());
    }
}
