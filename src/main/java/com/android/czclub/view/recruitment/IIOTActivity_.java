/*
 * Completes IIOTActivity at runtime. Before the base onCreate runs, it injects the bean fields and
 * the flag extra. setContentView then triggers onViewChanged, which binds the view fields,
 * attaches click listeners and finally calls afterViews. It also runs ShopMoneyIsEnd on the
 * BackgroundExecutor, sends request code 101 results to onResult, and offers IntentBuilder_ for
 * starting the screen with a flag extra, from a Context or from a support Fragment.
 */
package com.android.czclub.view.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogHintHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IIOTActivity_
    extends IIOTActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This key matches the one read in injectExtras_ and written by IntentBuilder_.flag.
     */
    public static final String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is put in place first, so the static register call in init_
        // attaches to it. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView is called last, after super.onCreate, and its override triggers
        // onViewChanged. As a result afterViews runs inside onCreate, after the beans and extras
        // are set.
        setContentView(R.layout.activity_iiot);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed just above, so onViewChanged is called by
        // onViewChangedNotifier_ when the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dialogHintHelper = DialogHintHelper_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    /**
     * All three setContentView overloads notify the listener after the layout is set, so view
     * binding happens whichever overload is used.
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

    public static IIOTActivity_.IntentBuilder_ intent(Context context) {
        return new IIOTActivity_.IntentBuilder_(context);
    }

    public static IIOTActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new IIOTActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        rightimg = ((ImageView) hasViews.internalFindViewById(R.id.rightimg));
        View view_right_btn = hasViews.internalFindViewById(R.id.right_btn);
        // Click listeners are attached only to views that exist in the layout. Each one calls the
        // matching @Click method on this activity.
        if (view_right_btn!= null) {
            view_right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IIOTActivity_.this.right_btn();
                }

            });
        }
        View view_rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
        if (view_rightimg_btn!= null) {
            view_rightimg_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IIOTActivity_.this.rightimg_btn();
                }

            });
        }
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IIOTActivity_.this.left_btn();
                }

            });
        }
        // Called last so every view field is already bound when afterViews uses it.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // flag is set only when the key is present. Otherwise it keeps its earlier value,
            // which is null for a fresh activity.
            if (extras_.containsKey("flag")) {
                flag = extras_.getString("flag");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Injects the extras again, so a new intent passed to setIntent also updates flag.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is routed. Every other result goes only to super.onActivityResult.
        switch (requestCode) {
            case 101:
                onResult(resultCode);
                break;
        }
    }

    @Override
    void ShopMoneyIsEnd() {
        // Sends the base class's request to the BackgroundExecutor with no delay. The task id
        // matches the one that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ShopMoneyIsEnd", 0L, "") {


            @Override
            public void execute() {
                try {
                    IIOTActivity_.super.ShopMoneyIsEnd();
                } catch (Throwable e) {
                    // The error is passed to the thread's default uncaught exception handler, so
                    // the executor does not swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent that starts this activity and remembers a support Fragment when it was
     * created from one.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IIOTActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IIOTActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Fragment's host activity is used as the context, so the fragment must be
            // attached when this is called.
            super(fragment.getActivity(), IIOTActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from the fragment delivers the result to that fragment's onActivityResult,
            // not to its host activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the activity
                    // is started plainly and requestCode is not used.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under the "flag" key that injectExtras_ reads on the other side.
         */
        public IIOTActivity_.IntentBuilder_ flag(String flag) {
            return ((IIOTActivity_.IntentBuilder_) super.extra("flag", flag));
        }

    }

}
