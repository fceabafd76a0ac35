/*
 * Adds the wiring around WithdrawActivity: bean and extra injection, view binding, click and text
 * listeners, result routing, and background execution of the two server requests. onCreate swaps
 * in its own OnViewChangedNotifier while init_ runs, so this activity registers with that
 * notifier. setContentView then fires notifyViewChanged, which calls onViewChanged to bind the
 * views and finally afterViews. Because of this order, afterViews sees the injected beans, the
 * balance extra and the bound views. IntentBuilder_ starts the screen with a balance.
 */
package com.android.czclub.view.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawActivity_ extends WithdrawActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.balance and injectExtras_.
     */
    public final static String BALANCE_EXTRA = "balance";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the registration made in
        // init_ goes only to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans and the balance extra are assigned before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView below.
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        bigDecimalUtils = BigDecimalUtils_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listeners, so the view fields are rebound after
        // any layout change.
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

    public static WithdrawActivity_.IntentBuilder_ intent(Context context) {
        return new WithdrawActivity_.IntentBuilder_(context);
    }

    public static WithdrawActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WithdrawActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and each click target is checked
        // before a listener is attached.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        title_tv = hasViews.internalFindViewById(R.id.title_tv);
        moneyTv = hasViews.internalFindViewById(R.id.moneyTv);
        money_edt = hasViews.internalFindViewById(R.id.money_edt);
        serviceChargeTv = hasViews.internalFindViewById(R.id.serviceChargeTv);
        maincontain = hasViews.internalFindViewById(R.id.maincontain);
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_recordbtn = hasViews.internalFindViewById(R.id.recordbtn);
        View view_submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.left_btn();
                }

            }

            );
        }
        if (view_recordbtn!= null) {
            view_recordbtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.recordbtn();
                }

            }

            );
        }
        if (view_submitBtn!= null) {
            view_submitBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.submitBtn();
                }

            }

            );
        }
        // The text watcher forwards only afterTextChanged, so money_edt runs once per edit with
        // the full text.
        TextView textview_money_edt = ((TextView) hasViews.internalFindViewById(R.id.money_edt));
        if (textview_money_edt!= null) {
            textview_money_edt.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    WithdrawActivity_.this.money_edt(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

            }

            );
        }
        // afterViews runs last, once all fields and listeners are in place.
        afterViews();
    }

    private void injectExtras_() {
        // Without extras, or without the key, balance keeps its previous value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BALANCE_EXTRA)) {
                balance = extras_.getString(BALANCE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when the intent is replaced, so balance follows the newest intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, which submitBtn uses for the password screen, is routed to
        // onResult; other codes are ignored.
        switch (requestCode) {
            case  100 :
                onResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    void CashCommission() {
        // Runs the base request off the main thread under task id CashCommission with no delay;
        // onDestroy cancels by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("CashCommission", 0L, "") {


            @Override
            public void execute() {
                try {
                    WithdrawActivity_.super.CashCommission();
                } catch (Throwable e) {
                    // Exceptions from the request are handed to the default uncaught exception
                    // handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }

        );
    }

    @Override
    void CashMoney() {
        // Same scheduling as CashCommission, under the id CashMoney.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("CashMoney", 0L, "") {


            @Override
            public void execute() {
                try {
                    WithdrawActivity_.super.CashMoney();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }

        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WithdrawActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result goes back to that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WithdrawActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to the fragment. With an Activity context,
            // ActivityCompat starts the activity for a result using the builder's options. Any
            // other context can only start the activity, so no result is delivered.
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

        public WithdrawActivity_.IntentBuilder_ balance(String balance) {
            // Stores the extra under the same key that injectExtras_ reads.
            return super.extra("balance", balance);
        }

    }

}
