/*
 * Wires the password screen through the AndroidAnnotations library. It injects the server object,
 * user info and intent extras, binds the layout's views and then runs afterViews. onCreate
 * installs this activity's view-change notifier, so setting the content view calls onViewChanged,
 * which looks up views, attaches the back click and calls afterViews. ConfirmMonetPwd is moved
 * onto a background task. IntentBuilder_ lets callers start the screen with the three extras that
 * injectExtras_ reads back.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public final class ConfirmPayPasswordActivity_
        extends ConfirmPayPasswordActivity
        implements HasViews, OnViewChangedListener
{

    public static final String ORDERNO_EXTRA = "orderno";
    public static final String PAY_TYPE_EXTRA = "payType";
    public static final String TOTAL_PRICE_EXTRA = "totalPrice";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this instance's notifier is swapped in first. The previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Dependencies and extras are set before super.onCreate, so they already exist when the
        // base class and afterViews run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because setContentView is overridden, setting the layout triggers onViewChanged, which
        // binds views and calls afterViews.
        setContentView(R.layout.activity_confirmpaypassword);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies again, so replacing the layout rebinds each view field
     * and runs afterViews, and with it the input listener setup, once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConfirmPayPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmPayPasswordActivity_.IntentBuilder_(context);
    }

    public static ConfirmPayPasswordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ConfirmPayPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pwd_view = ((PayPwdView) hasViews.internalFindViewById(R.id.pwd_view));
        progress_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.progress_layout));
        iv_pay_back = hasViews.internalFindViewById(R.id.iv_pay_back);
        settingLayout = hasViews.internalFindViewById(R.id.settingLayout);
        settingTxt = ((TextView) hasViews.internalFindViewById(R.id.settingTxt));
        // The back listener is attached only when the layout has that view. The other lookups are
        // cast without a check.
        if (iv_pay_back!= null) {
            iv_pay_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ConfirmPayPasswordActivity_.this.iv_pay_back();
                }

            }
            );
        }

        afterViews();
    }

    /**
     * A field changes only when its key is present in the extras. An absent key leaves the field
     * as it was, which is null on first launch. The keys match the *_EXTRA constants and the
     * builder's extra names.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("orderno")) {
                orderno = extras_.getString("orderno");
            }
            if (extras_.containsKey("totalPrice")) {
                totalPrice = extras_.getString("totalPrice");
            }
            if (extras_.containsKey("payType")) {
                payType = extras_.getString("payType");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Rereading extras keeps the fields in step with an intent set after creation; keys
        // missing from the new intent keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void ConfirmMonetPwd(final String pwd) {
        // The request is built and sent off the main thread, under task id "ConfirmMonetPwd" with
        // no delay and an empty serial. View changes caused by the reply go through mHandler
        // rather than running on this thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ConfirmMonetPwd", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConfirmPayPasswordActivity_.super.ConfirmMonetPwd(pwd);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConfirmPayPasswordActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmPayPasswordActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created, or getActivity gives null.
            super(fragment.getActivity(), ConfirmPayPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a fragment, the result returns to that fragment. With an activity context, it
         * returns to that activity, with any options set. Any other context starts the screen
         * without a result and ignores requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public ConfirmPayPasswordActivity_.IntentBuilder_ orderno(String orderno) {
            return super.extra("orderno", orderno);
        }

        public ConfirmPayPasswordActivity_.IntentBuilder_ totalPrice(String totalPrice) {
            return super.extra("totalPrice", totalPrice);
        }

        public ConfirmPayPasswordActivity_.IntentBuilder_ payType(String payType) {
            return super.extra("payType", payType);
        }

    }

}
