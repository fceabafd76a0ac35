/*
 * Lays out each second-level class as a row with its name and image, then builds one tile per
 * third-level class inside the row's tile container. Tiles are inflated by hand rather than
 * through a nested adapter, and a tile tap reports the group's class id and that tile's bean to
 * one optional callback set through setmIClickCallBack.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.ClassificationBean;
import com.android.czclub.bean.GroupClassificationBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * One row per second-level class (name and image) with its third-level tiles; a tile tap goes to
 * the callback.
 */
public class GroupClassificationAdapter extends CommonAdapter<GroupClassificationBean> {
    /**
     * Optional; read when a tile is tapped, so tiles do nothing while it is null.
     */
    private IClickCallBack mIClickCallBack;

    public GroupClassificationAdapter(Context context, List<GroupClassificationBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void setmIClickCallBack(IClickCallBack mIClickCallBack) {
        this.mIClickCallBack = mIClickCallBack;
    }

    @Override
    public void dealView(ViewHolder viewHolder, final GroupClassificationBean group, int i) {
        viewHolder.setData(R.id.item_title, group.getClassName());
        GlideUtils.with(mContext).loadIntoImage(group.getClassImg(), (ImageView) viewHolder.getView(R.id.item_img));
        LinearLayout tiles = (LinearLayout) viewHolder.getView(R.id.item_tiles);
        // Drops tiles from an earlier bind so a reused row does not add the new group's tiles to
        // the old ones; a row that showed 4 tiles and is bound to a group with 2 ends with 2.
        tiles.removeAllViews();
        for (final ClassificationBean bean : group.getClassificationList()) {
            // Inflated against the container without attaching (false), so the tile gets the
            // container's layout params; addView attaches it after it is filled.
            View tile = LayoutInflater.from(mContext).inflate(R.layout.item_classification_tile, tiles, false);
            ((TextView) tile.findViewById(R.id.item_title)).setText(bean.title);
            GlideUtils.with(mContext).loadIntoImage(bean.imgUrl, (ImageView) tile.findViewById(R.id.item_img));
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // group and bean are final captures, so each tile reports its own class along
                    // with the group id from this bind.
                    if (mIClickCallBack != null) mIClickCallBack.itemClickCallBack(group.getClassId(), bean);
                }
            });
            tiles.addView(tile);
        }
    }

    public interface IClickCallBack {
        void itemClickCallBack(String groupid, ClassificationBean classificationBean);
    }
}
