/*
 * Wires ShopCartFragment into the fragment lifecycle with AndroidAnnotations helpers. onCreate
 * resolves the progress helper, BigDecimalUtils and the presenter, and registers for view binding.
 * onCreateView inflates fragment_shopcart when the base class supplies no view. onViewCreated
 * triggers onViewChanged, which binds every view field, attaches the button listeners and then
 * calls afterViews. onDestroyView clears the view references, and instances come from builder().
 */
package com.android.czclub.view.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCartFragment_ extends ShopCartFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCartFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Makes this fragment's notifier current so init_ registers on onViewChangedNotifier_,
        // then restores the previous one.
        OnViewChangedNotifier ccNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ precedes super.onCreate, so the injected helpers and the presenter exist before
        // the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(ccNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Null before onCreateView and after onDestroyView; the unchecked cast relies on the
        // caller asking for the right type.
        return contentView_ != null ? ((T) (contentView_.findViewById(id))) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_shopcart only when the base class returns no view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_shopcart, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released. They are bound again on
        // the next onViewCreated, and the injected helpers are kept.
        contentView_ = null;
        maincontain2 = null;
        toolbar = null;
        title_tv = null;
        right_tv = null;
        right_btn = null;
        left_btn = null;
        exListView = null;
        total_tv = null;
        checkbox = null;
        settle_btn = null;
        delete_btn = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
        mBigDecimalUtils = BigDecimalUtils_.getInstance_(getActivity());
        shopCartPresenter = ShopCartPresenter_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        maincontain2 = (FrameLayout)hasViews.internalFindViewById(R.id.maincontain2);
        toolbar = (Toolbar)hasViews.internalFindViewById(R.id.toolbar);
        title_tv = (TextView)hasViews.internalFindViewById(R.id.title_tv);
        right_tv = (TextView)hasViews.internalFindViewById(R.id.right_tv);
        right_btn = (RelativeLayout)hasViews.internalFindViewById(R.id.right_btn);
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        exListView = (ExpandableListView)hasViews.internalFindViewById(R.id.exListView);
        total_tv = (TextView)hasViews.internalFindViewById(R.id.total_tv);
        checkbox = (CheckBox)hasViews.internalFindViewById(R.id.checkbox);
        settle_btn = (Button)hasViews.internalFindViewById(R.id.settle_btn);
        delete_btn = (Button)hasViews.internalFindViewById(R.id.delete_btn);
        // all_check_layout is needed only for its listener, so it stays a local lookup.
        View view = hasViews.internalFindViewById(R.id.all_check_layout);
        // Each listener is attached only if the layout contains the view, and no item listener is
        // set on exListView here.
        if(delete_btn != null)
            delete_btn.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    delete_btn();
                }
            });
        if(settle_btn != null)
            settle_btn.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    settle_btn();
                }

            });
        
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    all_check_layout();
                }
			});
        // Called last, so afterViews finds every field it uses already bound.
        afterViews();
    }

    
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ShopCartFragment>
    {

        public ShopCartFragment build()
        {
            // Creates this subclass and hands it the arguments the builder collected.
            ShopCartFragment_ fragment_ = new ShopCartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
