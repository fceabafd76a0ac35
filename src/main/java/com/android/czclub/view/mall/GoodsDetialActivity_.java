/*
 * Wires the product detail screen through the AndroidAnnotations library. It injects
 * BigDecimalUtils, the presenter instance and the goodsid extra, binds every view field from the
 * layout, attaches the back and shop clicks, and then calls afterViews. onCreate installs its own
 * view-change notifier around the base onCreate, so setting the layout triggers onViewChanged.
 * IntentBuilder_ opens the screen with a goodsid extra from an activity, another context or a
 * support fragment.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.mybanner.Banner;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetialActivity_
        extends GoodsDetialActivity
        implements HasViews, OnViewChangedListener
{

    public static final String GOODSID_EXTRA = "goodsid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ goes to whichever notifier is current, so this activity's
        // notifier is swapped in first and the earlier one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // goodsid and the presenter must be set before afterViews, which passes both to initData.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView below notifies listeners, which runs onViewChanged and
        // therefore afterViews.
        setContentView(R.layout.activity_goodsdetail);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bigDecimalUtils = BigDecimalUtils_.getInstance_(this);
        goodsDetialPresenter = GoodsDetialPresenter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * All three setContentView forms notify again. A later layout change rebinds the view fields
     * and reruns afterViews, including another attachView and initData.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoodsDetialActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsDetialActivity_.IntentBuilder_(context);
    }

    public static GoodsDetialActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new GoodsDetialActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        layout_banner = ((Banner) hasViews.internalFindViewById(R.id.layout_banner));
        item_sales_volume = ((TextView) hasViews.internalFindViewById(R.id.item_sales_volume));
        item_price = ((TextView) hasViews.internalFindViewById(R.id.item_price));
        item_title = ((TextView) hasViews.internalFindViewById(R.id.item_title));
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        iv_nav_indicator = ((RelativeLayout) hasViews.internalFindViewById(R.id.iv_nav_indicator));
        layout_nav = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_nav));
        layout_03 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_03));
        listview = ((NoScrollListView) hasViews.internalFindViewById(R.id.listview));
        empty_tv = ((TextView) hasViews.internalFindViewById(R.id.empty_tv));
        shopimg = ((ImageView) hasViews.internalFindViewById(R.id.shopimg));
        shopname_tv = ((TextView) hasViews.internalFindViewById(R.id.shopname_tv));
        shopcontent_tv = ((TextView) hasViews.internalFindViewById(R.id.shopcontent_tv));
        shop_layout = hasViews.internalFindViewById(R.id.shop_layout);
        item_zytype = ((TextView) hasViews.internalFindViewById(R.id.item_zytype));
        // Click listeners are set only for views that the layout actually contains; the other
        // lookups are cast without a check.
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    GoodsDetialActivity_.this.left_btn();
                }

            }
            );
        }
        if (shop_layout!= null) {
            shop_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    GoodsDetialActivity_.this.shop_layout();
                }

            }
            );
        }

        // Called last so that afterViews sees every field already bound.
        afterViews();
    }

    /**
     * Only a present "goodsid" key overwrites the field. Without it, goodsid stays as before (null
     * on first launch), and that value goes to initData.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("goodsid")) {
                goodsid = extras_.getString("goodsid");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent has its goodsid reread; if it has none, the old id stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GoodsDetialActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsDetialActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must be attached at this
         * point.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsDetialActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * When a fragment was given, results return to it. Otherwise they return to the activity
         * context, with lastOptions. A plain context starts the screen with no result and drops
         * requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the same key that injectExtras_ reads, matching GOODSID_EXTRA.
         */
        public GoodsDetialActivity_.IntentBuilder_ goodsid(String goodsid) {
            return super.extra("goodsid", goodsid);
        }

    }

}
