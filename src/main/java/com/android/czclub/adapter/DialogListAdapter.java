/*
 * Fills each list-dialog row with the name of its DialogListBean; selection and clicks are left to
 * whatever hosts the adapter.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.bean.DialogListBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** A choice row of a list dialog (item_dialoglist). */
public class DialogListAdapter extends CommonAdapter<DialogListBean> {

    public DialogListAdapter(Context context, List<DialogListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, DialogListBean item, int position) {
        // Only name is rendered; no other field of the item reaches the row.
        viewHolder.setData(R.id.item_title, item.name);
    }
}
