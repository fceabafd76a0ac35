/*
 * Draws a vertical timeline in which each row shows a QGKDBean's content and time between two
 * connector line views, one above (item_line1) and one below (item_line2).
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;

import com.android.czclub.R;
import com.android.czclub.bean.QGKDBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

public class QGKDAdapter extends CommonAdapter<QGKDBean> {
    public QGKDAdapter(Context context, List<QGKDBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, QGKDBean qgkdBean, int i) {
        // The first row hides its upper line and the last its lower one: with 3 rows, row 0 hides
        // item_line1, row 2 hides item_line2 and row 1 shows both; a single row takes the first
        // branch and keeps its lower line.
        if (i == 0) {
            viewHolder.getView(R.id.item_line1).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.item_line2).setVisibility(View.VISIBLE);
        } else if (i == getCount() - 1) {
            viewHolder.getView(R.id.item_line2).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.item_line1).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.item_line2).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_line1).setVisibility(View.VISIBLE);

        }
        viewHolder.setData(R.id.item_content, qgkdBean.getContent());
        viewHolder.setData(R.id.item_time, qgkdBean.getTime());
    }
}
