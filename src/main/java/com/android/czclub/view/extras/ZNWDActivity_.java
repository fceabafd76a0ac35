/*
 * Binds the question screen to its dependencies, launch extras, views and threads. onCreate
 * injects the server access object, progress-dialog helper, user info and the price and sid
 * extras, runs the base onCreate, then sets the layout; the notifier call in setContentView makes
 * onViewChanged bind the views and clicks and then call afterViews. The request methods move the
 * base work to a background thread, and the two response methods move it back to the UI thread.
 * IntentBuilder_ writes the extras that injectExtras_ reads.
 */
package com.android.czclub.view.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZNWDActivity_
        extends ZNWDActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Each key is one constant, used both by the builder that writes it and by injectExtras_ that
     * reads it.
     */
    public static final String PRICE_EXTRA = "price";
    public static final String SID_EXTRA = "sid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this
        // instance's notifier is installed first and the previous one is put back after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the server access object, helpers and extras
        // are set before any base lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_toolquery);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the layout; onViewChanged checks the click targets
        // for null but assigns the fields as found.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the views and reruns afterViews, so setting content more
        // than once runs afterViews again.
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
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        emptyTv = ((TextView) hasViews.internalFindViewById(R.id.emptyTv));
        name_edt = ((EditText) hasViews.internalFindViewById(R.id.name_edt));
        cardno_edt = ((EditText) hasViews.internalFindViewById(R.id.cardno_edt));
        price_tv = ((TextView) hasViews.internalFindViewById(R.id.price_tv));
        result_layout = hasViews.internalFindViewById(R.id.result_layout);
        resultTv = ((TextView) hasViews.internalFindViewById(R.id.resultTv));
        {
            // A layout without this button gets no listener instead of failing.
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZNWDActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.search_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZNWDActivity_.this.search_btn();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        // With no extras nothing changes, and an absent key leaves price or sid as it was; a
        // present value must be a String for the cast to succeed.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PRICE_EXTRA)) {
                this.price = (String) extras_.get(PRICE_EXTRA);
            }
            if (extras_.containsKey(SID_EXTRA)) {
                this.sid = (String) extras_.get(SID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the activity's intent is replaced, so price and sid follow
        // the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void securedRequest() {
        // Runs the base request off the UI thread; any throwable is handed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("securedRequest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ZNWDActivity_.super.securedRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void UsingToolsPay() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UsingToolsPay", 0L, "") {
            @Override
            public void execute() {
                try {
                    ZNWDActivity_.super.UsingToolsPay();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void doSomethingWithResponse(final String result) {
        // Posted to the UI thread with no delay, so the base can touch views even when this is
        // called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ZNWDActivity_.super.doSomethingWithResponse(result);
            }
        }, 0L);
    }

    @Override
    void Code210(final String errorDestription) {
        // As with doSomethingWithResponse, the base handler runs on the UI thread; the error text
        // is captured as a final value.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ZNWDActivity_.super.Code210(errorDestription);
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result goes back to that
         * fragment rather than to its activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ZNWDActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the intent's context.
            super(fragment.getActivity(), ZNWDActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three routes: the fragment's own startActivityForResult, an activity started with
            // the builder's options, or a plain context, which cannot receive a result and so just
            // starts the screen.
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


        public IntentBuilder_ price(String price) {
            // Stores the value under the key that injectExtras_ reads back.
            return super.extra(PRICE_EXTRA, price);
        }

        public IntentBuilder_ sid(String sid) {
            return super.extra(SID_EXTRA, sid);
        }
    }
}
