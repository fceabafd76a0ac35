/*
 * Prepares the friend-detail screen defined by FriendDetailActivity before and after its parent
 * onCreate. While this instance's notifier is current, init_ injects ServerDao_, UserInfoEntity_,
 * DialogProgressHelper_ and DialogHintHelper_ and copies the contactId, nickname and type extras
 * into fields. Inflating activity_friend_detail then fires onViewChanged, which fills the view
 * fields, attaches six click listeners and calls init last. deletefriend, addfriend and
 * GetFriendsInfo each hand the parent's body to a BackgroundExecutor thread. IntentBuilder_ sets
 * the three extras and can launch from an Activity, another Context or a support Fragment.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogHintHelper_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It injects beans and extras, binds views and clicks, and runs
 * the @Background methods of FriendDetailActivity on BackgroundExecutor.
 */
public final class FriendDetailActivity_ extends FriendDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These Bundle keys are shared by injectExtras_ and the IntentBuilder_ setters, so changing
     * one side alone breaks the hand-off of values.
     */
    public final static String CONTACT_ID_EXTRA = "contactId";
    public final static String NICKNAME_EXTRA = "nickname";
    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this notifier because it is made current first; the old
        // notifier comes back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans and extras are in place before super.onCreate, so the parent onCreate can read
        // contactId, nickname and type.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation calls the setContentView override, which binds the views and then runs init.
        setContentView(R.layout.activity_friend_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type throws ClassCastException at the assignment in
        // onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        dialog = DialogProgressHelper_.getInstance_(this);
        mDialogHintHelper = DialogHintHelper_.getInstance_(this);
        // Runs last in init_, after the beans are set, and reads the extras of the Intent that
        // started the activity.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call rebinds all fields and listeners and runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FriendDetailActivity_.IntentBuilder_ intent(Context context) {
        return new FriendDetailActivity_.IntentBuilder_(context);
    }

    /**
     * Launching through a Fragment delivers the result to that Fragment's onActivityResult, not to
     * its host Activity.
     */
    public static FriendDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FriendDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
        phonenub = ((TextView) hasViews.internalFindViewById(R.id.phonenub));
        name_tv = ((TextView) hasViews.internalFindViewById(R.id.name_tv));
        // The same delete_tv view is looked up again below as view_delete_tv to attach its
        // listener; add_tv is handled the same way.
        delete_tv = ((TextView) hasViews.internalFindViewById(R.id.delete_tv));
        add_tv = ((TextView) hasViews.internalFindViewById(R.id.add_tv));
        add_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.add_layout));
        View view_accept_tv = hasViews.internalFindViewById(R.id.accept_tv);
        View view_reject_tv = hasViews.internalFindViewById(R.id.reject_tv);
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_call_layout = hasViews.internalFindViewById(R.id.call_layout);
        View view_delete_tv = hasViews.internalFindViewById(R.id.delete_tv);
        View view_add_tv = hasViews.internalFindViewById(R.id.add_tv);
        // Each lookup is null when the layout lacks the id, and the check then skips that
        // listener.
        if (view_accept_tv!= null) {
            view_accept_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendDetailActivity_.this.accept_tv();
                }
            });
        }
        if (view_reject_tv!= null) {
            view_reject_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendDetailActivity_.this.reject_tv();
                }
            });
        }
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendDetailActivity_.this.left_btn();
                }
            });
        }
        if (view_call_layout!= null) {
            view_call_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendDetailActivity_.this.call_layout();
                }
            });
        }
        if (view_delete_tv!= null) {
            view_delete_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendDetailActivity_.this.delete_tv();
                }
            });
        }
        if (view_add_tv!= null) {
            view_add_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendDetailActivity_.this.add_tv();
                }
            });
        }
        // Called after all fields are set and all listeners attached, as the last step of binding.
        init();
    }

    private void injectExtras_() {
        // A missing key or a null bundle leaves the field at its current value; for example, an
        // Intent carrying only contactId leaves nickname and type unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CONTACT_ID_EXTRA)) {
                contactId = extras_.getString(CONTACT_ID_EXTRA);
            }
            if (extras_.containsKey(NICKNAME_EXTRA)) {
                nickname = extras_.getString(NICKNAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                // getInt returns 0 when the value stored under the key is not an int.
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the Intent re-reads the extras, so the fields follow the new Intent, while
        // keys missing from it keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void deletefriend() {
        // Returns at once; the parent body runs later on a BackgroundExecutor thread under task id
        // deletefriend with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deletefriend", 0L, "") {

            @Override
            public void execute() {
                try {
                    FriendDetailActivity_.super.deletefriend();
                } catch (Throwable e) {
                    // Exceptions go to the default uncaught-exception handler instead of reaching
                    // the caller, which has already returned.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addfriend() {
        // Same pattern as deletefriend: the parent addfriend runs on a background thread, not on
        // the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addfriend", 0L, "") {

            @Override
            public void execute() {
                try {
                    FriendDetailActivity_.super.addfriend();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void GetFriendsInfo() {
        // Fetches nothing itself; it only schedules the parent GetFriendsInfo under the task id
        // GetFriendsInfo.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GetFriendsInfo", 0L, "") {

            @Override
            public void execute() {
                try {
                    FriendDetailActivity_.super.GetFriendsInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FriendDetailActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present it takes priority over the context in
         * startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FriendDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host Activity as the builder's context.
            super(fragment.getActivity(), FriendDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The Fragment path ignores lastOptions; only the Activity path below passes them
                // on.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity Context cannot receive results, so requestCode is dropped
                    // here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Example: intent(ctx).contactId(id).nickname(name).type(1) stores the three values under
         * the keys that injectExtras_ reads.
         */
        public FriendDetailActivity_.IntentBuilder_ contactId(String contactId) {
            return super.extra(CONTACT_ID_EXTRA, contactId);
        }

        public FriendDetailActivity_.IntentBuilder_ nickname(String nickname) {
            return super.extra(NICKNAME_EXTRA, nickname);
        }

        public FriendDetailActivity_.IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }
    }
}
