/*
 * Wires up SubmitOrderActivity at runtime: before the parent's onCreate it injects the helper
 * beans and the goodsList extra, and once content is set it binds the views and click handlers and
 * calls afterViews. Each setContentView variant notifies onViewChanged, which looks up every view
 * by id and hooks address_layout, left_btn and settle_btn to the parent's methods. Both background
 * methods are overridden to run the parent code on BackgroundExecutor, under ids that onDestroy
 * cancels. IntentBuilder_ starts this screen carrying the goodsList extra.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogProgressHelper_;
import com.zhl.library.widget.NoScrollListView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubmitOrderActivity_ extends SubmitOrderActivity implements HasViews, OnViewChangedListener {

    public static final String GOODS_LIST_EXTRA = "goodsList";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in around init_ and super.onCreate so that the listener
        // registered there attaches to this activity, and then the previous notifier is restored.
        // setContentView comes last because it triggers onViewChanged and afterViews, which read
        // the beans and extras set just before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier( previousNotifier);
        setContentView(R.layout.activity_submitorder);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id that is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The @Bean fields are filled from their getInstance_ factories and then the extras are
        // read, and all of this must happen before setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mBigDecimalUtils = BigDecimalUtils_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Listeners are notified only after the content is in place, so the view lookups can
        // succeed.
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
     * These let callers start the screen from a context or a support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each notification reassigns the fields, and any view missing from the layout leaves its
        // field null.
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        totalPrice_tv = ((TextView) hasViews.internalFindViewById(R.id.totalPrice_tv));
        total_tv = ((TextView) hasViews.internalFindViewById(R.id.total_tv));
        privileges_tv = ((TextView) hasViews.internalFindViewById(R.id.privileges_tv));
        deliveryCost_tv = ((TextView) hasViews.internalFindViewById(R.id.deliveryCost_tv));
        goodsPrice_tv = ((TextView) hasViews.internalFindViewById(R.id.goodsPrice_tv));
        coupon_tv = ((TextView) hasViews.internalFindViewById(R.id.coupon_tv));
        address_tv = ((TextView) hasViews.internalFindViewById(R.id.address_tv));
        deliveryMethod_tv = ((TextView) hasViews.internalFindViewById(R.id.deliveryMethod_tv));
        packCost_tv = ((TextView) hasViews.internalFindViewById(R.id.packCost_tv));
        packMehtod_tv = ((TextView) hasViews.internalFindViewById(R.id.packMehtod_tv));
        deliveryCost_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.deliveryCost_layout));
        packCost_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.packCost_layout));
        goodsListiew = ((NoScrollListView) hasViews.internalFindViewById(R.id.goodsListiew));
        settle_btn = ((TextView) hasViews.internalFindViewById(R.id.settle_btn));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        // address_layout has no field, so it is looked up only to attach its click listener. The
        // null checks skip listeners for views that are absent.
        View view_address_layout = hasViews.internalFindViewById(R.id.address_layout);
        if (view_address_layout!=null) {
            view_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    address_layout();
                }
            });
        }
        if (left_btn!=null) {
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    left_btn();
                }
            });
        }
        if (settle_btn!=null) {
            settle_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settle_btn();
                }
            });
        }
        // This comes last so that every field above is set before afterViews uses it.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without this key, goodsList keeps its current value, which is null on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey(GOODS_LIST_EXTRA)) {
                goodsList = ((ArrayList<ShopCartChildBean> ) extras_.getSerializable(GOODS_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent has its extras read again, so goodsList follows the new intent, but
        // nothing else is rebuilt.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the value of REQUESTCODE_ADDR, is routed to onAddrResult; other
        // codes go only to the parent.
        switch (requestCode) {
            case 1:
                onAddrResult(resultCode, data);
                break;
        }
    }

    @Override
    void OrderGetdefaultAddess() {
        // The parent code runs on BackgroundExecutor with this id, no delay and an empty serial,
        // off the main thread. Any throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrderGetdefaultAddess", 0, "") {
            @Override
            public void execute() {
                try {
                    SubmitOrderActivity_.super.OrderGetdefaultAddess();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

     @Override
    void submitOrder() {
        // This works the same way under the id submitOrder, which onDestroy also cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("submitOrder", 0, "") {
            @Override
            public void execute() {
                try {
                    SubmitOrderActivity_.super.submitOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * goodsList stores the list under the same key that injectExtras_ reads.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<SubmitOrderActivity_.IntentBuilder_ > {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubmitOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SubmitOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment when the builder was made from one, and otherwise to
            // the activity context. A context that is not an activity can only start the screen
            // plainly, so no result comes back. lastOptions carries any activity options set on
            // the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SubmitOrderActivity_.IntentBuilder_ goodsList(ArrayList<ShopCartChildBean> goodsList) {
            return super.extra("goodsList", goodsList);
        }
    }
}
