/*
 * Wraps ContactsSearchfriendActivity with dependency and view injection. onCreate injects the user
 * info, server access and progress dialog, then sets the layout. That fires onViewChanged, which
 * binds the toolbar, the search field and the list, wires the two buttons and row taps, and then
 * calls init. search and addfriend are overridden so their superclass bodies run on
 * BackgroundExecutor instead of the calling thread.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It injects beans, binds views, clicks and list taps, and runs
 * the search and the add on BackgroundExecutor.
 */
public final class ContactsSearchfriendActivity_ extends ContactsSearchfriendActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and triggers onViewChanged when the layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes init_ register into this notifier, then restores the previous one after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_search_friend);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type must match the view behind the id.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        // Injected before super.onCreate so the superclass sees them from its first line.
        dialog = DialogProgressHelper_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload notifies here, so view binding follows layouts set by resource id.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactsSearchfriendActivity_.IntentBuilder_ intent(Context context) {
        return new ContactsSearchfriendActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave these fields null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        search_edt = ((EditText) hasViews.internalFindViewById(R.id.search_edt));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_right_btn = hasViews.internalFindViewById(R.id.right_btn);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContactsSearchfriendActivity_.this.left_btn();
                }
            });
        }
        if (view_right_btn!= null) {
            view_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContactsSearchfriendActivity_.this.right_btn();
                }
            });
        }
        // Checks the bound field, so a layout without the list simply gets no tap handling.
        if (listview!= null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter must supply ContactEntity items; the tapped entity, not its
                    // position, is passed on.
                    ContactsSearchfriendActivity_.this.listview(((ContactEntity) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Runs after every field and listener above is set.
        init();
    }

    @Override
    void search(final String keyword) {
        // Task id "search" with no delay and an empty serial key; the keyword is captured as final
        // for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 0L, "") {

            @Override
            public void execute() {
                try {
                    ContactsSearchfriendActivity_.super.search(keyword);
                } catch (Throwable e) {
                    // A failure in the background body goes to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addfriend(final String id) {
        // Same pattern as search, under the id "addfriend".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addfriend", 0L, "") {

            @Override
            public void execute() {
                try {
                    ContactsSearchfriendActivity_.super.addfriend(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContactsSearchfriendActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ContactsSearchfriendActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive the result, so other contexts fall back to a
            // plain start without a request code.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
