/*
 * Shows a strip of channel labels above a ViewPager that has one headline list per channel, and
 * keeps the two in step: a tap on a label moves the pager, and a page change recolours the labels
 * through select. Each page, when it is created, starts a new thread that asks the news API for
 * the first ten headlines of its channel and posts the titles back to the main thread through
 * handler. Tapping a headline opens TopNewsDetialActivity_ with that item's title and url.
 */
package com.android.czclub.view.extras;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.config.AliConstants;
import com.android.czclub.httputils.util.HttpUtils;
import com.android.czclub.widget.NewsTitleHorizontalScrollView;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头条新闻: a strip of news channels over a pager, one list of headlines per channel, read from the
 * news API; a headline opens in TopNewsDetialActivity.
 */
public class HeadlineNewsActivity extends BaseActivity {
    /**
     * Each entry is both a tab label and the channel query value, and its index is its page index.
     */
    private static final String[] CHANNELS = {"头条", "新闻", "财经", "体育", "娱乐"};
    TextView title_tv;
    View left_btn;
    Toolbar toolbar;
    NewsTitleHorizontalScrollView myHorizeontal;
    ViewPager viewPager;

    /**
     * Kept in the same order as CHANNELS, so titles.get(i) is the label for page i.
     */
    private final List<TextView> titles = new ArrayList<>();
    /**
     * Bound to the main looper so that the worker thread in load can hand its results to the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("头条新闻");
        LinearLayout strip = new LinearLayout(this);
        for (int i = 0; i < CHANNELS.length; i++) {
            // Copied into a final local so each label's listener keeps its own page index.
            final int page = i;
            TextView tv = new TextView(this);
            tv.setText(CHANNELS[i]);
            tv.setGravity(Gravity.CENTER);
            // Padding values are in pixels, not dp.
            tv.setPadding(30, 0, 30, 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            strip.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titles.add(tv);
        }
        myHorizeontal.addView(strip);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ListView itself, so identity comparison is enough.
                return view == object;
            }

            // A new ListView and a new request are made each time a page is created, including
            // when a destroyed page comes back; nothing is cached.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ListView list = new ListView(HeadlineNewsActivity.this);
                container.addView(list);
                load(CHANNELS[position], list);
                return list;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The change listener is not called for the page shown first, so page 0 is highlighted
        // here.
        select(0);
    }

    void left_btn() {
        finish();
    }

    private void select(int position) {
        for (int i = 0; i < titles.size(); i++) {
            // The selected label gets the gold colour and every other label gets biaoti.
            titles.get(i).setTextColor(ContextCompat.getColor(this, i == position ? R.color.gold : R.color.biaoti));
        }
    }

    /** Asks the news API for a channel's headlines off the main thread and lists them. */
    private void load(final String channel, final ListView list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> names = new ArrayList<>();
                final List<String> urls = new ArrayList<>();
                Map<String, String> querys = new HashMap<>();
                querys.put("channel", channel);
                // start 0 with num 10 asks for the first ten headlines.
                querys.put("start", "0");
                querys.put("num", "10");
                try {
                    HttpResponse response = HttpUtils.doGet("https://jisunews.market.alicloudapi.com", "/news/get", "GET",
                            AliConstants.getInstance().headers, querys);
                    JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity()));
                    // A non-zero status leaves names empty, so the page shows an empty list.
                    if ("0".equals(object.getString("status"))) {
                        JSONArray items = object.getJSONObject("result").getJSONArray("list");
                        for (int i = 0; i < items.length(); i++) {
                            names.add(items.getJSONObject(i).getString("title"));
                            urls.add(items.getJSONObject(i).getString("url"));
                        }
                    }
                } catch (Exception e) {
                    // The failure is only logged; whatever was collected before it is still posted
                    // and shown.
                    e.printStackTrace();
                }
                // The adapter and click listener are set on the main thread through handler, not
                // on this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.setAdapter(new ArrayAdapter<>(HeadlineNewsActivity.this, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // names and urls are filled in step, so the same position picks
                                // the title and the url of one headline.
                                TopNewsDetialActivity_.intent(HeadlineNewsActivity.this).titleStr(names.get(position))
                                        .url(urls.get(position)).start();
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
