/*
 * Subclass that wires ManagerGroupMemberActivity into a running activity. onCreate registers this
 * object for view-change notifications, injects userInfo, the progress helper and the intent
 * extras, and then sets the layout. Each setContentView fires onViewChanged, which looks up the
 * views, attaches the two click listeners and finally calls afterViews. IntentBuilder_ lets
 * callers put operationType and groupid into the launching intent and start it for a result.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.utils.DialogProgressHelper_;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManagerGroupMemberActivity_
        extends ManagerGroupMemberActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The key strings must match the literals used in the builder's operationType and groupid
     * methods.
     */
    public static final String GROUPID_EXTRA = "groupid";
    public static final String OPERATION_TYPE_EXTRA = "operationType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers the listener, then restores the
        // previous notifier once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras have to be injected before the layout is set, because setContentView leads to
        // afterViews, which reads operationType and groupid.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views are bound and afterViews runs
        // only after injection has finished.
        setContentView(R.layout.activity_selectfriend);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type fails with a ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so calling it twice runs the view binding and
        // afterViews twice.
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

    /**
     * Entry point for callers that start the screen from a Context; chain operationType and
     * groupid, then call startForResult.
     */
    public static ManagerGroupMemberActivity_.IntentBuilder_ intent(Context context) {
        return new ManagerGroupMemberActivity_.IntentBuilder_(context);
    }

    public static ManagerGroupMemberActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new ManagerGroupMemberActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        recycleView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycleView));
        indexBar = ((IndexBar) hasViews.internalFindViewById(R.id.indexBar));
        tvSideBarHint = ((TextView) hasViews.internalFindViewById(R.id.tvSideBarHint));
        // The left button is looked up but not kept in a field; if the layout lacks it, no back
        // listener is attached.
        View view = hasViews.internalFindViewById(R.id.left_btn);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ManagerGroupMemberActivity_.this.left_btn();
                }
            });
        }
        if (right_btn != null) {
            right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ManagerGroupMemberActivity_.this.right_btn();
                }
            });
        }
        // Called last, so every view field is already assigned when the activity's setup reads
        // them.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Missing extras keep the field defaults, so operationType stays 0 and groupid stays null.
        if (extras_ != null) {
            if (extras_.containsKey(OPERATION_TYPE_EXTRA)) {
                operationType = extras_.getInt(OPERATION_TYPE_EXTRA);
            }
            if (extras_.containsKey(GROUPID_EXTRA)) {
                groupid = extras_.getString(GROUPID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new intent, but afterViews does not run again, so the list
        // already shown keeps its old data.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ManagerGroupMemberActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ManagerGroupMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment itself is kept so
            // it can receive the result.
            super(fragment.getActivity(), ManagerGroupMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching through the fragment sends the result to that fragment. A Context that is
            // not an Activity falls back to startActivity, and then no result is delivered.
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
         * Stores the mode under the operationType key, where 3 means add and 4 means remove in
         * ManagerGroupMemberActivity.
         */
        public ManagerGroupMemberActivity_.IntentBuilder_ operationType(int operationType) {
            return super.extra("operationType", operationType);
        }

        public ManagerGroupMemberActivity_.IntentBuilder_ groupid(String groupid) {
            return super.extra("groupid", groupid);
        }

    }

}
