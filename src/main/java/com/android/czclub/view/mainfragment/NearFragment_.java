/*
 * Wires NearFragment into the fragment lifecycle with AndroidAnnotations helpers. onCreate
 * resolves the presenter and the progress helper and registers for view binding. onCreateView
 * inflates fragment_near when the base class supplies no view. onViewCreated then triggers
 * onViewChanged, which binds the view fields, attaches the click listeners and finally calls
 * afterViews. onDestroyView drops the view references while the presenter and helper stay;
 * instances come from builder().
 */
package com.android.czclub.view.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearFragment_ extends NearFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier makes this fragment's notifier the current one and returns the previous
        // one. That way the static registration in init_ lands on onViewChangedNotifier_, and the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier ccNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so nearFPresenter and dialogProgressHelper are already
        // set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(ccNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView and after onDestroyView. The cast is unchecked, so the
        // caller's target type must match the view in the layout.
        return contentView_ != null ? ((T) (contentView_.findViewById(id))) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to fragment_near only when the base class creates no view itself.
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_near, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the bound views lets the destroyed hierarchy go while the fragment lives on;
        // they are bound again on the next onViewCreated.
        contentView_ = null;
        mainLayout = null;
        toolbar = null;
        title_tv = null;
        left_btn = null;
        shop_type_tv = null;
        distanceType_tv = null;
        listview = null;
        shoptype_layout = null;
        distanceType_layout = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        nearFPresenter = NearFPresenter_.getInstance_(getActivity());
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on the registered listener, which is this fragment, with itself as
        // the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        mainLayout = (FrameLayout)hasViews.internalFindViewById(R.id.mainLayout);
        toolbar = (Toolbar)hasViews.internalFindViewById(R.id.toolbar);
        title_tv = (TextView)hasViews.internalFindViewById(R.id.title_tv);
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        shop_type_tv = (TextView)hasViews.internalFindViewById(R.id.shop_type_tv);
        distanceType_tv = (TextView)hasViews.internalFindViewById(R.id.distanceType_tv);
        listview = (ListView)hasViews.internalFindViewById(R.id.listview);
        shoptype_layout = (RelativeLayout)hasViews.internalFindViewById(R.id.shoptype_layout);
        distanceType_layout = (RelativeLayout)hasViews.internalFindViewById(R.id.distanceType_layout);
        View view = hasViews.internalFindViewById(R.id.shop_type);
        View view1 = hasViews.internalFindViewById(R.id.shop_distance);
        // The two tab views are not kept as fields, so they are looked up locally and skipped when
        // the layout lacks them.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    shop_type();
                }
			});
        if(view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    shop_distance();
                }
			});
        if(listview != null)
            listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Each list item must be a ShopBean, since the adapter's item is cast before
                    // it reaches listview.
                    listview((ShopBean)parent.getAdapter().getItem(position));
                }
			});
        // Called last so that every field afterViews dereferences is already bound; afterViews
        // itself does no null checks.
        afterViews();
    }



    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearFragment>
    {

        public NearFragment build()
        {
            // Builds this subclass rather than NearFragment, so the wiring above takes effect, and
            // attaches the arguments the builder collected.
            NearFragment_ fragment_ = new NearFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
