/*
 * Prepares MessageDetialActivity by reading the pushMessageEntity extra, then binds its views once
 * the layout is set. onCreate swaps in this instance's notifier, registers itself, copies the
 * extra and runs the base onCreate. The later setContentView call notifies, and onViewChanged
 * assigns the title and message views, attaches the back handler and calls afterViews with the
 * entity already in place.
 */
package com.android.czclub.view.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
 * Subclass that is actually started. It injects the pushMessageEntity extra and binds the views
 * and the back button of MessageDetialActivity.
 */
public final class MessageDetialActivity_ extends MessageDetialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by onCreate and IntentBuilder_.pushMessageEntity.
     */
    public final static String PUSH_MESSAGE_ENTITY_EXTRA = "pushMessageEntity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lasts until the base onCreate returns, so the registration on the next
        // line lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read only here, so a later intent does not replace the entity; a missing
        // bundle or key leaves it null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null && extras_.containsKey(PUSH_MESSAGE_ENTITY_EXTRA)) {
            pushMessageEntity = ((PushMessageEntity) extras_.getSerializable(PUSH_MESSAGE_ENTITY_EXTRA));
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_messagedetial);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatched view fails with ClassCastException at
        // the explicit casts in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Only the layout-id overload is overridden, so only setContentView(int) triggers binding.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageDetialActivity_.IntentBuilder_ intent(Context context) {
        return new MessageDetialActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        message_title = ((TextView) hasViews.internalFindViewById(R.id.message_title));
        message_content = ((TextView) hasViews.internalFindViewById(R.id.message_content));
        message_time = ((TextView) hasViews.internalFindViewById(R.id.message_time));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageDetialActivity_.this.left_btn();
                }
            });
        }
        // afterViews runs only after every view field and the back handler are set.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MessageDetialActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MessageDetialActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity context the result comes back to that activity; any other context
            // starts the screen without delivering a result.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * The entity travels as a Serializable extra and is cast back in onCreate.
         */
        public MessageDetialActivity_.IntentBuilder_ pushMessageEntity(PushMessageEntity pushMessageEntity) {
            return super.extra(PUSH_MESSAGE_ENTITY_EXTRA, pushMessageEntity);
        }
    }
}
