/*
 * Generated subclass that binds SecondLevelClassificationMenuFragment's views, arguments and
 * presenter. During onCreate it registers itself on its own notifier, copies the "id" argument and
 * creates the presenter. onCreateView keeps the root view, and onViewCreated triggers
 * onViewChanged, which looks up the views and runs afterViews. onDestroyView drops the view
 * references, and FragmentBuilder_ creates the fragment with its argument bundle.
 */
package com.android.czclub.view.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.czclub.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecondLevelClassificationMenuFragment_
        extends SecondLevelClassificationMenuFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder, which writes the argument, and injectFragmentArguments_, which
     * reads it.
     */
    public final static String ID_ARG = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around init_ routes the listener registration to this fragment's notifier and
        // restores the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is used when it provides one; otherwise the annotated layout is
        // inflated without attaching it, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_secondlevelmenu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The root and bound views are cleared once the view is destroyed, so the fragment no
        // longer holds the old hierarchy while it lives on.
        super.onDestroyView();
        contentView_ = null;
        maincontain = null;
        listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before the presenter is built and before afterViews can read id.
        injectFragmentArguments_();
        // The presenter gets the host activity as its context and a fresh ServerDao for it.
        secondLvlCalssificationPresenter = SecondLvlCalssificationPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens each time a view is created, so a recreated view attaches the presenter
        // and requests data again through afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        maincontain = ((FrameLayout) hasViews.internalFindViewById(R.id.maincontain));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        afterViews();
    }

    public static SecondLevelClassificationMenuFragment_.FragmentBuilder_ builder() {
        return new SecondLevelClassificationMenuFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing bundle or key leaves id unchanged.
            if (args_.containsKey(ID_ARG)) {
                id = args_.getString(ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SecondLevelClassificationMenuFragment>
    {


        @Override
        public SecondLevelClassificationMenuFragment build() {
            SecondLevelClassificationMenuFragment_ fragment_ = new SecondLevelClassificationMenuFragment_();
            // The builder's bundle becomes the fragment's arguments, which are read back in
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SecondLevelClassificationMenuFragment_.FragmentBuilder_ id(String id) {
            // Stored with putString under ID_ARG, matching the getString read in
            // injectFragmentArguments_.
            args.putString(ID_ARG, id);
            return this;
        }

    }

}
