/*
 * Subclass started in place of ConfirmPasswordActivity. All fields, including the extras, are set
 * before super.onCreate, and the views and both click handlers are bound before afterViews. The
 * four overridden methods return at once to the caller, and each runs the parent's body on a
 * BackgroundExecutor thread, so that body must post its own UI work. Builder setters and
 * injectExtras_ share the key constants, so a value put by price, userid or operaType is read back
 * under the same key.
 */
package com.android.czclub.view.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.widget.pay.PayPwdView;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the pay-password panel: injects the server bean, the user entity and the price/userid/operaType extras, binds fra_accounts_paypwd, and runs the four requests on BackgroundExecutor.
 */
public final class ConfirmPasswordActivity_
    extends ConfirmPasswordActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Callers that build an Intent by hand must use these exact keys, or injectExtras_ leaves the
     * fields unchanged.
     */
    public static final String PRICE_EXTRA = "price";
    public static final String USERID_EXTRA = "userid";
    public static final String OPERATYPE_EXTRA = "operaType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the registration in init_ on this activity's own notifier until super.onCreate has
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fra_accounts_paypwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        // Extras are read in init_, before super.onCreate, so price, userid and operaType are
        // already set when afterViews runs.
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

    public static ConfirmPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmPasswordActivity_.IntentBuilder_(context);
    }

    public static ConfirmPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmPasswordActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This field and settingLayout take the found view without a cast, so their declared types
        // must fit the view with that id.
        iv_pay_back = hasViews.internalFindViewById(R.id.iv_pay_back);
        progress_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.progress_layout));
        progress_text = ((TextView) hasViews.internalFindViewById(R.id.progress_text));
        settingTxt = ((TextView) hasViews.internalFindViewById(R.id.settingTxt));
        pwd_view = ((PayPwdView) hasViews.internalFindViewById(R.id.pwd_view));
        settingLayout = hasViews.internalFindViewById(R.id.settingLayout);
        {
            View view = hasViews.internalFindViewById(R.id.iv_pay_back);
            // A missing id leaves that button without a listener instead of failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfirmPasswordActivity_.this.iv_pay_back();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.settingTxt);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfirmPasswordActivity_.this.settingTxt();
                    }
                });
            }
        }
        // afterViews runs only after every view and click handler above is in place.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras bundle, every field keeps its starting value. Only keys present are
        // copied, so an intent with userid but no price leaves price as it was.
        if (extras_ != null) {
            if (extras_.containsKey(PRICE_EXTRA)) {
                price = extras_.getString(PRICE_EXTRA);
            }
            if (extras_.containsKey(USERID_EXTRA)) {
                userid = extras_.getString(USERID_EXTRA);
            }
            if (extras_.containsKey(OPERATYPE_EXTRA)) {
                // Bundle.getInt returns 0 when the key holds another type.
                // TransferAccountsActivity sends the int 0 here.
                operaType = extras_.getInt(OPERATYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras, overwriting only the fields whose keys it carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void JudgePayPwd() {
        // Runs the parent's check on a pool thread with an empty id and serial, so the call
        // returns to the UI thread at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConfirmPasswordActivity_.super.JudgePayPwd();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler instead of
                    // being lost inside the pool.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void ConfirmMonetPwd(final String pwd) {
        // The password is captured as a final copy. The id "ConfirmMonetPwd" lets
        // BackgroundExecutor.cancelAll cancel pending tasks by that name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ConfirmMonetPwd", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConfirmPasswordActivity_.super.ConfirmMonetPwd(pwd);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void Transferaccounts() {
        // Runs the transfer request off the UI thread under the id "Transferaccounts". Failures go
        // to the default handler, as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("Transferaccounts", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConfirmPasswordActivity_.super.Transferaccounts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void UsingToolsPay() {
        // Runs the tool-payment request off the UI thread under the id "UsingToolsPay". Failures
        // go to the default handler, as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UsingToolsPay", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConfirmPasswordActivity_.super.UsingToolsPay();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmPasswordActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmPasswordActivity_.class);
            // The fragment is kept so that startForResult can deliver the result to it instead of
            // its activity.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is fragment, then activity with lastOptions, then a plain start. Only the
            // last path drops the request code, because a non-activity context cannot get results.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public ConfirmPasswordActivity_.IntentBuilder_ price(String price) {
            // The price is stored as the raw text the caller passes. For example, "50" from the
            // transfer screen stays the string "50".
            return super.extra(PRICE_EXTRA, price);
        }

        public ConfirmPasswordActivity_.IntentBuilder_ userid(String userid) {
            return super.extra(USERID_EXTRA, userid);
        }

        public ConfirmPasswordActivity_.IntentBuilder_ operaType(int operaType) {
            // Stored as an int, matching the getInt read in injectExtras_.
            return super.extra(OPERATYPE_EXTRA, operaType);
        }
    }
}
