/*
 * Prepares the login screen around the base onCreate. This instance's notifier is made current
 * while init_ registers the view listener and fetches the login presenter and the progress-dialog
 * helper. After the base onCreate runs, the previous notifier is restored and the layout is set;
 * each setContentView then fires onViewChanged, which binds fields and click handlers before
 * calling afterViews. Results of started screens come back through onActivityResult, and
 * IntentBuilder_ starts this screen from either a context or a fragment.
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
import com.android.czclub.utils.DialogProgressHelper_;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the login screen: injects the presenter and the progress dialog, binds the views and clicks of activity_login, routes the binding result (1000) to onResult, then calls afterViews.
 */
public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only this activity's listener is registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the presenter and dialog helper are set before any base
        // lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered later from attaching to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller expects: a wrong type fails at the
        // caller's assignment, and a missing id yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that is current, which onCreate has just set to this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginPresenter = LoginPresenter_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the views and reruns afterViews.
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        edt_phone = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
        edt_pwd = ((EditText) hasViews.internalFindViewById(R.id.edt_pwd));
        {
            // Each click block looks its view up again and skips a null view, so a layout without
            // that button gets no handler rather than a crash.
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.forget_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.forget_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.regist_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.regist_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_login);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.btn_login();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.qq_login);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.qq_login();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.wechat_login);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.wechat_login();
                    }
                });
            }
        }
        // Runs only after every field and handler above is bound.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base sees every result first; then only request code 1000 is forwarded, passing its
        // result code through unchanged (RESULT_OK arrives at onResult as RESULT_OK), and every
        // other code stops here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                onResult(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {

        /**
         * Non-null only when the builder was made from a fragment, which then receives the result
         * itself.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent's context, so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; an activity starts with the builder's options;
            // any other context cannot return a result and starts the screen without one.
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
