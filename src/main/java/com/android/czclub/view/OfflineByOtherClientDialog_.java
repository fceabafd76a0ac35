/*
 * Subclass started in place of OfflineByOtherClientDialog. It registers itself on a temporary
 * view-change notifier around super.onCreate and then sets dialog_offline. When the content is
 * set, it wires the sure_btn view to the sure_btn method. No fields are injected, so there is no
 * init_ step.
 */
package com.android.czclub.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.android.czclub.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It binds the OK button of OfflineByOtherClientDialog.
 */
public final class OfflineByOtherClientDialog_ extends OfflineByOtherClientDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens while this instance's notifier is the current one, so the listener
        // is attached to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The previous notifier is already restored at this point. notifyViewChanged is still
        // called on this instance's own field, so the button gets wired.
        setContentView(R.layout.dialog_offline);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Only the layout-id overload is overridden, so only this form of setContentView triggers the
     * button binding.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OfflineByOtherClientDialog_.IntentBuilder_ intent(Context context) {
        return new OfflineByOtherClientDialog_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_sure_btn = hasViews.internalFindViewById(R.id.sure_btn);
        // If the layout has no sure_btn, no listener is set and the screen stays up without a way
        // to reach login.
        if (view_sure_btn!= null) {
            view_sure_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfflineByOtherClientDialog_.this.sure_btn();
                }
            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OfflineByOtherClientDialog_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, OfflineByOtherClientDialog_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // No fragment variant exists here. Results can reach only an activity context; any
            // other context just starts the screen.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
