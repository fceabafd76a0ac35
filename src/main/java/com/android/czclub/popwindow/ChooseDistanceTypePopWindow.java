/*
 * A drop-down that shows itself: a white ListView of two distance orders under the anchor. A tap
 * passes the row index, 0 or 1, to the listener set through setmIUpdateListener.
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

/**
 * Drop-down of the two distance orders under the anchor: position 0 "由近到远", 1 "由远到近". It
 * shows itself when built and hands the picked position to the listener.
 */
public class ChooseDistanceTypePopWindow extends PopupWindow {
    /**
     * Null until set, and the popup is already showing before it can be set; taps made before then
     * do nothing.
     */
    private clickBack mIUpdateListener;

    public ChooseDistanceTypePopWindow(Activity context, View anchor) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        // The array order alone maps positions to orders, so reordering it changes what callers
        // receive.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"由近到远", "由远到近"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIUpdateListener != null) mIUpdateListener.clickback(position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a non-null transparent background, lets the back key or an outside
        // touch dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Shown last, once content and size are set.
        showAsDropDown(anchor);
    }

    public void setmIUpdateListener(clickBack mIUpdateListener) {
        this.mIUpdateListener = mIUpdateListener;
    }

    public interface clickBack {
        void clickback(int position);
    }
}
