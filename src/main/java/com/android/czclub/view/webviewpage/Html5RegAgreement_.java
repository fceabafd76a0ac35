/*
 * onCreate installs this page's view notifier, injects mServerDao through init_, runs the
 * superclass onCreate, and restores the previous notifier. Setting the layout then drives
 * onViewChanged, which assigns toolbar, title_tv and webView, wires the back button, and calls
 * afterViews. The overridden agreement hands the superclass request to a BackgroundExecutor thread
 * under the id "agreement", which the superclass onDestroy cancels. IntentBuilder_ launches the
 * page from a Context or a Fragment.
 */
package com.android.czclub.view.webviewpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import com.android.czclub.server.ServerDao_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the agreement page: injects the server bean, binds activity_html5regagreement, runs the request on BackgroundExecutor, then calls afterViews.
 */
public final class Html5RegAgreement_
    extends Html5RegAgreement
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The server bean is assigned before super.onCreate, so no superclass code sees a null
        // mServerDao.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged and so afterViews, which means the agreement request starts
        // during onCreate.
        setContentView(R.layout.activity_html5regagreement);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged looks views up through this method; a missing id returns null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only the server bean is injected here; this page reads no extras.
        mServerDao = ServerDao_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so new content rebinds the views and runs afterViews again,
        // which sends another request.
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

    public static Html5RegAgreement_.IntentBuilder_ intent(Context context) {
        return new Html5RegAgreement_.IntentBuilder_(context);
    }

    public static Html5RegAgreement_.IntentBuilder_ intent(Fragment fragment) {
        return new Html5RegAgreement_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        // webView must be bound before afterViews, because mHandler loads the HTML into it.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        {
            // Without left_btn in the layout, no back action is wired.
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Html5RegAgreement_.this.left_btn();
                    }
                });
            }
        }
        // afterViews runs last, after toolbar and title_tv, which it uses immediately, are
        // assigned.
        afterViews();
    }

    @Override
    void agreement() {
        // The id "agreement" must match the cancelAll call in onDestroy for cancellation to reach
        // this task; the 0L delay starts it at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("agreement", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The request body runs on the executor thread; any Throwable goes to the
                    // default uncaught-exception handler.
                    Html5RegAgreement_.super.agreement();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Html5RegAgreement_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Html5RegAgreement_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The attached fragment's activity is the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), Html5RegAgreement_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself, and an Activity context receives it through
            // ActivityCompat with any options. Other contexts start the page plainly, and
            // requestCode is ignored.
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
