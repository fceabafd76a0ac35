/*
 * Gives the earnings fragment its argument and view handling. builder() packs allmoney into the
 * arguments bundle, onCreate copies it into the field, and onCreateView inflates fragment_sellout.
 * onViewCreated then fires onViewChanged, which binds allmoneyTv and calls afterViews to show the
 * amount. onDestroyView drops the view references so a fragment kept on the back stack does not
 * hold a dead view.
 */
package com.android.czclub.view.recruitment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.czclub.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellOutFragment_ extends SellOutFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ALLMONEY_ARG = "allmoney";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this notifier is current, so its registration attaches to it; arguments
        // are therefore injected before super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent supplies no view; attachToRoot is false because the
            // fragment manager adds the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_sellout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        allmoneyTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, so allmoneyTv is set before afterViews reads
        // it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SellOutFragment_.FragmentBuilder_ builder() {
        return new SellOutFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        allmoneyTv = ((TextView) hasViews.internalFindViewById(R.id.allmoneyTv));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ALLMONEY_ARG)) {
                allmoney = args_.getString(ALLMONEY_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SellOutFragment_.FragmentBuilder_, SellOutFragment>
    {

        @Override
        public SellOutFragment build() {
            SellOutFragment_ fragment_ = new SellOutFragment_();
            // Example: builder().allmoney("1200").build() leaves "allmoney"="1200" in the
            // arguments. injectFragmentArguments_ copies it to allmoney, and afterViews puts it
            // into allmoneyTv.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SellOutFragment_.FragmentBuilder_ allmoney(String allmoney) {
            args.putString(ALLMONEY_ARG, allmoney);
            return this;
        }
    }
}
