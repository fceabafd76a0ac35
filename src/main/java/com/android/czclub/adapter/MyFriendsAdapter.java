/*
 * Backs the contacts RecyclerView: every row is inflated from one item layout, filled from a
 * ContactEntity and reports taps through an optional IItemClickCallBack. Ordinary rows get an
 * avatar loaded through GlideUtils and a display name, while the first two positions may be
 * special entries. The state label, add button and checkbox area of the shared layout stay hidden
 * on every row.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.callback.IItemClickCallBack;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.view.mainfragment.ContactsFragment;
import com.zhl.library.util.Utility;

import java.util.List;

public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.ViewHolder> {
    protected Context mContext;
    protected List<ContactEntity> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private IItemClickCallBack mIItemClickCallBack;

    public void setmIItemClickCallBack(IItemClickCallBack mIItemClickCallBack) {
        this.mIItemClickCallBack = mIItemClickCallBack;
    }

    public MyFriendsAdapter(Context context, List<ContactEntity> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
    }

    public List<ContactEntity> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; getItemCount and binding
     * read mDatas directly, so the caller must refresh the adapter afterwards.
     */
    public void setmDatas(List<ContactEntity> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while layout params
        // still come from parent.
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_item_contacts, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactEntity contactEntity = mDatas.get(position);
        // The pinned rows at positions 0 and 1 carry titles[0] and titles[1] as nicknames, and get
        // that title and a fixed icon instead of a loaded avatar.
        if (position == 0 && ContactsFragment.titles[0].equalsIgnoreCase(contactEntity.getNickname())) {
            holder.item_name.setText(ContactsFragment.titles[0]);
            holder.headimg.setImageResource(R.mipmap.ben_user);
        } else if (position == 1 && ContactsFragment.titles[1].equalsIgnoreCase(contactEntity.getNickname())) {
            holder.item_name.setText(ContactsFragment.titles[1]);
            holder.headimg.setImageResource(R.mipmap.qun_user);
        }else{
            GlideUtils.with(mContext).loadIntoWithCircleRefresh(mContext, contactEntity.getHeadUrl(), holder.headimg,contactEntity.getImagetime());
            // A non-empty remark name wins over the nickname: with nickname A and remark B the row
            // shows B, with an empty or null remark it shows A.
            holder.item_name.setText(Utility.isEmptyOrNull(contactEntity.getNotesname()) ? contactEntity.getNickname() : contactEntity.getNotesname());
        }
        // Hidden unconditionally on each bind, so every row of this adapter shows only avatar and
        // name.
        holder.item_state.setVisibility(View.GONE);
        holder.add_tv.setVisibility(View.GONE);
        holder.check_layout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_name;
        TextView item_state;
        ImageView headimg;
        View check_layout;
        CheckBox checkbox;
        TextView add_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The position is read at tap time, so the callback gets the entry currently bound to
            // this holder, not the one from when the holder was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mIItemClickCallBack) {
                        mIItemClickCallBack.itemClick(mDatas.get(getPosition()), getPosition());
                    }
                }
            });
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_state = (TextView) itemView.findViewById(R.id.item_state);
            add_tv = (TextView) itemView.findViewById(R.id.add_tv);
            headimg = (ImageView) itemView.findViewById(R.id.headimg);
            check_layout = (View) itemView.findViewById(R.id.check_layout);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
