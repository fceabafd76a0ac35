/*
 * Subclass of MallPayActivity that creates its helper beans, reads the amount, order number and
 * pay type from the intent, binds the views and the pay and back buttons, and routes activity
 * results. onCreate builds the beans and reads the extras before super.onCreate. setContentView
 * then triggers onViewChanged, which ends with afterViews, so every field afterViews reads is
 * already set. IntentBuilder_ writes the extras under the same keys that injectExtras_ reads.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the order payment screen and reads the order from the intent.
 */
public final class MallPayActivity_
    extends MallPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys shared by the builder and injectExtras_; changing only one side loses the value.
     */
    public final static String TOTALPRICE_EXTRA = "totalPrice";
    public final static String ORDERNO_EXTRA = "orderno";
    public final static String PAYTYPE_EXTRA = "payType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while init_ runs and is swapped back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, the only place views are bound.
        setContentView(R.layout.activity_mallpay);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are created before super.onCreate so they exist when afterViews formats the amount
        // and builds requests.
        mBigDecimalUtils = BigDecimalUtils_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        title_tv = hasViews.internalFindViewById(R.id.title_tv);
        orderno_tv = hasViews.internalFindViewById(R.id.orderno_tv);
        totalPrice_tv = hasViews.internalFindViewById(R.id.totalPrice_tv);
        // pay_btn reads these radio buttons; if neither is checked, it takes the password path.
        alipay_rb = hasViews.internalFindViewById(R.id.alipay_rb);
        wxpay_rb = hasViews.internalFindViewById(R.id.wxpay_rb);
        View view_0 = hasViews.internalFindViewById(R.id.left_btn);
        if (view_0 != null) {
            view_0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    left_btn();
                }
            });
        }
        View view_1 = hasViews.internalFindViewById(R.id.pay_btn);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    pay_btn();
                }
            });
        }
        // Runs after every lookup so afterViews can use any bound field.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TOTALPRICE_EXTRA)) {
                // If the amount is missing, totalPrice stays at 0.0; a missing order number or
                // type stays null.
                totalPrice = extras_.getDouble(TOTALPRICE_EXTRA);
            }
            if (extras_.containsKey(ORDERNO_EXTRA)) {
                orderno = extras_.getString(ORDERNO_EXTRA);
            }
            if (extras_.containsKey(PAYTYPE_EXTRA)) {
                payType = extras_.getString(PAYTYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so the fields follow a replaced intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 goes to onPayResult; results for other codes are ignored here.
        switch (requestCode) {
            case 1:
                onPayResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MallPayActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MallPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MallPayActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A Fragment receives the result, an Activity starts with its options and gets one,
            // and any other context starts the screen with no result.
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

        public MallPayActivity_.IntentBuilder_ totalPrice(double totalPrice) {
            // Stored as a double to match the getDouble read in injectExtras_; returns the builder
            // for chaining.
            return super.extra(TOTALPRICE_EXTRA, totalPrice);
        }

        public MallPayActivity_.IntentBuilder_ orderno(String orderno) {
            return super.extra(ORDERNO_EXTRA, orderno);
        }

        public MallPayActivity_.IntentBuilder_ payType(String payType) {
            return super.extra(PAYTYPE_EXTRA, payType);
        }
    }
}
