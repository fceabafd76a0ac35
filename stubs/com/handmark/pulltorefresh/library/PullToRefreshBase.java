/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (the served 2.1.1 apklib is sources
 * that do not build on current Android, so a replacement): a vertical layout around a scrolling view.
 * Dragging past the view's start or end (as the Mode allows) shows that side's label; letting go
 * further than the threshold shows the refreshing label and calls onRefresh until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Indicator header;
    private final Indicator footer;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private Indicator pulling;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new Indicator(context);
        footer = new Indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A refresh is armed once the drag passes four touch slops, whereas the library arms it
        // only when the pulled indicator has come out past its full height.
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.pull = label;
                if (includeEnd) footer.pull = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) header.refreshing = label;
                if (includeEnd) footer.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.release = label;
                if (includeEnd) footer.release = label;
            }
        };
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pulling == null && !refreshing) {
            float dy = ev.getY() - downY;
            if ((mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && dy > 0 && isReadyForPullStart()) {
                pulling = header;
            } else if ((mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && dy < 0 && isReadyForPullEnd()) {
                pulling = footer;
            }
        }
        return pulling != null && !refreshing;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onInterceptTouchEvent(ev)) {
            return ev.getAction() == MotionEvent.ACTION_DOWN;
        }
        boolean past = Math.abs(ev.getY() - downY) > threshold;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            pulling.show(past ? pulling.release : pulling.pull);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && past) {
            refreshing = true;
            pulling.show(pulling.refreshing);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return true;
    }

    /**
     * The indicator is plain text that appears in place, unlike the library's header and footer,
     * which slide in with the drag and show an image beside the labels.
     */
    private static class Indicator extends TextView {
        /**
         * The labels start empty here, whereas the library fills them with its own default pull,
         * release and refreshing texts.
         */
        CharSequence pull = "";
        CharSequence refreshing = "";
        CharSequence release = "";

        Indicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }
    }
}
