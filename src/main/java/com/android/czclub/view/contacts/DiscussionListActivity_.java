/*
 * Builds the group-list screen on top of DiscussionListActivity using the AndroidAnnotations
 * runtime. onCreate makes this instance's view-change notifier current, injects ServerDao_ and
 * UserInfoEntity_ instances, runs the parent onCreate, restores the notifier and then inflates
 * activity_contacts. That inflation drives onViewChanged, which sets the view fields, attaches the
 * listeners and then calls afterViews. IntentBuilder_ is how other screens launch this one.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It injects beans, binds views, clicks and list taps, routes
 * result 100 and runs GetGroupList on BackgroundExecutor.
 */
public final class DiscussionListActivity_ extends DiscussionListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first means the registerOnViewChangedListener call in init_
        // lands on it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate, so the parent onCreate can already use
        // serverDao and userInfoEntity.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the parent onCreate is what starts binding: the setContentView override
        // below calls onViewChanged, so afterViews runs from here.
        setContentView(R.layout.activity_contacts);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose class differs from the field type fails with
        // ClassCastException at the assignment in onViewChanged, and a missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverDao = ServerDao_.getInstance_(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call, including any later one, rebinds every view field and listener and runs
        // afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DiscussionListActivity_.IntentBuilder_ intent(Context context) {
        return new DiscussionListActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        rightimg = ((ImageView) hasViews.internalFindViewById(R.id.rightimg));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        // The lookup is null when the layout lacks the id, and the check then skips the listener
        // rather than throwing.
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DiscussionListActivity_.this.left_btn();
                }
            });
        }
        if (rightimg_btn!= null) {
            rightimg_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DiscussionListActivity_.this.rightimg_btn(view);
                }
            });
        }
        if (listview!= null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's adapter item is cast to GroupEntity, so the list's adapter
                    // must hold GroupEntity objects.
                    DiscussionListActivity_.this.listview(((GroupEntity) parent.getAdapter().getItem(position)));
                }
            });
        }
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 reaches onResult, which gets the result code but not the returned
        // Intent; other codes stop after the parent handler.
        if (requestCode == 100) {
            onResult(resultCode);
        }
    }

    @Override
    void GetGroupList() {
        // Returns at once, and the parent body runs later on a BackgroundExecutor thread with no
        // delay, so none of its work is finished when this method returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GetGroupList", 0L, "") {

            @Override
            public void execute() {
                try {
                    DiscussionListActivity_.super.GetGroupList();
                } catch (Throwable e) {
                    // Failures are not thrown to the caller, which has already returned; they go
                    // to the default uncaught-exception handler instead.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DiscussionListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, DiscussionListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With an Activity context the launch passes requestCode and the builder's options;
            // any other Context uses startActivity, so requestCode is dropped and no result
            // returns.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
