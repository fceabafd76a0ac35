/*
 * Extends ShopInfoActivity so the screen can be opened with a shop. In onCreate it registers
 * itself on its own notifier, reads the ShopBean from the "bean" extra, runs super.onCreate,
 * restores the previous notifier and sets activity_shopinfo as the content. Setting the content
 * fires onViewChanged, which finds each view by id, attaches the click handlers and finally calls
 * afterViews. IntentBuilder_ is the way to launch it with a bean.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopInfoActivity_
    extends ShopInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_.bean and injectExtras_.
     */
    public final static String BEAN_EXTRA = "bean";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so bean is set before the parent's onCreate and
        // before afterViews.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; this still works because setContentView
        // notifies this instance's own notifier field directly.
        setContentView(R.layout.activity_shopinfo);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three setContentView overloads notify the listener, so views bind whichever one is used;
     * calling any of them again binds again and reruns afterViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ShopInfoActivity_.IntentBuilder_ intent(Context context) {
        return new ShopInfoActivity_.IntentBuilder_(context);
    }

    public static ShopInfoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ShopInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        shopinfo_intro_tv = ((TextView) hasViews.internalFindViewById(R.id.shopinfo_intro_tv));
        shopinfo_type_tv = ((TextView) hasViews.internalFindViewById(R.id.shopinfo_type_tv));
        shopinfo_phon_tv = ((TextView) hasViews.internalFindViewById(R.id.shopinfo_phon_tv));
        shopinfo_address_tv = ((TextView) hasViews.internalFindViewById(R.id.shopinfo_address_tv));
        shopinfo_zizhi_tv = ((TextView) hasViews.internalFindViewById(R.id.shopinfo_zizhi_tv));
        shopinfo_image = ((ImageView) hasViews.internalFindViewById(R.id.shopinfo_image));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        // Click handlers are attached only to views that exist in the layout, so a missing id
        // leaves that action unreachable rather than failing.
        if (shopinfo_phon_tv!= null) {
            shopinfo_phon_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShopInfoActivity_.this.shopinfo_phon_tv();
                }
            });
        }
        if (shopinfo_zizhi_tv!= null) {
            shopinfo_zizhi_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShopInfoActivity_.this.shopinfo_zizhi_tv();
                }
            });
        }
        if (shopinfo_address_tv!= null) {
            shopinfo_address_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShopInfoActivity_.this.shopinfo_address_tv();
                }
            });
        }
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShopInfoActivity_.this.left_btn();
                }
            });
        }
        // Runs last, so every field and click handler is in place before afterViews uses them.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "bean" key, bean stays null and afterViews skips filling in the
        // texts.
        if (extras_!= null) {
            if (extras_.containsKey(BEAN_EXTRA)) {
                bean = ((ShopBean) extras_.getSerializable(BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces bean, but afterViews is not rerun, so the texts already shown stay
        // until the views bind again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShopInfoActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShopInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context.
            super(fragment.getActivity(), ShopInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three paths: from a fragment the result returns to that fragment; from an Activity
            // context ActivityCompat starts it with any stored options; from any other context it
            // is a plain start with no result delivered.
            if (fragmentSupport_!= null) {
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

        public ShopInfoActivity_.IntentBuilder_ bean(ShopBean bean) {
            // Stored under BEAN_EXTRA, which injectExtras_ reads back with getSerializable.
            return super.extra(BEAN_EXTRA, bean);
        }

    }

}
