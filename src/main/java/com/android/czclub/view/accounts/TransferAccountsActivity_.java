/*
 * Subclass started in place of TransferAccountsActivity. Before super.onCreate it registers itself
 * on its own view-change notifier and reads the userid extra. It then sets
 * activity_transferaccounts, binds four views and the two buttons, and calls afterViews. Results
 * of the pay-password screen come back through onActivityResult, where code 100 goes to onResult.
 * Builders opened from a context or a fragment place userid under the same key that injectExtras_
 * reads.
 */
package com.android.czclub.view.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of the points transfer: injects the userid extra, binds activity_transferaccounts, routes the pay-password result (100) to onResult, then calls afterViews.
 */
public final class TransferAccountsActivity_
    extends TransferAccountsActivity
    implements HasViews, OnViewChangedListener {

    /**
     * The builder's userid setter and injectExtras_ both use this key, so the two stay matched.
     */
    public static final String USERID_EXTRA = "userid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes registerOnViewChangedListener in init_ attach to this instance's notifier. The old
        // notifier is restored once onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate fires onViewChanged, so views are bound and afterViews
        // runs only after the base class is set up.
        setContentView(R.layout.activity_transferaccounts);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view of the wrong type fails at the caller's assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // userid is filled before super.onCreate, so afterViews can show it in the receiver label.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form notifies the listener, which binds the views again and runs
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

    public static TransferAccountsActivity_.IntentBuilder_ intent(Context context) {
        return new TransferAccountsActivity_.IntentBuilder_(context);
    }

    public static TransferAccountsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TransferAccountsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and afterViews would then fail
        // when it uses that field.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        receiver_tv = ((TextView) hasViews.internalFindViewById(R.id.receiver_tv));
        price_edt = ((EditText) hasViews.internalFindViewById(R.id.price_edt));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            // Without a left_btn in the layout, no back handler is set.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferAccountsActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.submit_btn);
            // A missing submit_btn means the pay-password screen can never be opened from here.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferAccountsActivity_.this.submit_btn();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        // With no extras bundle, or no userid key, userid stays null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(USERID_EXTRA)) {
                userid = extras_.getString(USERID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads userid, but only if it carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first. Then only code 100, which must equal
        // CONFIRM_REQUESTCODE, is passed to onResult; any other code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                onResult(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TransferAccountsActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TransferAccountsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), TransferAccountsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. An activity receives it with lastOptions. A
            // plain context only starts the screen, so onResult never runs for that start.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public TransferAccountsActivity_.IntentBuilder_ userid(String userid) {
            // Stores the receiver under USERID_EXTRA, which injectExtras_ reads when the screen
            // starts.
            return super.extra(USERID_EXTRA, userid);
        }
    }
}
