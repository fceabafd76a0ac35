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

    public final static String M_TARGET_ID_EXTRA = "mTargetId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        delete_btn = ((Button) hasViews.internalFindViewById(R.id.delete_btn));
        int[] ids = {R.id.left_btn, R.id.delete_btn, R.id.name_layout, R.id.groupheadImg};
        for (final int id : ids) {
            View view = hasViews.internalFindViewById(id);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (id == R.id.left_btn) {
                            GroupInfoActivity_.this.left_btn();
                        } else if (id == R.id.delete_btn) {
                            GroupInfoActivity_.this.delete_btn();
                        } else if (id == R.id.name_layout) {
                            GroupInfoActivity_.this.name_layout();
                        } else {
                            GroupInfoActivity_.this.groupheadImg();
                        }
                    }
                });
            }
        }
        if (noScrollgridview!= null) {
            noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupInfoActivity_.this.noScrollgridview(position);
                }
            });
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null && extras_.containsKey(M_TARGET_ID_EXTRA)) {
            mTargetId = extras_.getString(M_TARGET_ID_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    private void background_(String id, final Runnable runnable) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task(id, 0L, "") {

            @Override
            public void execute() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void DeleteGroup() {
        background_("DeleteGroup", new Runnable() {
            public void run() {
                GroupInfoActivity_.super.DeleteGroup();
            }
        });
    }

    @Override
    void GetGroupMember() {
        background_("GetGroupMember", new Runnable() {
            public void run() {
                GroupInfoActivity_.super.GetGroupMember();
            }
        });
    }

    @Override
    void JoinGroupMany(final ArrayList<String> useridlist) {
        background_("JoinGroupMany", new Runnable() {
            public void run() {
                GroupInfoActivity_.super.JoinGroupMany(useridlist);
            }
        });
    }

    @Override
    void DeleteGroupMember(final ArrayList<String> useridlist) {
        background_("DeleteGroupMember", new Runnable() {
            public void run() {
                GroupInfoActivity_.super.DeleteGroupMember(useridlist);
            }
        });
    }

    @Override
    void UpdateGroup(final String updateFlag, final String value) {
        background_("UpdateGroup", new Runnable() {
            public void run() {
                GroupInfoActivity_.super.UpdateGroup(updateFlag, value);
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
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public GroupInfoActivity_.IntentBuilder_ mTargetId(String mTargetId) {
            return super.extra(M_TARGET_ID_EXTRA, mTargetId);
        }
    }
}
