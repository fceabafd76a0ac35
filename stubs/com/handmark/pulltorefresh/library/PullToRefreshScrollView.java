/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshScrollView (the served 2.1.1 apklib is
 * sources that do not build on current Android, so a replacement): PullToRefreshBase around a ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = getRefreshableView().getChildAt(0);
        return child == null || getRefreshableView().getScrollY() >= child.getHeight() - getRefreshableView().getHeight();
    }
}
