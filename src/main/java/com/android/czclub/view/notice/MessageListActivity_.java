/*
 * Binds MessageListActivity's layout and routes its clicks. onCreate registers this instance as a
 * listener on its own notifier around the base onCreate, then sets the layout. That call makes
 * onViewChanged assign the list, empty view and toolbar fields, hook the back button, the right
 * button and list taps, and call afterViews. No extras are read, and IntentBuilder_ only launches
 * the screen.
 */
package com.android.czclub.view.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.entities.PushMessageEntity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It binds views, clicks and list taps of MessageListActivity.
 */
public final class MessageListActivity_ extends MessageListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the registration on the next line land on this instance's
        // notifier; the previous one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what fires onViewChanged.
        setContentView(R.layout.activity_messagelist);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Only this overload notifies; other setContentView variants bind nothing.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageListActivity_.IntentBuilder_ intent(Context context) {
        return new MessageListActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        empty_layout = ((TextView) hasViews.internalFindViewById(R.id.empty_layout));
        // right_btn is kept in a field as well as wired for clicks, unlike left_btn, which is only
        // wired.
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.left_btn();
                }
            });
        }
        if (right_btn!= null) {
            right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.right_btn();
                }
            });
        }
        // A tap passes the adapter's item at that position to listview, cast to PushMessageEntity.
        // The list's adapter must therefore supply that type, or the tap throws
        // ClassCastException.
        if (listview!= null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MessageListActivity_.this.listview(((PushMessageEntity) parent.getAdapter().getItem(position)));
                }
            });
        }
        // afterViews runs once all fields and listeners are in place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MessageListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MessageListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity context the result returns to it; any other context starts the
            // screen and the request code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
