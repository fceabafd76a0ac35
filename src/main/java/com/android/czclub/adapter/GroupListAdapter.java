/*
 * Shows each group as a round picture and its name, and hides three parts of the row layout that
 * this list does not use.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of groups or discussions: round picture and name.
 */
public class GroupListAdapter extends CommonAdapter<GroupEntity> {
    public GroupListAdapter(Context context, List<GroupEntity> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, GroupEntity groupEntity, int i) {
        // Loads the picture cropped to a circle, with qun_user passed twice as the fallback
        // images.
        GlideUtils.with(mContext).loadIntoWithCircle(mContext, groupEntity.getGroupimg(), (ImageView) viewHolder.getView(R.id.headimg), R.mipmap.qun_user, R.mipmap.qun_user);
        viewHolder.setData(R.id.item_name, groupEntity.getGroupname());
        // The state text, the add label and the check area are hidden on every bind, so none of
        // them shows on any row of this list.
        viewHolder.getView(R.id.item_state).setVisibility(View.GONE);
        viewHolder.getView(R.id.add_tv).setVisibility(View.GONE);
        viewHolder.getView(R.id.check_layout).setVisibility(View.GONE);
    }
}
