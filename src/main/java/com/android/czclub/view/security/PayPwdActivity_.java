/*
 * Runs the pay-password screen's setup in a fixed order. init_ registers for view callbacks,
 * fetches the presenter and reads the extras, all before super.onCreate. Only then is
 * activty_paypwd set, so onViewChanged binds the views and calls afterViews with presenter, flag
 * and type already in place. IntentBuilder_ carries flag and type to the screen and chooses how to
 * start it.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import com.zhl.library.widget.CustomViewPager;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the pay-password screen: injects the presenter and the flag/type extras, binds the pager, toolbar, title and back button of activty_paypwd, then calls afterViews.
 */
public final class PayPwdActivity_
    extends PayPwdActivity
    implements HasViews, OnViewChangedListener {

    public static final String FLAG_EXTRA = "flag";
    public static final String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one
        // stays current until super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last guarantees injection precedes view binding.
        setContentView(R.layout.activty_paypwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when the current layout has no view with that id.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        payPwdPresenter = PayPwdPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds the fields and calls afterViews again.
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

    public static PayPwdActivity_.IntentBuilder_ intent(Context context) {
        return new PayPwdActivity_.IntentBuilder_(context);
    }

    public static PayPwdActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PayPwdActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        // The pager has the id customviewpager in the layout but is stored in mPager.
        mPager = ((CustomViewPager) hasViews.internalFindViewById(R.id.customviewpager));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayPwdActivity_.this.left_btn();
                    }
                });
            }
        }
        // Runs only after all four fields and the back-button listener are set.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked separately; an absent key leaves its field unchanged.
            if (extras_.containsKey(FLAG_EXTRA)) {
                // getString yields null if the stored value is not a String.
                flag = extras_.getString(FLAG_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                // getInt yields 0 if the stored value is not an int, for example when a String was
                // put under type.
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads flag and type whenever the intent is replaced.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayPwdActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PayPwdActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PayPwdActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself, and an Activity context starts for a result
            // with any stored options. Any other Context just starts the screen, and the request
            // code is lost.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public PayPwdActivity_.IntentBuilder_ flag(String flag) {
            return super.extra(FLAG_EXTRA, flag);
        }

        /**
         * Stored as an int, matching the getInt read in injectExtras_.
         */
        public PayPwdActivity_.IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }
    }
}
