/*
 * Subclass that makes ProfessionInfoActivity run. It injects UserInfoEntity, DialogProgressHelper
 * and ServerDao before the parent's onCreate, then inflates the layout. Every setContentView
 * notifies onViewChanged, which looks up the five bound views, attaches click handlers for the
 * back button and both editable fields, and then calls afterViews. UpdateUserinfo is overridden to
 * run the parent's request body on BackgroundExecutor under the id that onDestroy cancels.
 * IntentBuilder_ launches the screen from a Context or a support Fragment and picks how a result
 * is returned.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ProfessionInfoActivity_ extends ProfessionInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; calling notifyViewChanged on it triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this notifier in as the current one so that init_'s registration lands on it; the
        // earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after injection, so the beans are present when afterViews first runs.
        setContentView(R.layout.activity_professioninfo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No type check: the caller's cast decides, and a mismatch throws ClassCastException in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload re-runs the lookup and afterViews, so replacing the layout
        // rebinds the fields and reloads their text.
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

    public static ProfessionInfoActivity_.IntentBuilder_ intent(Context context) {
        return new ProfessionInfoActivity_.IntentBuilder_(context);
    }

    public static ProfessionInfoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ProfessionInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        company_edt = ((TextView) hasViews.internalFindViewById(R.id.company_edt));
        job_edt = ((TextView) hasViews.internalFindViewById(R.id.job_edt));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfessionInfoActivity_.this.left_btn();
                    }

                }
                );
            }
        }
        {
            // company_edt is both a bound field and a click target; each view gets its listener
            // only when it is present in the layout.
            View view = hasViews.internalFindViewById(R.id.company_edt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfessionInfoActivity_.this.company_edt();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.job_edt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfessionInfoActivity_.this.job_edt();
                    }

                }
                );
            }
        }
        // afterViews is called once all fields are assigned, since it writes into company_edt and
        // job_edt.
        afterViews();
    }

    @Override
    void UpdateUserinfo() {
        // Runs the parent body under id UpdateUserinfo with zero delay on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateUserinfo", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfessionInfoActivity_.super.UpdateUserinfo();
                } catch (Throwable e) {
                    // A throw inside the request goes to the default uncaught-exception handler
                    // rather than being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfessionInfoActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfessionInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; keeping the fragment lets
            // startForResult deliver the result to it.
            super(fragment.getActivity(), ProfessionInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the screen itself, and an Activity context starts it for a result
            // with lastOptions. A plain Context starts it without a result and ignores
            // requestCode.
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
