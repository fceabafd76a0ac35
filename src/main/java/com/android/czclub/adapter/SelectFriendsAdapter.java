package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;

import com.android.czclub.entities.ContactEntity;

import java.util.List;

/**
 * Friend list with a check box on each row; the box shows the entity's checked state, which the
 * screens toggle in their item click callback.
 */
public class SelectFriendsAdapter extends MyFriendsAdapter {

    public SelectFriendsAdapter(Context context, List<ContactEntity> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.check_layout.setVisibility(View.VISIBLE);
        holder.checkbox.setChecked(mDatas.get(position).getChecked());
    }
}
