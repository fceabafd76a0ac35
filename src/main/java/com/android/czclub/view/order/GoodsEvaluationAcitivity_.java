/*
 * Wires the review screen's launch data, views, clicks and threading. onCreate installs this
 * activity's notifier, registers it, creates the shared helpers and reads the goodsOrderBean
 * extra, then runs the parent's onCreate. setContentView loads the layout and fires the notifier,
 * which calls onViewChanged to bind the toolbar, title, buttons and container, attach the click
 * handlers and then call afterViews. PUBLISHCOMMENT is moved onto a BackgroundExecutor thread.
 * IntentBuilder_ lets a fragment or context launch the screen with the order attached, for a
 * result where that is possible.
 */
package com.android.czclub.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsEvaluationAcitivity_
    extends GoodsEvaluationAcitivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the order; the builder and injectExtras_ use the same "goodsOrderBean"
     * literal.
     */
    public final static String GOODS_ORDER_BEAN_EXTRA = "goodsOrderBean";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this activity's notifier is installed, so its registration lands there;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, but notifyViewChanged uses this activity's own
        // notifier field, so onViewChanged and afterViews still run, with the extras already
        // injected.
        setContentView(R.layout.activity_goodsevaluation);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The view is cast unchecked to whatever type the caller expects, so a wrong id or type
        // fails at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        // Extras are read before the parent's onCreate, so goodsOrderBean is ready before the
        // views are bound.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires the notifier, so any layout change rebinds the views
        // and runs afterViews again.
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

    public static GoodsEvaluationAcitivity_.IntentBuilder_ intent(Context context) {
        return new GoodsEvaluationAcitivity_.IntentBuilder_(context);
    }

    public static GoodsEvaluationAcitivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GoodsEvaluationAcitivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        maincontain = ((LinearLayout) hasViews.internalFindViewById(R.id.maincontain));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    left_btn();
                }

            }
            );
        }
        if (right_btn!= null) {
            right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    right_btn();
                }

            }
            );
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GOODS_ORDER_BEAN_EXTRA)) {
                goodsOrderBean = ((GoodsOrderBean) extras_.getSerializable(GOODS_ORDER_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates goodsOrderBean, but rows already built are not rebuilt.
        injectExtras_();
    }

    @Override
    void PUBLISHCOMMENT() {
        // Runs the request-building body off the main thread; results go back through mHandler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PUBLISHCOMMENT", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsEvaluationAcitivity_.super.PUBLISHCOMMENT();
                } catch (Throwable e) {
                    // Errors on the worker thread reach the default uncaught-exception handler, so
                    // the progress dialog stays open.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsEvaluationAcitivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsEvaluationAcitivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GoodsEvaluationAcitivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching through the fragment sends the result to that fragment's onActivityResult
            // rather than to its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the screen
                    // starts with no result expected.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public GoodsEvaluationAcitivity_.IntentBuilder_ goodsOrderBean(GoodsOrderBean goodsOrderBean) {
            // The order is stored as a Serializable extra, so GoodsOrderBean and its nested goods
            // must be serializable.
            return super.extra("goodsOrderBean", goodsOrderBean);
        }

    }

}
