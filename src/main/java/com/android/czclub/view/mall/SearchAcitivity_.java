/*
 * Subclass generated by AndroidAnnotations that wires SearchAcitivity to its layout, views, click
 * handlers and presenter. onCreate swaps in this instance's notifier so init_ can register the
 * activity as a listener and create the presenter, then restores the previous notifier and sets
 * the layout. Setting any content view fires onViewChanged, which looks up the views by id,
 * attaches the click and item-click listeners and finally runs afterViews. IntentBuilder_ is the
 * entry point other screens use to launch it.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.bean.SearchBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchAcitivity_
        extends SearchAcitivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it was current in onCreate receive
     * the view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so the registration inside it lands on this activity's
        // notifier, and restoring the previous one afterwards leaves other components' notifiers
        // as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, yet the overridden setContentView still notifies
        // through the instance notifier, so view binding and afterViews happen here, after
        // super.onCreate has finished.
        setContentView(R.layout.activity_searchgoods);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A new presenter is created for each activity, with this activity as its context.
        searchPresenter = SearchPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the layout is installed, so a second call
        // binds the views again and runs afterViews again.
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

    public static SearchAcitivity_.IntentBuilder_ intent(Context context) {
        return new SearchAcitivity_.IntentBuilder_(context);
    }

    public static SearchAcitivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SearchAcitivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled from the current content view; an id missing from the layout leaves
        // its field null.
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        search_edt = ((EditText) hasViews.internalFindViewById(R.id.search_edt));
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        {
            // Listeners are attached only when the view exists, so a layout lacking one of these
            // ids simply loses that action.
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchAcitivity_.this.left_btn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.right_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchAcitivity_.this.right_btn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.listview);
            if (view!= null) {
                ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row is fetched from the adapter and cast to SearchBean, so
                        // the list adapter must return SearchBean items from getItem.
                        SearchAcitivity_.this.listview(((SearchBean) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // Runs last, after all fields and listeners are in place, because afterViews uses
        // listview, mainLayout and toolbar.
        afterViews();
    }

    /**
     * Builds the launch intent for this activity from either a context or a support fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SearchAcitivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchAcitivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's host activity serves as the context, while the fragment itself is
            // kept so that results return to it.
            super(fragment.getActivity(), SearchAcitivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent starts from the fragment; an activity context uses
            // ActivityCompat with any stored options; any other context falls back to a plain
            // start, where no result can come back and the request code goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned in every branch so callers can chain post-start actions on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
