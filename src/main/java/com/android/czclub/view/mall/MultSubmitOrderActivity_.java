/*
 * Wires the order-confirmation activity to its layout, its intent extras and its helpers, then
 * hands control to the base class. In onCreate the helper singletons and the goodsList and type
 * extras are set before the base onCreate runs. The later setContentView call fires this
 * instance's notifier, whose onViewChanged looks up the views, attaches the three click handlers
 * and finally calls afterViews. A result with request code 1 goes to onAddrResult, and the
 * default-address and submit requests are pushed onto BackgroundExecutor instead of running on the
 * calling thread. IntentBuilder_ writes the same extra keys that the activity reads back.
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
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogProgressHelper_;
import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the confirm-order screen for shop groups; its requests run in the background.
 */
public final class MultSubmitOrderActivity_
    extends MultSubmitOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged is reached only through its notifyViewChanged call in
     * the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are shared by injectExtras_ and IntentBuilder_; renaming one side alone makes the
     * extra go unread.
     */
    public final static String GOODSLIST_EXTRA = "goodsList";
    public final static String TYPE_EXTRA = "type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so that the registration in init_ lands on it.
        // The previous notifier is restored after the base onCreate, so later registrations
        // elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers and extras are set before the base onCreate, so the base class already has them
        // there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here is what triggers onViewChanged and thus afterViews, so views
        // are bound only after injection is complete.
        setContentView(R.layout.activity_submitorder);
    }

    /**
     * Each helper is fetched through its getInstance_ factory with this activity as context, and
     * the extras are read last.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mBigDecimalUtils = BigDecimalUtils_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById returns null for an id not in the current
        // layout, which the click-binding code checks for.
        return findViewById(id);
    }

    /**
     * Each setContentView overload notifies after the content is set, so a second call rebinds
     * every view field and runs afterViews again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The Fragment variant lets startForResult deliver the result to the fragment rather than to
     * its activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain view fields are assigned even if the id is absent, which leaves them null. Only
        // the three clickable views are null-checked before a listener is attached.
        mainLayout = hasViews.internalFindViewById(R.id.mainLayout);
        totalPrice_tv = hasViews.internalFindViewById(R.id.totalPrice_tv);
        total_tv = hasViews.internalFindViewById(R.id.total_tv);
        goodsPrice_tv = hasViews.internalFindViewById(R.id.goodsPrice_tv);
        address_tv = hasViews.internalFindViewById(R.id.address_tv);
        goodsListiew = hasViews.internalFindViewById(R.id.goodsListiew);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        title_tv = hasViews.internalFindViewById(R.id.title_tv);
        View view_0 = hasViews.internalFindViewById(R.id.left_btn);
        if (view_0 != null) {
            view_0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    left_btn();
                }
            });
        }
        View view_1 = hasViews.internalFindViewById(R.id.settle_btn);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    settle_btn();
                }
            });
        }
        View view_2 = hasViews.internalFindViewById(R.id.address_layout);
        if (view_2 != null) {
            view_2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    address_layout();
                }
            });
        }
        // afterViews runs last, once every field above is set.
        afterViews();
    }

    /**
     * An extra is copied only when its key is present; a null bundle or a missing key leaves the
     * field at its previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(GOODSLIST_EXTRA)) {
                // Unchecked cast: the bundle must hold an ArrayList of ShopCartGroupBean under
                // this key, as IntentBuilder_.goodsList stores it.
                goodsList = (ArrayList<ShopCartGroupBean>) extras_.getSerializable(GOODSLIST_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    /**
     * A new intent re-reads the extras, but views are not rebound and afterViews is not re-run
     * here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only request code 1 is dispatched to onAddrResult, with both result code and data; any other
     * code is handled by the base class alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onAddrResult(resultCode, data);
                break;
        }
    }

    @Override
    void OrderGetdefaultAddess() {
        // Runs the base implementation as a background task with zero delay instead of on the
        // caller's thread. A throwable is handed to the default uncaught-exception handler rather
        // than swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrderGetdefaultAddess", 0L, "") {

            @Override
            public void execute() {
                try {
                    MultSubmitOrderActivity_.super.OrderGetdefaultAddess();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void submitOrder() {
        // Same background pattern as OrderGetdefaultAddess, under its own task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("submitOrder", 0L, "") {

            @Override
            public void execute() {
                try {
                    MultSubmitOrderActivity_.super.submitOrder();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MultSubmitOrderActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; startForResult uses it to decide who receives the
         * result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MultSubmitOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), MultSubmitOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch returns the result to the fragment, and an Activity context
            // launches with the stored options. Any other context just starts the screen, so the
            // request code is dropped and no result comes back.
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

        /**
         * The list is stored as a Serializable extra under GOODSLIST_EXTRA, and the builder is
         * returned so calls can chain.
         */
        public MultSubmitOrderActivity_.IntentBuilder_ goodsList(ArrayList<ShopCartGroupBean> goodsList) {
            return super.extra(GOODSLIST_EXTRA, goodsList);
        }

        public MultSubmitOrderActivity_.IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }
    }
}
