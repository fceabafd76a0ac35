/*
 * Subclass that wires SelectFriendsActivity's annotations. Before the parent's onCreate it injects
 * the user info bean, the progress helper bean and the operationType extra. Once a content view is
 * set it binds the views and click handlers and then calls afterViews. It also sends request code
 * 100 results to onResult and offers IntentBuilder_ for starting this screen with an
 * operationType.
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

public final class SelectFriendsActivity_ extends SelectFriendsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Same string as the literal IntentBuilder_.operationType writes, so launcher and screen agree
     * on the key.
     */
    public static final String OPERATION_TYPE_EXTRA = "operationType";
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ runs, so registerOnViewChangedListener
        // attaches to it, and the previous one is restored afterwards. The later setContentView
        // then fires onViewChanged, so afterViews runs only after beans and extras are in place.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_selectfriend);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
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

    public static SelectFriendsActivity_.IntentBuilder_ intent(Context context) {
        return new SelectFriendsActivity_.IntentBuilder_(context);
    }

    public static SelectFriendsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectFriendsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only left_btn and right_btn are
        // null-checked before listeners are set.
        title_tv = hasViews.internalFindViewById(R.id.title_tv);
        right_tv = hasViews.internalFindViewById(R.id.right_tv);
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        recycleView = hasViews.internalFindViewById(R.id.recycleView);
        indexBar = hasViews.internalFindViewById(R.id.indexBar);
        tvSideBarHint = hasViews.internalFindViewById(R.id.tvSideBarHint);
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (view_left_btn != null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectFriendsActivity_.this.left_btn();
                }
            });
        }
        if (right_btn != null) {
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectFriendsActivity_.this.right_btn();
                }
            });
        }
        // Called last so afterViews sees every bound field.
        afterViews();
    }

    private void injectExtras_() {
        // A missing bundle or key keeps operationType at its default 0, the start-chat mode.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(OPERATION_TYPE_EXTRA)) {
                operationType = (int) extras_.getInt(OPERATION_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads operationType, but the labels set in afterViews are not refreshed.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, used when launching CreateGroupActivity_, reaches onResult; other
        // codes stop after the parent call.
        if (requestCode == 100) {
            onResult(resultCode);
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectFriendsActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectFriendsActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SelectFriendsActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes priority. Otherwise an Activity context starts for result with any
            // stored options, while any other context uses plain startActivity, so no result can
            // come back.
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

        public SelectFriendsActivity_.IntentBuilder_ operationType(int operationType) {
            // Stored under the key that injectExtras_ reads.
            return super.extra("operationType", operationType);
        }

    }

}
