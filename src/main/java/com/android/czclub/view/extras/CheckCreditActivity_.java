/*
 * Wires CheckCreditActivity into the AndroidAnnotations runtime. It injects helper singletons and
 * the price and sid intent extras, binds the layout's views and click handlers once a content view
 * is set, and then calls afterViews. Server callbacks that touch the UI are reposted to the main
 * thread, while the network calls run as BackgroundExecutor tasks. The nested IntentBuilder_ is
 * how callers start the screen, and its price and sid setters write the same extra keys that
 * injectExtras_ reads back.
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
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckCreditActivity_ extends CheckCreditActivity
    implements HasViews, OnViewChangedListener {

    /**
     * These extra keys are shared by the builder setters and injectExtras_; changing a key on one
     * side only leaves the field unset on launch.
     */
    public final static String PRICE_EXTRA = "price";
    public final static String SID_EXTRA = "sid";
    /**
     * Notifier owned by this instance; onCreate makes it current while init_ runs, so the
     * registration in init_ lands here and not on another screen's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: this notifier is made current before init_ registers the listener, and
        // the previous one is restored after super.onCreate. Only then does setContentView fire
        // notifyViewChanged, so onViewChanged and afterViews run with helpers and extras already
        // injected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_checkcredit);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers are fetched here, before super.onCreate, so they exist by the time afterViews or
        // any click handler uses them.
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Every setContentView overload forwards and then notifies, so views are rebound and
     * afterViews runs again each time the content is replaced.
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

    /**
     * Unchecked cast: the caller's declared type decides the result, and a mismatched view type
     * fails with ClassCastException at the caller's cast in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Binds each field by id; an id missing from the layout leaves that field null, and its click
     * listener is then not attached. The search button is held only in a local because just its
     * listener is needed.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        emptyTv = ((TextView) hasViews.internalFindViewById(R.id.emptyTv));
        listview = ((NoScrollListView) hasViews.internalFindViewById(R.id.listview));
        name_edt = ((EditText) hasViews.internalFindViewById(R.id.name_edt));
        cardno_edt = ((EditText) hasViews.internalFindViewById(R.id.cardno_edt));
        price_tv = ((TextView) hasViews.internalFindViewById(R.id.price_tv));
        View view_search_btn = hasViews.internalFindViewById(R.id.search_btn);
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CheckCreditActivity_.this.left_btn();
                }
            }
            );
        }
        if (view_search_btn!= null) {
            view_search_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CheckCreditActivity_.this.search_btn();
                }
            }
            );
        }
        // Called last so afterViews sees every field bound above.
        afterViews();
    }

    /**
     * Only keys present in the extras overwrite the fields, so a missing key keeps the previous
     * value, which is null on first launch.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PRICE_EXTRA)) {
                price = extras_.getString(PRICE_EXTRA);
            }
            if (extras_.containsKey(SID_EXTRA)) {
                sid = extras_.getString(SID_EXTRA);
            }
        }
    }

    /**
     * Re-reads price and sid whenever the activity's intent is replaced, so the fields follow the
     * newest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only request code 1 is routed to onResult; results for other codes reach the superclass
     * alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onResult(resultCode);
                break;
        }
    }

    /**
     * Posted to the main thread with no delay and an empty id, so the superclass UI update may be
     * triggered from a background task; this and the three overrides below share the pattern.
     */
    @Override
    public void doSomethingWithResponse() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckCreditActivity_.super.doSomethingWithResponse();
            }
        }
        , 0);
    }

    @Override
    public void Code201() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckCreditActivity_.super.Code201();
            }
        }
        , 0);
    }

    @Override
    public void Code202() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckCreditActivity_.super.Code202();
            }
        }
        , 0);
    }

    @Override
    public void Code210(final String errorDestription) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckCreditActivity_.super.Code210(errorDestription);
            }
        }
        , 0);
    }

    @Override
    public void securedRequest() {
        // Runs the superclass request on a BackgroundExecutor thread with no delay; any Throwable
        // is handed to the default uncaught exception handler rather than lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CheckCreditActivity_.super.securedRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void UsingToolsPay() {
        // The task id lets BackgroundExecutor.cancelAll cancel a queued or running payment by that
        // id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UsingToolsPay", 0L, "") {


            @Override
            public void execute() {
                try {
                    CheckCreditActivity_.super.UsingToolsPay();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void UsingToolsList() {
        // ExtrasActivity cancels tasks with this same id in its onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UsingToolsList", 0L, "") {


            @Override
            public void execute() {
                try {
                    CheckCreditActivity_.super.UsingToolsList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Fluent launcher; each setter returns this builder so calls chain, as in
     * intent(context).price(p).sid(s).start().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckCreditActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckCreditActivity_.class);
        }

        /**
         * Uses the fragment's activity as context and remembers the fragment so a result goes back
         * to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CheckCreditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Three paths: a fragment starts the screen so onActivityResult reaches the fragment; an
         * Activity context uses ActivityCompat with the stored options; any other context uses
         * plain startActivity, so requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public CheckCreditActivity_.IntentBuilder_ price(String price) {
            return super.extra(PRICE_EXTRA, price);
        }

        public CheckCreditActivity_.IntentBuilder_ sid(String sid) {
            return super.extra(SID_EXTRA, sid);
        }

    }

}
