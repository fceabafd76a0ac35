/*
 * Splits the list into pages of columns x rows items and builds one GridView and one dot view per
 * page. It then hands the grids to a PagerAdapter that keeps all of them in memory. A page change
 * recolors the dots: red for the current page and light gray for the rest. A click on a cell
 * passes that cell's ClassificationBean to the IOnItemClick given to InitViewPager. The context
 * comes from GridViewPagerUtils_.
 */
package com.android.czclub.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.bean.ClassificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a list of classification items out as pages of a ViewPager, columns x rows per page, each
 * item an icon (imgUrl) over its title, with one dot per page marking the current one.
 */
public class GridViewPagerUtils {
    protected Context context;
    private int columns = 4;
    private int rows = 2;

    public interface IOnItemClick {
        void itemCLick(ClassificationBean item);
    }

    /**
     * These values are read only when InitViewPager runs, so later changes do not rebuild pages
     * already made. Both must be at least 1, because a page size of 0 stops the paging loop from
     * advancing.
     */
    public void setColumnsAndRows(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public void InitViewPager(List<ClassificationBean> list, final LinearLayout dotsLayout, ViewPager viewPager,
                              final IOnItemClick l) {
        // With 4 x 2 and 19 items, the pages hold items 0–7, 8–15 and 16–18, which gives three
        // pages and three dots.
        final int perPage = columns * rows;
        final List<View> pages = new ArrayList<>();
        // Clears the dots from an earlier call so their count matches the new page count.
        dotsLayout.removeAllViews();
        float dp = context.getResources().getDisplayMetrics().density;
        for (int start = 0; start < list.size(); start += perPage) {
            // subList is a view of the caller's list, so that list must not change structurally
            // afterwards or item access on a click fails.
            final List<ClassificationBean> items = list.subList(start, Math.min(start + perPage, list.size()));
            GridView grid = new GridView(context);
            grid.setNumColumns(columns);
            grid.setAdapter(new ItemAdapter(items));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position counts within this page's grid, so it indexes this page's sublist
                    // rather than the whole list.
                    l.itemCLick(items.get(position));
                }
            });
            pages.add(grid);
            View dot = new View(context);
            // Dots are 6 dp square with 3 dp on each side. At density 3 that is 18 px with 9 px
            // margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.round(6 * dp), Math.round(6 * dp));
            lp.setMargins(Math.round(3 * dp), 0, Math.round(3 * dp), 0);
            dotsLayout.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page view is built once and reused, and the adapter only attaches and
                // detaches it.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(dotsLayout, position);
            }
        });
        // Page 0 is shown after setAdapter without an onPageSelected call, so its dot is marked
        // here. An empty list gives no pages and no dots, and this call then does nothing.
        markDot(dotsLayout, 0);
    }

    private static void markDot(LinearLayout dotsLayout, int current) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Each dot gets its own drawable, because one shared drawable would recolor all the
            // dots together.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.RED : Color.LTGRAY);
            dotsLayout.getChildAt(i).setBackground(shape);
        }
    }

    private class ItemAdapter extends BaseAdapter {
        private final List<ClassificationBean> items;

        ItemAdapter(List<ClassificationBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call, with a 40 dp icon above a centered title and 8 dp
            // of padding above and below.
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, Math.round(8 * dp), 0, Math.round(8 * dp));
            ImageView icon = new ImageView(context);
            cell.addView(icon, new LinearLayout.LayoutParams(Math.round(40 * dp), Math.round(40 * dp)));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            ClassificationBean item = items.get(position);
            title.setText(item.title);
            // The icon is fetched from imgUrl by Glide, through a new GlideUtils tied to this
            // context.
            GlideUtils.with(context).loadIntoImage(item.imgUrl, icon);
            return cell;
        }
    }
}
