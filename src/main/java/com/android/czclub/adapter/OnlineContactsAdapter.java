/*
 * Lists contacts found online: each row shows a circular avatar, the remark name or else the
 * nickname, and an add button only for users who are not yet friends. Tapping add hands the
 * contact id to the hosting Context, which must implement AddfriendCallback or the cast throws.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.callback.AddfriendCallback;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;
import com.zhl.library.util.Utility;

import java.util.List;

public class OnlineContactsAdapter extends CommonAdapter<ContactEntity> {
    public OnlineContactsAdapter(Context context, List<ContactEntity> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, final ContactEntity contactEntity, int i) {
        GlideUtils.with(mContext).loadIntoWithCircle(mContext,contactEntity.getHeadUrl(), (ImageView) viewHolder.getView(R.id.headimg),R.mipmap.me_user2,R.mipmap.me_user2);
        // A non-empty remark name is preferred; an empty or null one falls back to the nickname.
        viewHolder.setData(R.id.item_name, Utility.isEmptyOrNull(contactEntity.getNotesname()) ? contactEntity.getNickname() : contactEntity.getNotesname());
        viewHolder.getView(R.id.item_state).setVisibility(View.GONE);
        // The add listener below is attached regardless, but for friends its view is gone, so only
        // non-friends can tap it.
        if(contactEntity.getIsfriend()){
            viewHolder.getView(R.id.add_tv).setVisibility(View.GONE);
        }else{
            viewHolder.getView(R.id.add_tv).setVisibility(View.VISIBLE);
        }
        // The screen showing these rows (ContactsSearchfriendActivity) adds the tapped user.
        viewHolder.getView(R.id.add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddfriendCallback) mContext).addcallback(contactEntity.getContactId());
            }
        });
    }
}
