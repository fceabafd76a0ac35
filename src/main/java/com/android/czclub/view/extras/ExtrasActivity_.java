/*
 * Wires ExtrasActivity to its layout and services. onCreate swaps in this instance's view
 * notifier, injects mServerDao, runs the parent onCreate, then sets the layout; setting the layout
 * fires onViewChanged, which binds the views, attaches the back-button and grid-item listeners and
 * only then calls afterViews. UsingToolsList is sent to a background executor, and IntentBuilder_
 * starts the activity from a Context or a Fragment.
 */
package com.android.czclub.view.extras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.ExtrasBean;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExtrasActivity_
        extends ExtrasActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped so that the registration in init_ goes to this instance,
        // then restored once super.onCreate returns so that later registrations are not collected
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mServerDao is already set when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last because the overridden setContentView notifies listeners, and onViewChanged
        // needs the layout in place to find its views.
        setContentView(R.layout.activity_extras);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so every call to setContentView binds the views again and calls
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
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        gridview = ((GridView) hasViews.internalFindViewById(R.id.gridview));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExtrasActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            // Item clicks cast the adapter item to ExtrasBean, so the grid's adapter must hold
            // ExtrasBean items.
            AdapterView<?> view = ((AdapterView<?>) hasViews.internalFindViewById(R.id.gridview));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ExtrasActivity_.this.gridview(((ExtrasBean) parent.getAdapter().getItem(position)));
                    }
                });
            }
        }
        // Called after every field and listener is in place, so afterViews can use any of them.
        afterViews();
    }

    @Override
    void UsingToolsList() {
        // The parent request runs on BackgroundExecutor with no delay; any throwable goes to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UsingToolsList", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExtrasActivity_.super.UsingToolsList();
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
            super(context, ExtrasActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that
            // results can be routed back to it.
            super(fragment.getActivity(), ExtrasActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity for its own result; an Activity context uses
            // ActivityCompat with the builder's options; any other context starts it without a
            // result, and requestCode is ignored.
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
