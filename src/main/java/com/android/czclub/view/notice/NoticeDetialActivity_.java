/*
 * Subclass of NoticeDetialActivity that carries out its annotations at run time. It fills sid from
 * the intent extras, creates the ServerDao, binds the annotated views and the click handler once a
 * layout is set, and runs getinfo on a background executor. onCreate registers this activity with
 * its own view-change notifier, so the setContentView at the end of onCreate triggers
 * onViewChanged, which binds the views and then calls afterViews. IntentBuilder_ is how callers
 * start this screen with a sid.
 */
package com.android.czclub.view.notice;

import android.annotation.SuppressLint;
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
import com.android.czclub.server.ServerDao_;

import im.delight.android.webview.AdvancedWebView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeDetialActivity_ extends NoticeDetialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * injectExtras_ and IntentBuilder_.sid must both use this same key.
     */
    public static final String SID_EXTRA = "sid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so that
        // registerOnViewChangedListener in init_ lands in this instance's notifier. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so notifyViewChanged fires only after sid and mServerDao are in
        // place; view binding and afterViews therefore see both.
        setContentView(R.layout.activity_noticedetial);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServerDao = ServerDao_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant re-binds the views and runs afterViews again, so calling
        // one more than once repeats the whole setup, including a new request.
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

    public final static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public final static IntentBuilder_ intent(Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        noticedetial_tv = ((TextView) hasViews.internalFindViewById(R.id.noticedetial_tv));
        notice_webview = ((AdvancedWebView) hasViews.internalFindViewById(R.id.notice_webview));
        maincontain = ((LinearLayout) hasViews.internalFindViewById(R.id.maincontain));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        // The click listener is attached only if the layout contains left_btn.
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    left_btn();
                }

            }
            );
        }
        // afterViews runs only after every field above is bound; calling it earlier would find
        // null views.
        afterViews();
    }

    private void injectExtras_() {
        // A missing bundle or a missing key leaves sid as it was rather than clearing it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SID_EXTRA)) {
                sid = extras_.getString(SID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so sid follows the new intent. It does not run getinfo again.
        injectExtras_();
    }

    @Override
    void getinfo() {
        // The task uses id NOTICEDETAIL, no delay and an empty serial key, so the superclass body
        // runs on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NOTICEDETAIL", 0, "") {


            @Override
            public void execute() {
                try {
                    NoticeDetialActivity_.super.getinfo();
                } catch (Throwable e) {
                    // Any failure in the request is passed to the default uncaught-exception
                    // handler instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NoticeDetialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must already be
            // attached to supply one.
            super(fragment.getActivity(), NoticeDetialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts through the fragment, so the result returns
            // there. An Activity context uses ActivityCompat with any stored options. Any other
            // context can only start the activity plainly, and no result is delivered.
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

        /**
         * Stores the value under the same "sid" key that injectExtras_ reads.
         */
        public IntentBuilder_ sid(String sid) {
            return super.extra("sid", sid);
        }

    }

}
