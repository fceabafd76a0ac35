/*
 * Shows a notice list in which each row carries only the notice's title and time, written as
 * NoticeListBean returns them, with no formatting or click handling in this adapter.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.android.czclub.bean.NoticeListBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

public class NoticeListAdapter extends CommonAdapter<NoticeListBean> {
    public NoticeListAdapter(Context context, List<NoticeListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, NoticeListBean noticeListBean, int i) {
        viewHolder.setData(R.id.item_notice_title,noticeListBean.getTitle());
        viewHolder.setData(R.id.item_notice_time,noticeListBean.getTime());
    }
}
