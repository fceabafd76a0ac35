/*
 * Adds view lookup, argument injection and presenter creation to the shop evaluation fragment.
 * onCreate reads the "shopid" argument and creates a presenter. onCreateView inflates the layout
 * only when the superclass supplies no view. After the view exists, onViewCreated binds mainLayout
 * and listview and then calls afterViews, so afterViews runs with both fields already looked up.
 * The nested builder creates instances carrying the shop id, and onDestroyView clears the view
 * references while the fragment instance lives on.
 */
package com.android.czclub.view.merchant;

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

public final class ShopEvaluateFragment_
        extends com.android.czclub.view.merchant.ShopEvaluateFragment
        implements HasViews, OnViewChangedListener
{


    /**
     * Bundle key written by the builder's shopid method and read back by injectFragmentArguments_,
     * so both sides must keep using this constant.
     */
    public final static String SHOPID_ARG = "shopid";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so the listener registered in
        // init_ attaches to this instance. The previous notifier is restored after super.onCreate,
        // which leaves other components unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so any lookup then
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; fragment_shopevaluate is inflated
        // only when that call returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopevaluate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references after the view is destroyed lets the old view hierarchy be
        // released even though the fragment object survives.
        contentView_ = null;
        mainLayout = null;
        listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Each onCreate builds a fresh presenter with the host activity as its context, replacing
        // any earlier one.
        shopEvaluatePresenter = ShopEvaluatePresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = (FrameLayout) hasViews.internalFindViewById(R.id.mainLayout);
        listview = (ListView) hasViews.internalFindViewById(R.id.listview);
        // afterViews runs only after both lookups; an id missing from the layout leaves its field
        // null.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or no "shopid" key in them, shopid keeps whatever value it already
        // had.
        if (args_ != null) {
            if (args_.containsKey(SHOPID_ARG)) {
                shopid = args_.getString(SHOPID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder <FragmentBuilder_, ShopEvaluateFragment>
    {

        @Override
        public ShopEvaluateFragment build() {
            ShopEvaluateFragment_ fragment_ = new ShopEvaluateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ shopid(String shopid) {
            args.putString(SHOPID_ARG, shopid);
            return this;
        }

    }

}
