/*
 * Subclass that makes the annotated MyRecommendActivity work as an activity. onCreate injects the
 * two beans and then inflates the layout. Each setContentView call makes the notifier call
 * onViewChanged, which looks up every bound view, attaches the back-button click and finally calls
 * afterViews. GetRecommendList is overridden to run the parent's request body on
 * BackgroundExecutor under the id that onDestroy cancels. IntentBuilder_ starts the screen from a
 * Context or a support Fragment.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyRecommendActivity_ extends MyRecommendActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; init_ fills its listener list and each setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier current is what lets init_ register with it; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the beans are set means afterViews, reached through onViewChanged,
        // already has userInfoEntity and serverDao.
        setContentView(R.layout.activity_myrecommend);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so any later layout swap looks the fields up again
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

    public static MyRecommendActivity_.IntentBuilder_ intent(Context context) {
        return new MyRecommendActivity_.IntentBuilder_(context);
    }

    public static MyRecommendActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MyRecommendActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        listview = ((NoScrollListView) hasViews.internalFindViewById(R.id.listview));
        numTv = ((TextView) hasViews.internalFindViewById(R.id.numTv));
        emptyTv = ((TextView) hasViews.internalFindViewById(R.id.emptyTv));
        recommendTv = ((TextView) hasViews.internalFindViewById(R.id.recommendTv));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        pullToRefreshScrollView = ((PullToRefreshScrollView) hasViews.internalFindViewById(R.id.pullToRefreshScrollView));
        {
            // The click hook is attached only if the layout has a left_btn view.
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyRecommendActivity_.this.left_btn();
                    }

                }
                );
            }
        }
        // afterViews runs last, after every field above is set.
        afterViews();
    }

    @Override
    void GetRecommendList() {
        // Queues the parent body under id GetRecommendList with no delay; the activity's onDestroy
        // cancels by this id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GetRecommendList", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRecommendActivity_.super.GetRecommendList();
                } catch (Throwable e) {
                    // A failure inside the request is passed to the thread's default
                    // uncaught-exception handler instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRecommendActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRecommendActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A support Fragment supplies its host activity as the context and is kept so that
            // results return to the fragment.
            super(fragment.getActivity(), MyRecommendActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing: the fragment is used first, then an Activity context with the stored
            // options. Any other context starts the screen plainly, and requestCode has no effect.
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
