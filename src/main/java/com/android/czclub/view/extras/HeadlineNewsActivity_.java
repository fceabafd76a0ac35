/*
 * Hooks HeadlineNewsActivity into the AndroidAnnotations view runtime. When a content view is set
 * it binds the title, back button, toolbar, title strip and pager fields, attaches the back-button
 * click handler and calls afterViews. Unlike the tool screens it reads no intent extras and
 * injects no helpers, so init_ only registers the listener and the IntentBuilder_ only starts the
 * screen.
 */
package com.android.czclub.view.extras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.widget.NewsTitleHorizontalScrollView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeadlineNewsActivity_ extends HeadlineNewsActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Instance notifier made current during init_ so this activity's listener registers on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap wraps only init_ and super.onCreate; setContentView comes after the
        // previous notifier is restored, so onViewChanged and afterViews run once the superclass
        // onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_headline);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after forwarding, so binding and afterViews repeat on every content
     * change.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fields whose id is missing stay null; the back listener is attached only when that view
     * exists, and afterViews runs last so it sees the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        myHorizeontal = ((NewsTitleHorizontalScrollView) hasViews.internalFindViewById(R.id.myHorizeontal));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadlineNewsActivity_.this.left_btn();
                }
            }
            );
        }
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HeadlineNewsActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HeadlineNewsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HeadlineNewsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a fragment the result returns to it; with an Activity context ActivityCompat
         * applies the stored options; otherwise the request code is dropped and no result is
         * delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
