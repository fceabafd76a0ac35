/*
 * Stand-in for com.android.mybanner.Banner, an outside library that no registry serves:
 * a paging banner, one image page per item of its BannerAdapter, a caption under it, and item taps.
 */
package com.android.mybanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Wraps a ViewPager with a caption TextView along its bottom edge. The inner PagerAdapter reads
 * its count and items from whichever BannerAdapter is set, and makes a CENTER_CROP ImageView for
 * each page whose tap calls the listener. It returns POSITION_NONE, so notifyDataHasChanged
 * rebuilds every page. Selecting a page refreshes the caption.
 */
public class Banner extends FrameLayout {

    public interface OnBannerItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private final ViewPager pager;
    private final TextView tips;
    @SuppressWarnings("rawtypes")
    private BannerAdapter adapter;
    @SuppressWarnings("rawtypes")
    private OnBannerItemClickListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tips = new TextView(context);
        addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindTips(position);
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter == null ? 0 : adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final Object item = adapter.getDataList().get(position);
                adapter.bindImage(image, item);
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        this.adapter = adapter;
        notifyDataHasChanged();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener<?> listener) {
        this.listener = listener;
    }

    /** Rebuilds the pages from the adapter's list as it is now. */
    public void notifyDataHasChanged() {
        pager.getAdapter().notifyDataSetChanged();
        bindTips(pager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    private void bindTips(int position) {
        if (adapter != null && position < adapter.getCount()) {
            adapter.bindTips(tips, adapter.getDataList().get(position));
        }
    }
}
