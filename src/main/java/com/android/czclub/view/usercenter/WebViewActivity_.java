/*
 * Wires WebViewActivity at run time. Before the parent's onCreate it registers for view changes,
 * fills mServerDao and reads the flag extra from the intent, and then it sets activity_webview.
 * Each content change binds the layout, toolbar, web view and title and hooks up the back button
 * before calling afterViews. SettlementAgreement is moved onto BackgroundExecutor. IntentBuilder_
 * offers flag(...) to store the extra that injectExtras_ later reads, for example
 * WebViewActivity_.intent(ctx).flag(value).start().
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.server.ServerDao_;
import com.zhl.library.widget.AdvancedWebView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
        extends WebViewActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The key is shared by the builder's flag method and injectExtras_, so the writer and the
     * reader use the same name.
     */
    public static final String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only during init_ and the parent's onCreate, so the
        // listener registered in init_ attaches to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        // Extras are read before super.onCreate, so flag is already set when the parent's onCreate
        // and afterViews run.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires onViewChanged, so the fields are re-bound and
        // afterViews runs again after any content change.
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
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // mWebView and the other fields must be bound before afterViews, which is called last.
        mWebView = ((AdvancedWebView) hasViews.internalFindViewById(R.id.mWebView));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity_.this.left_btn();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        // With no extras, or no flag key, flag keeps whatever value it had rather than being
        // cleared.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(FLAG_EXTRA)) {
                // The value is cast to String, so anything stored under this key with another type
                // throws ClassCastException here.
                this.flag = (String) extras_.get(FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads flag; a new intent without the key leaves the old flag in
        // place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void SettlementAgreement() {
        // Returns immediately, and the parent's body runs later on an executor thread as the task
        // "SettlementAgreement" with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SettlementAgreement", 0L, "") {
            @Override
            public void execute() {
                try {
                    // super reaches the parent's body; calling SettlementAgreement itself would
                    // re-enter this override and schedule again.
                    WebViewActivity_.super.SettlementAgreement();
                } catch (Throwable e) {
                    // A throwable from the task goes to the default uncaught handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            // Kept so that startForResult can send the result to this fragment.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes priority, then an Activity started for a result with any stored
            // options; any other Context starts without a result.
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


        public IntentBuilder_ flag(String flag) {
            // Stores the value under FLAG_EXTRA and returns the builder for chaining;
            // injectExtras_ reads it back in the started activity.
            return super.extra(FLAG_EXTRA, flag);
        }
    }
}
