package com.android.czclub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scrolling strip of news category titles above the news pager.
 */
public class NewsTitleHorizontalScrollView extends HorizontalScrollView {

    public NewsTitleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
