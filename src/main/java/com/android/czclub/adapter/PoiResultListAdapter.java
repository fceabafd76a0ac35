/*
 * Lists Baidu map POI search results, one row per PoiInfo showing its name and address fields as
 * the search returned them.
 */
package com.android.czclub.adapter;

import android.content.Context;

import com.android.czclub.R;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

public class PoiResultListAdapter extends CommonAdapter<PoiInfo> {
    public PoiResultListAdapter(Context context, List<PoiInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, PoiInfo info, int i) {
        viewHolder.setData(R.id.item_name,info.name);
        viewHolder.setData(R.id.item_addr,info.address);
    }
}
