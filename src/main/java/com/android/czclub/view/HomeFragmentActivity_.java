/*
 * Subclass started in place of HomeFragmentActivity. Before super.onCreate it swaps in its own
 * view-change notifier, registers itself and fills the presenter and user fields. After onCreate
 * it restores the previous notifier and sets activity_home. Each setContentView variant notifies
 * this listener, which binds mViewPager and tab_layout and then calls afterViews, so both fields
 * are set when afterViews runs.
 */
package com.android.czclub.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the main screen: injects the presenter and the user entity, binds the
 * pager and the tab bar from activity_home, then calls afterViews.
 */
public final class HomeFragmentActivity_
    extends HomeFragmentActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's own notifier. The
        // previous static notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so afterViews runs only after the base class has
        // finished its onCreate.
        setContentView(R.layout.activity_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast. If the view with that id has another type, the
        // ClassCastException surfaces at the caller's assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans are filled before super.onCreate, so they already exist when any base-class
        // code runs.
        homeAPresenter = HomeAPresenter_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds the views again and runs afterViews again.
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

    public static HomeFragmentActivity_.IntentBuilder_ intent(Context context) {
        return new HomeFragmentActivity_.IntentBuilder_(context);
    }

    public static HomeFragmentActivity_.IntentBuilder_ intent(Fragment fragment) {
        // With a fragment, the result of startForResult is delivered to that fragment.
        return new HomeFragmentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If an id is absent from the layout, findViewById returns null and the field stays null.
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.mViewPager));
        tab_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.tab_layout));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeFragmentActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeFragmentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), HomeFragmentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment if one was given, otherwise to the activity with
            // lastOptions. A context that is not an activity cannot receive results, so it only
            // starts the screen and the request code is not used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
