/*
 * Prepares the group-detail screen defined by GroupInfoActivity. While this instance's notifier is
 * current, init_ injects the two dialog helpers, ServerDao_ and UserInfoEntity_ and reads the
 * mTargetId extra. After the parent onCreate, inflating activity_groupdetail fires onViewChanged,
 * which fills the view fields, attaches four click listeners and a grid item listener, and calls
 * afterViews. Activity results are dispatched by request code to three parent handlers, and each
 * of the five background methods hands the parent's body to a BackgroundExecutor thread.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogHintHelper_;
import com.android.czclub.utils.DialogProgressHelper_;
import com.zhl.library.widget.NoScrollGridView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It injects beans and the mTargetId extra, binds views, clicks
 * and grid taps, routes results 1001, 2 and 6709, and runs the server calls on BackgroundExecutor.
 */
public final class GroupInfoActivity_ extends GroupInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This Bundle key is shared by injectExtras_ and IntentBuilder_.mTargetId, so both sides must
     * use the same string.
     */
    public final static String M_TARGET_ID_EXTRA = "mTargetId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current before init_ so the listener registration lands on this instance's
        // notifier, and restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // mTargetId and the beans are set before this call, so the parent onCreate may already use
        // them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers the setContentView override, which binds the views and runs
        // afterViews.
        setContentView(R.layout.activity_groupdetail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        dialogHintHelper = DialogHintHelper_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        // Called after the beans are injected; it reads the Intent the activity was started with.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds all fields and listeners and runs afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupInfoActivity_.IntentBuilder_ intent(Context context) {
        return new GroupInfoActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        groupheadImg = ((ImageView) hasViews.internalFindViewById(R.id.groupheadImg));
        noScrollgridview = ((NoScrollGridView) hasViews.internalFindViewById(R.id.noScrollgridview));
        groupNameTv = ((TextView) hasViews.internalFindViewById(R.id.groupNameTv));
        numTv = ((TextView) hasViews.internalFindViewById(R.id.numTv));
        // delete_btn is bound both as this Button field and, below, as view_delete_btn for its
        // listener; both refer to the same view.
        delete_btn = ((Button) hasViews.internalFindViewById(R.id.delete_btn));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_delete_btn = hasViews.internalFindViewById(R.id.delete_btn);
        View view_name_layout = hasViews.internalFindViewById(R.id.name_layout);
        // groupheadImg is likewise looked up twice, once for the field and once for the click
        // listener.
        View view_groupheadImg = hasViews.internalFindViewById(R.id.groupheadImg);
        // A null lookup means the layout lacks that id, and the listener is then skipped without
        // error.
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupInfoActivity_.this.left_btn();
                }
            });
        }
        if (view_delete_btn!= null) {
            view_delete_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupInfoActivity_.this.delete_btn();
                }
            });
        }
        if (view_name_layout!= null) {
            view_name_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupInfoActivity_.this.name_layout();
                }
            });
        }
        if (view_groupheadImg!= null) {
            view_groupheadImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupInfoActivity_.this.groupheadImg();
                }
            });
        }
        if (noScrollgridview!= null) {
            noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes only the tapped position, not the adapter's item.
                    GroupInfoActivity_.this.noScrollgridview(position);
                }
            });
        }
        // Runs once every field is set and every listener attached.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without the key, or with no extras at all, mTargetId keeps its current value.
        if (extras_!= null && extras_.containsKey(M_TARGET_ID_EXTRA)) {
            mTargetId = extras_.getString(M_TARGET_ID_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement Intent re-reads mTargetId, so the field matches the new Intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent handler runs first. Then 1001 goes to onResult, 2 to onResult2 and 6709 to
        // onCropResult, each with the result code and data Intent, while any other request code
        // stops after super.
        switch (requestCode) {
            case 1001 :
                onResult(resultCode, data);
                break;
            case 2 :
                onResult2(resultCode, data);
                break;
            case 6709 :
                onCropResult(resultCode, data);
                break;
        }
    }

    @Override
    void DeleteGroup() {
        // Returns at once; the parent DeleteGroup runs later on a BackgroundExecutor thread under
        // task id DeleteGroup.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("DeleteGroup", 0L, "") {

            @Override
            public void execute() {
                try {
                    GroupInfoActivity_.super.DeleteGroup();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler, not to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void GetGroupMember() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GetGroupMember", 0L, "") {

            @Override
            public void execute() {
                try {
                    GroupInfoActivity_.super.GetGroupMember();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void JoinGroupMany(final ArrayList<String> useridlist) {
        // useridlist is captured by reference, so changes the caller makes to the list before the
        // task runs are seen by the parent JoinGroupMany.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("JoinGroupMany", 0L, "") {

            @Override
            public void execute() {
                try {
                    GroupInfoActivity_.super.JoinGroupMany(useridlist);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void DeleteGroupMember(final ArrayList<String> useridlist) {
        // Same deferred pattern as JoinGroupMany; the task receives the caller's list itself, not
        // a copy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("DeleteGroupMember", 0L, "") {

            @Override
            public void execute() {
                try {
                    GroupInfoActivity_.super.DeleteGroupMember(useridlist);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void UpdateGroup(final String updateFlag, final String value) {
        // Both strings are captured as final values and passed unchanged to the parent UpdateGroup
        // on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateGroup", 0L, "") {

            @Override
            public void execute() {
                try {
                    GroupInfoActivity_.super.UpdateGroup(updateFlag, value);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupInfoActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, GroupInfoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context gets requestCode and the builder's options; other contexts
            // fall back to startActivity, and no result returns.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public GroupInfoActivity_.IntentBuilder_ mTargetId(String mTargetId) {
            // Example: GroupInfoActivity_.intent(ctx).mTargetId(id).startForResult(code) puts id
            // under the key that injectExtras_ reads.
            return super.extra(M_TARGET_ID_EXTRA, mTargetId);
        }
    }
}
