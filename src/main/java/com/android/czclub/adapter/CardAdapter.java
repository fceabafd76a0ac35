/*
 * Lists membership cards by name and fee and highlights the one whose index equals the public
 * field position by marking its row layout selected.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.bean.CardBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** A membership card choice (i_card): name and fee; position is the chosen card. */
public class CardAdapter extends CommonAdapter<CardBean> {
    /**
     * Index of the chosen card, 0 by default; dealView reads it only when a row is bound, so a
     * change shows once the rows are redrawn.
     */
    public int position = 0;

    public CardAdapter(Context context, List<CardBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, CardBean item, int position) {
        viewHolder.setData(R.id.item_title, item.name);
        viewHolder.setData(R.id.item_price, item.price);
        // The parameter position shadows the field, so this.position is needed; with the field at
        // 2, only the third row is selected.
        viewHolder.getView(R.id.item_layout).setSelected(position == this.position);
    }
}
