/*
 * Concrete activity behind TopNewsDetialActivity. It reads titleStr and url from the launching
 * intent, binds the title, the web view and the back button once the layout is set, and then calls
 * afterViews. onCreate injects the extras before setContentView, so both fields are filled when
 * afterViews loads the page. IntentBuilder_ builds the launching intent with the same two extra
 * keys and starts it from a context or a fragment.
 */
package com.android.czclub.view.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopNewsDetialActivity_
        extends TopNewsDetialActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder's setters and injectExtras_, so a value written under
     * one is read back under the same name.
     */
    public static final String TITLESTR_EXTRA = "titleStr";
    public static final String URL_EXTRA = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped around init_ and super.onCreate so that listeners registered
        // there attach to this activity, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds views and runs afterViews; the
        // extras are already injected by this point.
        setContentView(R.layout.activity_topnewsdetial);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id; an id missing from the layout leaves its field null.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        mWebView = ((WebView) hasViews.internalFindViewById(R.id.mWebView));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // The back button is optional in the layout; without it, no click listener is set.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopNewsDetialActivity_.this.left_btn();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, both fields keep their earlier values, which are null on the first
        // start.
        if (extras_ != null) {
            if (extras_.containsKey(TITLESTR_EXTRA)) {
                this.titleStr = (String) extras_.get(TITLESTR_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                this.url = (String) extras_.get(URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads both extras, but the page already loaded is not reloaded here,
        // since afterViews does not run again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TopNewsDetialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TopNewsDetialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start returns the result to that fragment. An Activity context starts for
            // a result with the stored options. Any other context can only start the activity
            // plainly, so requestCode is not used.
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


        public IntentBuilder_ titleStr(String titleStr) {
            return super.extra(TITLESTR_EXTRA, titleStr);
        }

        public IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }
    }
}
