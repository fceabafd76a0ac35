/*
 * Wraps OrderDetialActivity so that its helper objects, the order passed in the intent, its views
 * and its click handlers are all wired before the screen's own setup runs. onCreate installs this
 * object's notifier while init_ registers the activity as a listener and fills the helper fields
 * and goodsOrder, then restores the previous notifier. Any later setContentView call fires that
 * notifier, which runs onViewChanged to bind views, attach listeners and finally call afterViews.
 * Two server methods are moved onto BackgroundExecutor threads, and IntentBuilder_ builds the
 * launching intent with the order under GOODS_ORDER_EXTRA.
 */
package com.android.czclub.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogProgressHelper_;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetialActivity_
    extends OrderDetialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder's goodsOrder method writes the same literal key, so the two must stay equal or
     * the order is never injected.
     */
    public final static String GOODS_ORDER_EXTRA = "goodsOrder";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this one must be in place first and the previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helpers and goodsOrder are already set when the
        // base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires onViewChanged, so views are bound and afterViews
        // runs only from this point on.
        setContentView(R.layout.activity_orderdetial);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mBigDecimalUtils = BigDecimalUtils_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        // Extras are read last; if the intent lacks the key, goodsOrder keeps its current value.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so replacing the content rebinds every view and
        // reruns afterViews.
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
     * The fragment is kept so that startForResult goes through it and the result is returned to
     * that fragment.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        listiew = ((NoScrollListView) hasViews.internalFindViewById(R.id.listiew));
        deliveryMethod_tv = ((TextView) hasViews.internalFindViewById(R.id.deliveryMethod_tv));
        name_tv = ((TextView) hasViews.internalFindViewById(R.id.name_tv));
        address_tv = ((TextView) hasViews.internalFindViewById(R.id.address_tv));
        orderState_tv = ((TextView) hasViews.internalFindViewById(R.id.orderState_tv));
        item_price = ((TextView) hasViews.internalFindViewById(R.id.item_price));
        orderno_tv = ((TextView) hasViews.internalFindViewById(R.id.orderno_tv));
        paytime_tv = ((TextView) hasViews.internalFindViewById(R.id.paytime_tv));
        dealtime_tv = ((TextView) hasViews.internalFindViewById(R.id.dealtime_tv));
        sure_btn = ((TextView) hasViews.internalFindViewById(R.id.sure_btn));
        phone_tv = ((TextView) hasViews.internalFindViewById(R.id.phone_tv));
        item_num = ((TextView) hasViews.internalFindViewById(R.id.item_num));
        item_delivery = ((TextView) hasViews.internalFindViewById(R.id.item_delivery));
        bottom_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.bottom_layout));
        tv_source_name = ((TextView) hasViews.internalFindViewById(R.id.tv_source_name));
        waybillNumberLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.waybillNumberLayout));
        waybillNumberTv = ((TextView) hasViews.internalFindViewById(R.id.waybillNumberTv));
        deliveryTypeTv = ((TextView) hasViews.internalFindViewById(R.id.deliveryTypeTv));
        // These two views only need click handlers, so they are held as locals instead of fields.
        View view_chakanwuliu = hasViews.internalFindViewById(R.id.chakanwuliu);
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        // A listener is attached only when the id exists in the inflated layout; a missing view
        // leaves its field null and no handler is set.
        if (tv_source_name!= null) {
            tv_source_name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_source_name();
                }

            }
            );
        }
        if (view_chakanwuliu!= null) {
            view_chakanwuliu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    chakanwuliu();
                }

            }
            );
        }
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    left_btn();
                }

            }
            );
        }
        if (listiew!= null) {
            listiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's item is cast to ShopCartChildBean, so an adapter holding
                    // another type throws on click.
                    listiew(((ShopCartChildBean) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // afterViews runs after every field and listener above is set, so it can use any of them.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, nothing is injected and goodsOrder keeps its value.
        if (extras_!= null) {
            if (extras_.containsKey(GOODS_ORDER_EXTRA)) {
                goodsOrder = ((GoodsOrderBean) extras_.getSerializable(GOODS_ORDER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a new intent replace goodsOrder; one without the key leaves
        // the old order in place.
        injectExtras_();
    }

    @Override
    void USERORDERINFO() {
        // The superclass request runs on a background thread, and the name given to the task lets
        // it be cancelled by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("USERORDERINFO", 0, "") {


        @Override
        public void execute() {
            try {
                OrderDetialActivity_.super.USERORDERINFO();
            } catch (Throwable e) {
                // Errors from the request go to the process's default uncaught-exception handler
                // instead of being lost inside the executor.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

        });
    }

    @Override
    void AFTERMONEYCANCEL(final String orderno3) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AFTERMONEYCANCEL", 0, "") {


        @Override
        public void execute() {
            try {
                OrderDetialActivity_.super.AFTERMONEYCANCEL(orderno3);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderDetialActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when it is non-null, startForResult takes the
         * fragment path.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderDetialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // Only an Activity can receive a result; any other context falls back to
                // startActivity and requestCode is dropped.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public OrderDetialActivity_.IntentBuilder_ goodsOrder(GoodsOrderBean goodsOrder) {
            // Returns the builder so calls can chain, as in
            // intent(this).goodsOrder(order).start().
            return super.extra("goodsOrder", goodsOrder);
        }

    }

}
