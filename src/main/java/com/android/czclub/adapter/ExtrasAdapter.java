/*
 * Shows each tool as an image loaded through GlideUtils from its URL, together with its title, and
 * handles no clicks.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.czclub.utils.GlideUtils;
import com.android.czclub.R;
import com.android.czclub.bean.ExtrasBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** A tool of the tools grid (item_extras): its picture and name. */
public class ExtrasAdapter extends CommonAdapter<ExtrasBean> {

    public ExtrasAdapter(Context context, List<ExtrasBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, ExtrasBean item, int position) {
        // The image is fetched from getImgUrl() through GlideUtils into the row's item_img view,
        // using the adapter's context.
        GlideUtils.with(mContext).loadIntoImage(item.getImgUrl(), (ImageView) viewHolder.getView(R.id.item_img));
        viewHolder.setData(R.id.item_title, item.getTitle());
    }
}
