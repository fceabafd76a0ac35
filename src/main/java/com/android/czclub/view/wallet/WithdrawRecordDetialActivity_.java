/*
 * Runs the withdrawal-detail screen by extending WithdrawRecordDetialActivity and supplying its
 * setup. onCreate injects the server and user beans, copies the recordId extra from the launching
 * Intent, and sets the layout. Setting the layout calls onViewChanged, which binds maincontain and
 * content_tv, wires the back button and calls afterViews. CashMoneyQuery is overridden so the
 * superclass request runs on a BackgroundExecutor thread. IntentBuilder_ carries recordId under
 * RECORDID_EXTRA, and both the builder and injectExtras_ use that key.
 */
package com.android.czclub.view.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public final class WithdrawRecordDetialActivity_
        extends WithdrawRecordDetialActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder's recordId method writes this extra key, and injectExtras_ reads it back, so the
     * two must stay the same.
     */
    public static final String RECORDID_EXTRA = "recordId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ injects the beans and recordId before super.onCreate and before afterViews, so
        // recordId is already set when the response is matched.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView notifies onViewChanged, so afterViews and the request start within
        // onCreate.
        setContentView(R.layout.activity_withdrawrecorddetial);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged finds views through this method; an id missing from the layout yields
        // null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverDao = ServerDao_.getInstance_(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        // Extras are read last in init_, after the beans, and still before the views are bound.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload re-runs onViewChanged, which rebinds the fields and calls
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
        maincontain = ((LinearLayout) hasViews.internalFindViewById(R.id.maincontain));
        content_tv = ((TextView) hasViews.internalFindViewById(R.id.content_tv));
        {
            // The click listener is attached only when the layout contains left_btn; otherwise the
            // back button is not wired.
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WithdrawRecordDetialActivity_.this.left_btn();
                    }
                });
            }
        }
        // afterViews runs only after both view fields are assigned, because it uses maincontain
        // right away.
        afterViews();
    }

    private void injectExtras_() {
        // With no extras bundle, or no recordId key, recordId keeps its current value, which is
        // null on first creation, so no list entry can match.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(RECORDID_EXTRA)) {
                // The stored value is cast to String, so the extra must be put as a String, as the
                // builder's recordId method does.
                this.recordId = (String) extras_.get(RECORDID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced Intent refreshes recordId, but nothing here starts a new query, so the shown
        // record changes only on the next CashMoneyQuery.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void CashMoneyQuery() {
        // The id "CashMoneyQuery" lets BackgroundExecutor.cancelAll find this task, and the 0L
        // delay starts it immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("CashMoneyQuery", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The superclass request runs on the executor thread; a Throwable goes to the
                    // default uncaught-exception handler.
                    WithdrawRecordDetialActivity_.super.CashMoneyQuery();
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
            super(context, WithdrawRecordDetialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WithdrawRecordDetialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results reach the fragment when one was given, or the activity via ActivityCompat. A
            // non-Activity context starts the screen plainly and gets no result.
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


        /**
         * Stores recordId under RECORDID_EXTRA; for example,
         * intent(context).recordId("17").start() opens the record whose m_txid is "17".
         */
        public IntentBuilder_ recordId(String recordId) {
            return super.extra(RECORDID_EXTRA, recordId);
        }
    }
}
