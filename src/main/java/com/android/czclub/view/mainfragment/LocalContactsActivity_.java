/*
 * Extends LocalContactsActivity with presenter injection, view binding, listener wiring and an
 * intent builder for starting it. onCreate swaps in this instance's notifier so init_ registers
 * the activity and injects the presenter, restores the previous notifier, then calls
 * setContentView. Each setContentView overload notifies the listener, so onViewChanged binds the
 * views, sets listeners and runs afterViews inside that call. A later setContentView would bind
 * again and run afterViews again.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.ContactsBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocalContactsActivity_
        extends LocalContactsActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static LocalContactsActivity_.IntentBuilder_ intent(Context context) {
        return new LocalContactsActivity_.IntentBuilder_(context);
    }

    public static LocalContactsActivity_.IntentBuilder_ intent(Fragment ctx) {
        return new LocalContactsActivity_.IntentBuilder_(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so onViewChangedNotifier_
        // must be in place before it and the previous one restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and this call is what triggers view binding
        // and afterViews.
        setContentView(R.layout.activity_localcontacts2);
    }

    /**
     * 设置AndroidAnnotations 所生成类中对应字段的值
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        localContactsPresenter = LocalContactsPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view in the layout, or a
        // ClassCastException surfaces at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        edt_search = ((EditText) hasViews.internalFindViewById(R.id.edt_search));
        search_btn = hasViews.internalFindViewById(R.id.search_btn);
        recycleView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycleView));
        mainLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mainLayout));
        indexBar = ((IndexBar) hasViews.internalFindViewById(R.id.indexBar));
        tvSideBarHint = ((TextView) hasViews.internalFindViewById(R.id.tvSideBarHint));
        // listview2 is wired only if the layout contains such an AdapterView; otherwise the lookup
        // is null and the listener step is skipped.
        AdapterView view_listview2 = hasViews.internalFindViewById(R.id.listview2);
        if (left_btn != null) {
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalContactsActivity_.this.left_btn();

                }

            });

        }
        if (view_listview2 != null) {
            view_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items from that adapter must be ContactsBean for the cast to succeed.
                    LocalContactsActivity_.this.listview2((ContactsBean) (parent.getAdapter().getItem(position)));

                }

            });

        }
        // The edt_search view is looked up again as a TextView to attach the watcher; the three
        // callbacks forward to the activity in TextWatcher's order: before, during, after.
        TextView view_edt_search = ((TextView) hasViews.internalFindViewById(R.id.edt_search));
        if (view_edt_search != null) {
            view_edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    LocalContactsActivity_.this.edt_searchBeforeTextChange(s, start, count, after);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LocalContactsActivity_.this.edt_searchTextChange(s, start, before, count);

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LocalContactsActivity_.this.edt_searchAfterTextChange(s);

                }

            });

        }
        // Runs after every field and listener is set, since afterViews uses toolbar, title_tv,
        // recycleView and mainLayout directly.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LocalContactsActivity_.IntentBuilder_> {

        /**
         * Set only by the fragment constructor; when present, the started activity's result goes
         * back to that fragment rather than to its activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LocalContactsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), LocalContactsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three paths: a fragment starts for result itself; an Activity context starts through
            // ActivityCompat with lastOptions; any other context falls back to startActivity,
            // which drops requestCode, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned so further steps can be chained after the start, bound to the builder's
            // context.
            return new PostActivityStarter(context);
        }
    }
}
