/*
 * Runs the order-pay screen's setup in a fixed order. onCreate injects the user, server and
 * progress-dialog beans and the money extra, lets the parent create itself, and then sets
 * activity_iiot_order_pay. That layout call fires onViewChanged, which binds the views, attaches
 * the click handlers and runs afterViews. getSign and getInfo are moved onto BackgroundExecutor,
 * so they return at once. Results for request code 100 are routed to onResult, and IntentBuilder_
 * opens this screen with a money value.
 */
package com.android.czclub.view.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class IIOTOrderPayActivity_
        extends IIOTOrderPayActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by IntentBuilder_.money, which writes it, and injectExtras_, which reads
     * it back.
     */
    public static final String MONEY_EXTRA = "money";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ adds this activity to whichever notifier is current.
        // This one is therefore swapped in for the duration of init_ and super.onCreate, and the
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the beans and money are already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the override below, so views are
        // bound only after injection is done.
        setContentView(R.layout.activity_iiot_order_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change, through any of the three overloads, rebinds the views and runs
        // afterViews again.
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
        // Fields are bound before the click listeners and before afterViews, so afterViews can
        // rely on them. A view missing from the layout leaves its field null.
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
        rightimg = ((ImageView) hasViews.internalFindViewById(R.id.rightimg));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        submit_btn = ((Button) hasViews.internalFindViewById(R.id.submit_btn));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        imageView3 = ((ImageView) hasViews.internalFindViewById(R.id.imageView3));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // A missing view simply gets no listener rather than throwing; the same holds for each
            // block below.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IIOTOrderPayActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.hlw_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IIOTOrderPayActivity_.this.hlw_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.alipay_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IIOTOrderPayActivity_.this.alipay_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.wechat_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IIOTOrderPayActivity_.this.wechat_layout();
                    }
                });
            }
        }
        {
            // submit_btn is both bound as a field above and wired here to the submit_btn method.
            View view = hasViews.internalFindViewById(R.id.submit_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IIOTOrderPayActivity_.this.submit_btn();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        // With no extras, or no money key, money keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MONEY_EXTRA)) {
                // A money value stored as anything but a String makes this cast throw
                // ClassCastException.
                this.money = (String) extras_.get(MONEY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is forwarded, with its result code. For example, a RESULT_OK for
        // code 100 calls onResult(RESULT_OK), while the data intent and all other codes are
        // ignored here.
        switch (requestCode) {
            case 100:
                IIOTOrderPayActivity_.this.onResult(resultCode);
                break;
        }
    }

    @Override
    void getSign(final String content) {
        // Queues the parent's getSign with no delay and returns immediately. Anything the parent
        // then does with the views has to be posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSign", 0L, "") {
            @Override
            public void execute() {
                try {
                    IIOTOrderPayActivity_.super.getSign(content);
                } catch (Throwable e) {
                    // Exceptions are handed to the default uncaught handler instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getInfo() {
        // Same pattern as getSign: the parent's getInfo runs on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getInfo", 0L, "") {
            @Override
            public void execute() {
                try {
                    IIOTOrderPayActivity_.super.getInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IIOTOrderPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), IIOTOrderPayActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three ways to start: through the fragment, or through an Activity with request code
            // and options. Any other Context gets a plain start that drops the request code, so no
            // result ever returns.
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
         * Stores the amount under MONEY_EXTRA, which injectExtras_ assigns to money on the opened
         * screen.
         */
        public IntentBuilder_ money(String money) {
            return super.extra(MONEY_EXTRA, money);
        }
    }
}
