/*
 * Wires BindOnAccountActivity to its layout, its services and its launch extras, and moves its
 * network call off the main thread. onCreate swaps in this activity's own OnViewChangedNotifier
 * and runs init_, which registers for view callbacks, fetches ServerDao and DialogProgressHelper
 * and reads the extras. It then restores the previous notifier and sets the layout. Setting the
 * layout fires onViewChanged, which finds the views, attaches click handlers and finally calls
 * afterViews. Lock_qq_weixin is overridden to run the parent's request on BackgroundExecutor, and
 * IntentBuilder_ writes the extras that injectExtras_ reads back.
 */
package com.android.czclub.view.login;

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
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindOnAccountActivity_
    extends BindOnAccountActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys; the IntentBuilder_ setters write under the same strings that injectExtras_
     * reads.
     */
    public static final String HEAD_URL_EXTRA = "headUrl";
    public static final String LOGINTYPE_EXTRA = "logintype";
    public static final String USERID_EXTRA = "userid";
    public static final String USERNAME_EXTRA = "username";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this activity's notifier is current, registerOnViewChangedListener in init_
        // attaches to it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the services and extras are already in place when
        // the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_: the overridden setContentView triggers onViewChanged, which only
        // reaches this activity once it is registered.
        setContentView(R.layout.activity_bindonaccount);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; a view of another type fails with
        // ClassCastException at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so onViewChanged, and with it
        // afterViews, runs again whenever the content is replaced.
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

    public static BindOnAccountActivity_.IntentBuilder_ intent(Context context) {
        return new BindOnAccountActivity_.IntentBuilder_(context);
    }

    public static BindOnAccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BindOnAccountActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These four lookups are not null-checked; afterViews uses toolbar and title_tv, so the
        // layout must contain them.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        edt_phone = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
        edt_pwd = ((EditText) hasViews.internalFindViewById(R.id.edt_pwd));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // A click target missing from the layout is skipped instead of causing a failure.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BindOnAccountActivity_.this.left_btn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.forget_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BindOnAccountActivity_.this.forget_btn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.regist_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BindOnAccountActivity_.this.regist_btn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_login);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BindOnAccountActivity_.this.btn_login();
                    }

                }
                );
            }
        }
        // Called only after every field is bound, since afterViews reads title_tv and toolbar.
        afterViews();
    }

    /**
     * Only keys present in the bundle overwrite a field; with no extras at all, every field keeps
     * its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USERID_EXTRA)) {
                userid = extras_.getString(USERID_EXTRA);
            }
            if (extras_.containsKey(USERNAME_EXTRA)) {
                username = extras_.getString(USERNAME_EXTRA);
            }
            if (extras_.containsKey(HEAD_URL_EXTRA)) {
                headUrl = extras_.getString(HEAD_URL_EXTRA);
            }
            if (extras_.containsKey(LOGINTYPE_EXTRA)) {
                logintype = extras_.getString(LOGINTYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow a newly set intent; keys missing from it leave
        // the earlier values in place.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the one regist_btn uses, is forwarded to onResult; other codes
        // reach only the base class.
        switch (requestCode) {
            case  100 :
                onResult(resultCode);
                break;
        }
    }

    @Override
    void Lock_qq_weixin(final String phone, final String pwd) {
        // Runs the parent body as a background task with the id "Lock_qq_weixin" and no delay;
        // onDestroy cancels tasks by this id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("Lock_qq_weixin", 0L, "") {

            @Override
            public void execute() {
                try {
                    BindOnAccountActivity_.super.Lock_qq_weixin(phone, pwd);
                } catch (Throwable e) {
                    // Anything thrown on the worker thread is passed to the default
                    // uncaught-exception handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BindOnAccountActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BindOnAccountActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so that
         * startForResult can route the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BindOnAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to the fragment; with an Activity context, it goes
            // to that activity with any stored options; any other context only starts the screen,
            // and no result is delivered.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public BindOnAccountActivity_.IntentBuilder_ userid(String userid) {
            return super.extra("userid", userid);
        }

        public BindOnAccountActivity_.IntentBuilder_ username(String username) {
            return super.extra("username", username);
        }

        public BindOnAccountActivity_.IntentBuilder_ headUrl(String headUrl) {
            return super.extra("headUrl", headUrl);
        }

        public BindOnAccountActivity_.IntentBuilder_ logintype(String logintype) {
            return super.extra("logintype", logintype);
        }

    }

}
