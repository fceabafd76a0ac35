/*
 * Hooks the two-page change-login-password screen into the view lifecycle. onCreate registers for
 * view-change callbacks, lets the parent create itself, then sets activty_paypwd. The resulting
 * onViewChanged binds the pager, toolbar and title, wires the back button and runs afterViews to
 * fill the pager. IntentBuilder_ opens the screen from a Context or a Fragment.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.content.Context;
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
 * Generated subclass of the change-login-password page: binds the pager, toolbar and title of activty_paypwd, then calls afterViews.
 */
public final class UpdateLoginPwdFragActivity_
    extends UpdateLoginPwdFragActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one is swapped in until
        // super.onCreate returns and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Shares the activty_paypwd layout; setting it here triggers the binding below.
        setContentView(R.layout.activty_paypwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when the layout has no view with that id.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload rebinds and calls afterViews again, which would rebuild the pager
        // adapter.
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

    public static UpdateLoginPwdFragActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateLoginPwdFragActivity_.IntentBuilder_(context);
    }

    public static UpdateLoginPwdFragActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateLoginPwdFragActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews uses the pager, toolbar and title, so they are bound before it is called.
        mPager = ((CustomViewPager) hasViews.internalFindViewById(R.id.customviewpager));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // The back handler is attached only if the layout has left_btn.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UpdateLoginPwdFragActivity_.this.left_btn();
                    }
                });
            }
        }
        // Runs last, when all fields and the listener are in place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateLoginPwdFragActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateLoginPwdFragActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateLoginPwdFragActivity_.class);
            // Results then return to this fragment instead of its activity.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three ways to start: via the fragment, or via an Activity context with request code
            // and options. Any other Context gets a plain start, which loses the request code.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
