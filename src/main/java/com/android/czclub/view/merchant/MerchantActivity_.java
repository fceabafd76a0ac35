/*
 * Wires MerchantActivity into the AndroidAnnotations runtime by binding its views, click handlers,
 * presenter and shopBean extra, then calling afterViews. onCreate registers this activity with its
 * own notifier, creates the presenter and reads the extras before super.onCreate, and inflates the
 * layout last. Every setContentView variant fires the notifier, and onViewChanged looks up the
 * views and ends in afterViews. IntentBuilder_ starts the screen with a ShopBean stored under the
 * same key that injectExtras_ reads.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantActivity_ extends MerchantActivity implements HasViews, OnViewChangedListener {

    /**
     * Key under which the ShopBean travels as a Serializable extra; the builder and injectExtras_
     * both use it.
     */
    public static final String SHOP_BEAN_EXTRA = "shopBean";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped around init_ so that registerOnViewChangedListener attaches to
        // this activity's notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating fires onViewChanged, so views are bound and afterViews runs at the end of
        // onCreate, after the presenter and shopBean already exist.
        setContentView(R.layout.activity_merchant);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each activity gets a new presenter, with colors and server access resolved from this
        // context.
        merchantPresenter = MerchantPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each variant notifies, so setting the content again rebinds the fields and runs
        // afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MerchantActivity_.IntentBuilder_ intent(Context context) {
        return new MerchantActivity_.IntentBuilder_(context);
    }

    public static MerchantActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MerchantActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        iv_nav_indicator = ((RelativeLayout) hasViews.internalFindViewById(R.id.iv_nav_indicator));
        layout_nav = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_nav));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        ctb = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.ctb));
        nestedScrollView = (hasViews.internalFindViewById(R.id.nestedScrollView));
        shopimg = ((ImageView) hasViews.internalFindViewById(R.id.shopimg));
        shopname_tv = ((TextView) hasViews.internalFindViewById(R.id.shopname_tv));
        shopcontent_tv = ((TextView) hasViews.internalFindViewById(R.id.shopcontent_tv));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // The click handler is attached only if the layout has this id; otherwise the action
            // stays unbound.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MerchantActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.shop_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MerchantActivity_.this.shop_layout();
                    }
                });
            }
        }
        // Called last so that afterViews sees every bound field.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras or no shopBean key, shopBean keeps its current value, which is null on
        // first launch.
        if (extras_!= null) {
            if (extras_.containsKey(SHOP_BEAN_EXTRA)) {
                shopBean = ((ShopBean) extras_.getSerializable(SHOP_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so shopBean follows the newest intent.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MerchantActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MerchantActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment, so a result
         * goes back to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MerchantActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is used first, then an Activity context. Any other context cannot
            // receive a result, so the activity is started plainly and requestCode goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public MerchantActivity_.IntentBuilder_ shopBean(ShopBean shopBean) {
            // Stores the bean under SHOP_BEAN_EXTRA, the key that injectExtras_ looks up.
            return super.extra(SHOP_BEAN_EXTRA, shopBean);
        }
    }

}
