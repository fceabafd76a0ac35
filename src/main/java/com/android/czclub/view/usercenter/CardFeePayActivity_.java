/*
 * Launches and wires CardFeePayActivity. onCreate first runs init_, which fetches the dialog
 * helper, server and user singletons and reads the price, operationType and bid extras. It then
 * sets the layout, and each setContentView override fires onViewChanged, which finds the views,
 * attaches the click handlers and only then calls afterViews; afterViews therefore always sees the
 * injected fields. getSign is overridden to run the parent's request on a background task whose id
 * the parent cancels in onDestroy. IntentBuilder_ lets callers put the same three extras on an
 * intent and start the screen for a result from an activity or a fragment.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardFeePayActivity_ extends CardFeePayActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys; the builder methods below put values under the same literal strings.
     */
    public static final String PRICE_EXTRA = "price";
    public static final String OPERATION_TYPE_EXTRA = "operationType";
    public static final String BID_EXTRA = "bid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity with whichever notifier is current, so this instance's own
        // notifier is swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overrides below, and that calls
        // afterViews. This must follow init_, because afterViews reads price, operationType and
        // userInfo.
        setContentView(R.layout.activity_cardfee);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both ServerDao fields are filled from the same factory call, each assigned separately.
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        // A key missing from the extras leaves the field default: price and bid stay null and
        // operationType stays 0.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies the listener, so the views are bound whichever form is used to
        // set the content.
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
     * Entry point for callers; chain price, operationType and bid, then start.
     */
    public static CardFeePayActivity_.IntentBuilder_ intent(Context context) {
        return new CardFeePayActivity_.IntentBuilder_(context);
    }

    public static CardFeePayActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new CardFeePayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null. Only the click targets are null-checked here, while
        // afterViews uses title_tv and the other labels directly.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        total_tv = ((TextView) hasViews.internalFindViewById(R.id.total_tv));
        seller_tv = ((TextView) hasViews.internalFindViewById(R.id.seller_tv));
        order_tv = ((TextView) hasViews.internalFindViewById(R.id.order_tv));
        content_tv = ((TextView) hasViews.internalFindViewById(R.id.content_tv));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        pay_btn = hasViews.internalFindViewById(R.id.pay_btn);
        alipay_checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.alipay_checkbox));
        weChat_checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.weChat_checkbox));
        // The two payment rows are kept only as locals because they are needed just for their
        // click handlers.
        View view_alipay_layout = hasViews.internalFindViewById(R.id.alipay_layout);
        View view_weChat_layout = hasViews.internalFindViewById(R.id.weChat_layout);
        if (left_btn != null) {
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardFeePayActivity_.this.left_btn();
                }
            });
        }
        if (view_alipay_layout != null) {
            view_alipay_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardFeePayActivity_.this.alipay_layout();
                }
            });
        }
        if (view_weChat_layout != null) {
            view_weChat_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardFeePayActivity_.this.weChat_layout();
                }
            });
        }
        if (pay_btn != null) {
            pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardFeePayActivity_.this.pay_btn();
                }
            });
        }
        // Runs after every view is found and every listener is set, and again each time the
        // content view is replaced.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PRICE_EXTRA)) {
                price = extras_.getString(PRICE_EXTRA);
            }
            if (extras_.containsKey(OPERATION_TYPE_EXTRA)) {
                // operationType is read as an int, so callers must use the int builder method or
                // equivalent.
                operationType = extras_.getInt(OPERATION_TYPE_EXTRA);
            }
            if (extras_.containsKey(BID_EXTRA)) {
                bid = extras_.getString(BID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when the intent is replaced, overwriting only the keys present. The
        // labels are not refreshed because afterViews is not called.
        injectExtras_();
    }

    @Override
    void getSign(final String content) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("getSign", 0L, "") {
                @Override
                public void execute() {
                    try {
                        CardFeePayActivity_.super.getSign(content);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CardFeePayActivity_.IntentBuilder_> {

        /**
         * Set only by the fragment constructor; it decides which component receives the activity
         * result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CardFeePayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CardFeePayActivity_.class);
            fragmentSupport_ = fragment;
        }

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

        /**
         * Each setter stores its value under the key that injectExtras_ reads.
         */
        public CardFeePayActivity_.IntentBuilder_ price(String price) {
            return super.extra("price", price);
        }

        public CardFeePayActivity_.IntentBuilder_ operationType(int operationType) {
            return super.extra("operationType", operationType);
        }

        public CardFeePayActivity_.IntentBuilder_ bid(String bid) {
            return super.extra("bid", bid);
        }

    }

}
