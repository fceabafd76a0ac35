/*
 * RecyclerView adapter over phone contacts where each row shows name and number, and member rows
 * show the number through a formatted resource and load the avatar as a circle. The holder is an
 * inner class: it sets its click listener once in its constructor and reads mDatas and the
 * callback at tap time, so both setters affect later taps without rebinding. setmDatas does not
 * notify the RecyclerView of the change.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.ContactsBean;
import com.android.czclub.callback.IItemClickCallBack;
import com.android.czclub.utils.GlideUtils;

import java.util.List;

/**
 * RecyclerView adapter for phone-book contacts: name, number, and for members (type "1" or "2")
 * their avatar and a member mark.
 */
public class LocalContactsAdapter extends RecyclerView.Adapter<LocalContactsAdapter.ViewHolder> {
    private Context mContext;
    private List<ContactsBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Optional; typed on ContactsBean so the receiver gets the tapped bean along with its
     * position.
     */
    private IItemClickCallBack<ContactsBean> mIItemClickCallBack;

    public LocalContactsAdapter(Context context, List<ContactsBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
    }

    public void setmIItemClickCallBack(IItemClickCallBack<ContactsBean> mIItemClickCallBack) {
        this.mIItemClickCallBack = mIItemClickCallBack;
    }

    public void setmDatas(List<ContactsBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this only runs when mDatas is set.
        ContactsBean bean = mDatas.get(position);
        // Calling equals on the constant keeps a null type from throwing; such a contact counts as
        // a non-member.
        boolean member = "1".equals(bean.getType()) || "2".equals(bean.getType());
        holder.item_name.setText(bean.getName());
        // Members see their number through the member_phone format resource; others see the bare
        // number.
        holder.item_state.setText(member ? mContext.getString(R.string.member_phone, bean.getPhone()) : bean.getPhone());
        if (member) {
            GlideUtils.with(mContext).loadIntoWithCircle(mContext, bean.getImageUrl(), holder.headimg, R.mipmap.me_user2, R.mipmap.me_user2);
        } else {
            // Non-members get the default icon explicitly so a recycled holder does not keep a
            // member's avatar.
            holder.headimg.setImageResource(R.mipmap.me_user2);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_name;
        TextView item_state;
        ImageView headimg;

        public ViewHolder(View itemView) {
            super(itemView);
            // getAdapterPosition() is read at tap time, so the reported bean and position follow
            // inserts or removals made after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mIItemClickCallBack) {
                        mIItemClickCallBack.itemClick(mDatas.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_state = (TextView) itemView.findViewById(R.id.item_state);
            headimg = (ImageView) itemView.findViewById(R.id.headimg);
            // The add label and check area are hidden once per holder; no bind code shows them
            // again.
            itemView.findViewById(R.id.add_tv).setVisibility(View.GONE);
            itemView.findViewById(R.id.check_layout).setVisibility(View.GONE);
        }
    }
}
