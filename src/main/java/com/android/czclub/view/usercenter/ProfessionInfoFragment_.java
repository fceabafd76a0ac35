/*
 * Subclass of the profession fragment that does the injection and view binding the annotations ask
 * for. In onCreate, it creates the presenter and user entity while its own notifier is installed.
 * When onViewCreated fires, the notifier calls onViewChanged. That method looks up both edit
 * texts, wires the next button and finally runs afterViews. onDestroyView drops the view
 * references. FragmentBuilder_ is the way to get an instance of this subclass.
 */
package com.android.czclub.view.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessionInfoFragment_
        extends ProfessionInfoFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Each instance has its own notifier, which holds the listeners registered during init_ and is
     * fired once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration inside init_ land on it.
        // Restoring the previous one afterwards leaves the global notifier as it was for any other
        // component being created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the presenter and user entity fields are already set when
        // base lifecycle code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups return
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. The annotated layout is inflated only when it
        // returns null, with attachToRoot false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profession_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be collected while the fragment object itself
        // stays alive, for example on the back stack.
        contentView_ = null;
        company_edt = null;
        job_edt = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ constructs a new presenter on each call, so this fragment's presenter state
        // is not shared.
        professionInfoPresenter = ProfessionInfoPresenter_.getInstance_(getActivity());
        userInfo = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the content view is already stored in contentView_ and
        // internalFindViewById can find children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfessionInfoFragment_.FragmentBuilder_ builder() {
        return new ProfessionInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        company_edt = ((EditText) hasViews.internalFindViewById(R.id.company_edt));
        job_edt = ((EditText) hasViews.internalFindViewById(R.id.job_edt));
        View view_btn_next = hasViews.internalFindViewById(R.id.btn_next);
        // A layout without btn_next simply gets no click handler instead of failing.
        if (view_btn_next!= null) {
            view_btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfessionInfoFragment_.this.btn_next();
                }
            });
        }
        // Runs last because afterViews leads to setDefault, which writes into company_edt and
        // job_edt, so both must already be bound.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ProfessionInfoFragment_.FragmentBuilder_, ProfessionInfoFragment>
    {


        @Override
        public ProfessionInfoFragment build() {
            // Building the subclass rather than the base class is what gets injection and binding
            // applied; the builder's accumulated args become the fragment arguments.
            ProfessionInfoFragment_ fragment_ = new ProfessionInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
