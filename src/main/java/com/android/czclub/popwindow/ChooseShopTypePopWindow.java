/*
 * Lists the names of the given shop types in a drop-down under the anchor that shows itself when
 * built. A tap passes the DialogListBean at that row back to the listener.
 */
package com.android.czclub.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.czclub.bean.DialogListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of shop types under the anchor; it shows itself when built and hands the picked
 * type to the listener.
 */
public class ChooseShopTypePopWindow extends PopupWindow {
    /**
     * Null until set after construction; taps made before then are ignored.
     */
    private clickBack mIUpdateListener;

    public ChooseShopTypePopWindow(Activity context, View anchor, final List<DialogListBean> types) {
        super(context);
        // names is filled in the same order as types, so a row's position indexes the same entry
        // in types. An empty list gives an empty popup.
        List<String> names = new ArrayList<>();
        for (DialogListBean bean : types) {
            names.add(bean.name);
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // types is the caller's list and is not copied here, so later changes to it change
                // which bean a tap returns.
                if (mIUpdateListener != null) mIUpdateListener.back(types.get(position));
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a non-null transparent background, lets the back key or an outside
        // touch dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        showAsDropDown(anchor);
    }

    public void setmIUpdateListener(clickBack mIUpdateListener) {
        this.mIUpdateListener = mIUpdateListener;
    }

    public interface clickBack {
        void back(DialogListBean listBean);
    }
}
