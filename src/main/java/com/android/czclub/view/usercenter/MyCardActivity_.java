/*
 * Subclass of MyCardActivity that supplies userInfoEntity and serverDao, binds every view field
 * and click handler once the content view is set, and then calls afterViews. onCreate installs its
 * own OnViewChangedNotifier around init_ and super.onCreate, so the registration made in init_
 * goes to this activity's notifier. setContentView then fires onViewChanged. myCard is overridden
 * to run the request on BackgroundExecutor, and IntentBuilder_ starts the activity from a Context
 * or a support Fragment.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCardActivity_ extends MyCardActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current before is restored right after super.onCreate, so only
        // this window uses onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_. Setting the layout triggers onViewChanged, which calls
        // afterViews, and afterViews reads the userInfoEntity that init_ sets.
        setContentView(R.layout.activity_mycard);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast where the caller's assignment decides T, so a wrong view type fails with
        // ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
    }

    /**
     * Every setContentView variant notifies the listener, so views are rebound whichever overload
     * is used.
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

    public static MyCardActivity_.IntentBuilder_ intent(Context context) {
        return new MyCardActivity_.IntentBuilder_(context);
    }

    public static MyCardActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MyCardActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id. Views missing from the layout come back null, and the two click
     * listeners are attached only when their view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
        bankcardno_edt = ((TextView) hasViews.internalFindViewById(R.id.bankcardno_edt));
        bank_edt = ((TextView) hasViews.internalFindViewById(R.id.bank_edt));
        name_tv = ((TextView) hasViews.internalFindViewById(R.id.name_tv));
        card_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.card_layout));
        headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
        imgCardType = (ImageView) hasViews.internalFindViewById(R.id.imgCardType);
        tvName = (TextView) hasViews.internalFindViewById(R.id.tvName);
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if(right_btn!=null)right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                right_btn();
            }
        });
        if(view_left_btn!=null)view_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                left_btn();
            }
        });
        // Called last so that afterViews sees all the bound views.
        afterViews();
    }

    /**
     * Runs the request on a background thread as task myCard, which is the id onDestroy cancels.
     * The superclass body only builds the map and calls serverDao.
     */
    @Override
    void myCard() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("myCard", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyCardActivity_.super.myCard();
                } catch (Throwable e) {
                    // Any throwable from the request goes to the default uncaught exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the Fragment constructor. When it is present, the result goes back to that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyCardActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * There are three paths. A fragment starts the activity for a result itself, an Activity
         * context uses ActivityCompat with the stored options, and any other context falls back to
         * startActivity, where requestCode is not used.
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

    }

}
