/*
 * Binds each comment to a row: the avatar image loaded from its URL, then name, time, star rating
 * and text, with no click handling.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsCommentBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * Comment rows: avatar, name, time, stars and text.
 */
public class GoodsCommentAdapter extends CommonAdapter<GoodsCommentBean> {
    public GoodsCommentAdapter(Context context, List<GoodsCommentBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, GoodsCommentBean bean, int i) {
        GlideUtils.with(mContext).loadIntoImage(bean.imageUrl, (ImageView) viewHolder.getView(R.id.item_img));
        viewHolder.setData(R.id.item_name, bean.name);
        viewHolder.setData(R.id.item_time, bean.time);
        ((RatingBar) viewHolder.getView(R.id.item_star)).setRating(bean.star);
        viewHolder.setData(R.id.item_content, bean.content);
    }
}
