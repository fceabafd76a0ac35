/*
 * Subclass of HotGoodsListActivity that creates its server bean, binds the layout's views and
 * click handlers, and moves FirstPageShowMore onto a background thread. onCreate makes this
 * activity's notifier current while init_ runs. setContentView then fires onViewChanged, which
 * looks up the views and ends by calling afterViews, so afterViews always sees bound views. The
 * static intent methods return a builder that opens the screen from a Context or a Fragment.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the hot goods list screen and runs its request in the background.
 */
public final class HotGoodsListActivity_
    extends HotGoodsListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while the bean is created, so anything registered
        // then is told about this activity's views; the previous notifier comes back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged and so afterViews; no view field is
        // bound before this call.
        setContentView(R.layout.activity_hotgoodslist);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the view tree changes, so views
        // are bound again whichever variant is used.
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
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        title_tv = hasViews.internalFindViewById(R.id.title_tv);
        maincontain = hasViews.internalFindViewById(R.id.maincontain);
        listview = hasViews.internalFindViewById(R.id.listview);
        // If the layout has no left_btn, the listener is simply not set instead of throwing.
        View view_0 = hasViews.internalFindViewById(R.id.left_btn);
        if (view_0 != null) {
            view_0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    left_btn();
                }
            });
        }
        AdapterView<?> list_listview = hasViews.internalFindViewById(R.id.listview);
        if (list_listview != null) {
            list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter's items are cast to goods entries; an adapter holding any other
                    // type fails with ClassCastException on tap.
                    listview(((GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity) adapterView.getAdapter().getItem(i)));
                }
            });
        }
        // afterViews runs last so it can rely on every field bound above.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps extra reading in step with a replaced intent.
        injectExtras_();
    }

    @Override
    void FirstPageShowMore() {
        // Queues the parent's request on the library's background executor under the id
        // "FirstPageShowMore", with no delay and no serial key, so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("FirstPageShowMore", 0L, "") {

            @Override
            public void execute() {
                try {
                    HotGoodsListActivity_.super.FirstPageShowMore();
                } catch (final Throwable e) {
                    // A failure is passed to the default uncaught handler on the worker thread
                    // instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HotGoodsListActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HotGoodsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotGoodsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A Fragment gets the result in its own callback, an Activity context starts with the
            // stored options and gets a result, and any other context only starts the screen, with
            // no result coming back.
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
