/*
 * Plain BaseAdapter for the member grid that appends two action cells when the manager flag is
 * set. getCount adds the two cells, getItem returns null for them, and getView uses that null to
 * draw the add or remove cell by position. Neither setter refreshes the grid by itself.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.entities.GroupMemberEntity;
import com.android.czclub.utils.GlideUtils;

import java.util.List;

/**
 * Grid of group members. For a manager two action cells follow the members: "add" at count-2 and
 * "remove" at count-1; the screens act on those positions.
 */
public class GroupMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupMemberEntity> mDatas;
    /**
     * false by default, so a new adapter shows members only until setManager(true) is called.
     */
    private boolean isManager;

    public GroupMemberAdapter(Context context, List<GroupMemberEntity> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public void setmDatas(List<GroupMemberEntity> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * A null list counts as zero members, so a manager with no data still gets the two action
     * cells.
     */
    private int memberCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getCount() {
        // With 5 members and the manager flag: 7 cells, members at 0-4, add at 5, remove at 6.
        return memberCount() + (isManager ? 2 : 0);
    }

    @Override
    public GroupMemberEntity getItem(int position) {
        // null marks an action cell; inside the count this only happens when the manager flag is
        // set.
        return position < memberCount() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse; every branch below sets both image and
        // text, so a recycled cell keeps nothing from its last use.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false);
        }
        ImageView headimg = (ImageView) convertView.findViewById(R.id.headimg);
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        GroupMemberEntity entity = getItem(position);
        if (entity != null) {
            GlideUtils.with(mContext).loadIntoWithCircle(mContext, entity.getHeadUrl(), headimg, R.mipmap.me_user2, R.mipmap.me_user2);
            name.setText(entity.getNickname());
        } else if (position == getCount() - 2) {
            headimg.setImageResource(R.drawable.member_add);
            name.setText(R.string.add);
        } else {
            headimg.setImageResource(R.drawable.member_remove);
            name.setText(R.string.remove);
        }
        return convertView;
    }
}
