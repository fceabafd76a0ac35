package com.android.czclub.decoration;

import android.content.Context;

/**
 * A line between the rows of a RecyclerView list.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
