/*
 * Wires the security-settings menu into the view lifecycle. onCreate registers this activity for
 * view-change callbacks, lets the parent create itself, then sets activity_securitysetting, whose
 * setContentView fires onViewChanged. That binds the toolbar and title and attaches the back
 * button and the three rows to their methods. It ends with afterViews, which needs the toolbar and
 * title already bound. IntentBuilder_ lets other screens open the menu from a Context or a
 * Fragment.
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
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the security settings: binds the toolbar, the title and the three rows of activity_securitysetting, then calls afterViews.
 */
public final class SecuritySettingActivity_
    extends SecuritySettingActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the static registration in init_ attaches to it; the
        // earlier notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout comes after super.onCreate, so view binding always follows initialisation.
        setContentView(R.layout.activity_securitysetting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id the current layout lacks.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any later layout replacement rebinds and re-runs
        // afterViews.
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

    public static SecuritySettingActivity_.IntentBuilder_ intent(Context context) {
        return new SecuritySettingActivity_.IntentBuilder_(context);
    }

    public static SecuritySettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SecuritySettingActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before afterViews runs, since afterViews dereferences both; a layout without
        // title_tv makes afterViews throw NullPointerException.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // Each block attaches its listener only if the view exists, so a row missing from the
            // layout is silently inert.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecuritySettingActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.loginpwd_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecuritySettingActivity_.this.loginpwd_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.question_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecuritySettingActivity_.this.question_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.phone_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecuritySettingActivity_.this.phone_layout();
                    }
                });
            }
        }
        // Called last, once every field and listener is set.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecuritySettingActivity_.IntentBuilder_> {

        /**
         * Set only through the Fragment constructor; that fragment then takes the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecuritySettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached.
            super(fragment.getActivity(), SecuritySettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with request code and options.
            // Any other Context falls back to a plain start and cannot get a result.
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
