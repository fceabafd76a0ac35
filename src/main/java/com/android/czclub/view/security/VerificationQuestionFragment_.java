/*
 * Does the wiring for VerificationQuestionFragment. onCreate gets the presenter, onCreateView
 * inflates the layout, onViewCreated looks up the views, hooks the next button and then runs
 * afterViews, and onDestroyView drops the view references. builder() is how pages get an instance
 * of this subclass.
 */
package com.android.czclub.view.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerificationQuestionFragment_ extends VerificationQuestionFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ goes to whichever notifier is current, so this
        // fragment's own notifier is swapped in around init_ and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no layout, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass gives back no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_verificationquestion, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references means a page kept by the pager holds no destroyed views between
        // onDestroyView and the next onCreateView.
        contentView_ = null;
        questionTV1 = null;
        questionTV2 = null;
        questionTV3 = null;
        answerEdt1 = null;
        answerEdt2 = null;
        answerEdt3 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each fragment gets a new presenter, built on the hosting activity.
        verificationQuestionPresenter = VerificationQuestionPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, so the fields are bound and afterViews runs each time a
        // view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionTV1 = ((TextView) hasViews.internalFindViewById(R.id.questionTV1));
        questionTV2 = ((TextView) hasViews.internalFindViewById(R.id.questionTV2));
        questionTV3 = ((TextView) hasViews.internalFindViewById(R.id.questionTV3));
        answerEdt1 = ((EditText) hasViews.internalFindViewById(R.id.answerEdt1));
        answerEdt2 = ((EditText) hasViews.internalFindViewById(R.id.answerEdt2));
        answerEdt3 = ((EditText) hasViews.internalFindViewById(R.id.answerEdt3));
        {
            View view = hasViews.internalFindViewById(R.id.btn_next);
            // A layout without btn_next leaves the button unhooked instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        VerificationQuestionFragment_.this.btn_next();
                    }

                });
            }
        }
        // This runs last, so the presenter's initData finds the question fields already bound.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VerificationQuestionFragment>
    {


        @Override
        public VerificationQuestionFragment build() {
            VerificationQuestionFragment_ fragment_ = new VerificationQuestionFragment_();
            // The built object is the subclass, so the wiring above runs even though the declared
            // return type is the base fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
