/*
 * Binds each stored push message to a row with its title, content and time as plain text, without
 * click handling.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.entities.PushMessageEntity;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of stored push messages: title, first line of the content, and time.
 */
public class MessageAdapter extends CommonAdapter<PushMessageEntity> {
    public MessageAdapter(Context context, List<PushMessageEntity> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, PushMessageEntity entity, int i) {
        viewHolder.setData(R.id.message_title, entity.getTitle());
        // The full content string is set; how much of it shows depends on the row's text view.
        viewHolder.setData(R.id.message_content, entity.getContent());
        viewHolder.setData(R.id.message_time, entity.getTime());
    }
}
