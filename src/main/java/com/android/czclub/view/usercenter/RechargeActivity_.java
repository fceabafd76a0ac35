/*
 * Subclass of the recharge activity that performs its injection and view binding. onCreate creates
 * the server DAO, progress helper and user entity while its own notifier is installed. It then
 * sets the layout, and each setContentView variant fires onViewChanged. That method binds the five
 * views, attaches click handlers and finally calls init. getSign is overridden to run the base
 * body on BackgroundExecutor under the id "getSign". IntentBuilder_ starts the screen from a
 * Context or a support Fragment, with result delivery handled in startForResult.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class RechargeActivity_
        extends RechargeActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier makes the listener registration inside init_ attach
        // to it; the old one is restored after base creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the beans exist, because the resulting onViewChanged calls
        // init, which uses userInfo and serverDao.
        setContentView(R.layout.activity_recharge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain Activity lookup; it returns null until a content view has been set.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverDao = ServerDao_.getInstance_(this);
        dialog = DialogProgressHelper_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are bound whichever form is used.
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
        // Fields are assigned before listeners are attached, so the click methods and init find
        // them set.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
        money_edt = ((EditText) hasViews.internalFindViewById(R.id.money_edt));
        wechat_tv = ((TextView) hasViews.internalFindViewById(R.id.wechat_tv));
        alipay_tv = ((TextView) hasViews.internalFindViewById(R.id.alipay_tv));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_recharge_tv = hasViews.internalFindViewById(R.id.recharge_tv);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.left_btn();
                }
            });
        }
        // alipay_tv and wechat_tv serve both as bound fields and as buttons, so their null checks
        // use the fields directly.
        if (alipay_tv!= null) {
            alipay_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.alipay_tv();
                }
            });
        }
        if (wechat_tv!= null) {
            wechat_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.wechat_tv();
                }
            });
        }
        // Each listener is attached only if the layout contains that id; a missing view just gets
        // no handler.
        if (view_recharge_tv!= null) {
            view_recharge_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.recharge_tv();
                }
            });
        }
        // Runs after all binding, because init reads headimg and creates the Alipay helper with
        // mHandler.
        init();
    }

    @Override
    void getSign(final String orderInfo) {
        // The id "getSign" matches the cancelAll call in the base onDestroy; a delay of 0 means
        // the task starts as soon as the executor runs it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSign", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Calling super runs the base method body on the worker thread; calling
                    // getSign on this would schedule the task again instead.
                    RechargeActivity_.super.getSign(orderInfo);
                } catch (Throwable e) {
                    // Throwables are handed to the default uncaught handler so a failure in the
                    // worker is not silently lost.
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
            super(context, RechargeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so
            // startForResult can route the result to it.
            super(fragment.getActivity(), RechargeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Starting through the fragment sends the result to that fragment rather than to
                // its activity.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the request code is
                    // dropped and a plain start is used.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
