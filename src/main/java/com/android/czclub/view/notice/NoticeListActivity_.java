/*
 * Subclass of NoticeListActivity that IntentBuilder_ starts. Before the parent's onCreate it swaps
 * in its own view notifier, registers itself and obtains the presenter. Setting the layout then
 * fires onViewChanged, which looks up the toolbar, title and list, wires the back button and list
 * taps to the parent's handlers, and calls afterViews last, so the parent's setup runs on bound
 * views. IntentBuilder_ builds the start intent from a context or from a fragment's host activity.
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
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.NoticeListBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that is actually started. It injects the presenter and binds views, clicks and list
 * taps of NoticeListActivity.
 */
public final class NoticeListActivity_ extends NoticeListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration below lands on it.
        // The old notifier is put back after super.onCreate, which leaves the notifiers of other
        // screens as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the presenter is already in place when the parent's
        // onCreate runs.
        noticeListPresenter = NoticeListPresenter_.getInstance_(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored. The override below notifies this
        // instance's own notifier, which triggers onViewChanged and so afterViews.
        setContentView(R.layout.activity_noticelist);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked: a wrong type only fails where the caller uses the result.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NoticeListActivity_.IntentBuilder_ intent(Context context) {
        return new NoticeListActivity_.IntentBuilder_(context);
    }

    public static NoticeListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        // Builds on the fragment's host activity, so a result from startForResult goes to that
        // activity, not to the fragment.
        return new NoticeListActivity_.IntentBuilder_(supportFragment.getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        // A layout without left_btn simply gets no back handler.
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NoticeListActivity_.this.left_btn();
                }
            });
        }
        if (listview!= null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's adapter item is cast to NoticeListBean, so the adapter set
                    // on this list must hold that type or the tap throws ClassCastException.
                    NoticeListActivity_.this.listview(((NoticeListBean) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Runs after every view field is assigned and both listeners are attached.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NoticeListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, NoticeListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Any other context starts the screen plainly,
            // and requestCode and lastOptions are not used.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
