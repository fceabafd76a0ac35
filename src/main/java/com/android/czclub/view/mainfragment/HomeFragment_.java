/*
 * Extends the home fragment with helper and presenter injection, view binding, click wiring and a
 * camera permission gate. onCreate swaps in this instance's OnViewChangedNotifier, so init_
 * registers the fragment as listener and fills the injected fields before the parent's onCreate
 * runs. onCreateView keeps the root view and onViewCreated fires the notifier. onViewChanged then
 * looks up each view field through that root, attaches listeners and ends with afterViews.
 * onDestroyView drops the root and every view field, so lookups return null until a new view is
 * created.
 */
package com.android.czclub.view.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.utils.DialogHintHelper_;
import com.android.czclub.utils.GridViewPagerUtils_;
import com.android.mybanner.Banner;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView and the only source for internalFindViewById; it is null
     * before the view exists and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Toggle read by showCamera: false means the next call goes to the permission dispatcher, true
     * means that call has been made and the next call opens the camera.
     */
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so the registration in init_ lands on
        // onViewChangedNotifier_; the previous notifier is put back afterwards so other components
        // keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields are already set when the parent's
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup yields
        // null and onViewChanged skips wiring listeners for views it cannot find.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own root; the default layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing each view reference lets the old hierarchy be freed while the fragment instance
        // lives on, for example on the back stack; the next onViewCreated binds them again.
        contentView_ = null;
        mainLayout = null;
        serviceViewPager = null;
        mDotsLayout = null;
        left_img = null;
        rightimg = null;
        toolbar = null;
        rightimg_btn = null;
        hint_tv = null;
        layout_banner = null;
        listview = null;
        vf = null;
        layout_notice = null;
        hotgoodsLayout = null;
        gonggaoImg = null;
        hotgoods_01 = null;
        hotgoods_02 = null;
        hotgoods_03 = null;
        hotgoods_04 = null;
        hotgoods_05 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        //设置 AndroidAnnotations 所生成类中对应字段的值
        gridViewPagerUtils = GridViewPagerUtils_.getInstance_(getActivity());
        homeFPresenter = HomeFPresenter_.getInstance_(getActivity());
        userInfo = UserInfoEntity_.getInstance_(getActivity());
        dialogHintHelper = DialogHintHelper_.getInstance_(getActivity());
        dialogHintHelper2 = DialogHintHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so onViewChanged and afterViews see a view the
        // parent has finished setting up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Building through this returns the subclass, so the fragment gets its injection and
        // binding rather than being a bare HomeFragment.
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = hasViews.internalFindViewById(R.id.mainLayout);
        serviceViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.serviceViewPager));
        mDotsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mDotsLayout));
        left_img = ((ImageView) hasViews.internalFindViewById(R.id.left_img));
        rightimg = ((ImageView) hasViews.internalFindViewById(R.id.rightimg));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
        hint_tv = ((TextView) hasViews.internalFindViewById(R.id.hint_tv));
        layout_banner = ((Banner) hasViews.internalFindViewById(R.id.layout_banner));
        listview = ((NoScrollListView) hasViews.internalFindViewById(R.id.listview));
        vf = ((ViewFlipper) hasViews.internalFindViewById(R.id.vf));
        layout_notice = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_notice));
        hotgoodsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.hotgoodsLayout));
        gonggaoImg = ((ImageView) hasViews.internalFindViewById(R.id.gonggaoImg));
        hotgoods_01 = ((ImageView) hasViews.internalFindViewById(R.id.hotgoods_01));
        hotgoods_02 = ((ImageView) hasViews.internalFindViewById(R.id.hotgoods_02));
        hotgoods_03 = ((ImageView) hasViews.internalFindViewById(R.id.hotgoods_03));
        hotgoods_04 = ((ImageView) hasViews.internalFindViewById(R.id.hotgoods_04));
        hotgoods_05 = ((ImageView) hasViews.internalFindViewById(R.id.hotgoods_05));
        // These three views only receive click listeners, so they stay local instead of being kept
        // in fields.
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_search_btn = hasViews.internalFindViewById(R.id.search_btn);
        View view_morehotgoods = hasViews.internalFindViewById(R.id.morehotgoods);
        if (view_left_btn != null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.left_btn();

                }

            });

        }
        if (view_search_btn != null) {
            view_search_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.search_btn();

                }

            });

        }
        if (view_morehotgoods != null) {
            view_morehotgoods.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.morehotgoods();

                }

            });

        }
        if (rightimg_btn != null) {
            rightimg_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.rightimg_btn();

                }

            });

        }
        if (listview != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items must be ShopBean; any other item type throws
                    // ClassCastException on tap.
                    HomeFragment_.this.listview((ShopBean) (parent.getAdapter().getItem(position)));

                }

            });

        }
        // Runs last so afterViews can rely on every field above being bound and every listener
        // being set.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is routed to OnResult; results for other codes reach the parent
        // alone.
        switch (requestCode) {
            case 0:
                OnResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Resets the toggle so the next showCamera call starts with the permission check again.
        permissionDispatcherCalled_ = false;
    }

    @Override
    protected void showCamera() {
        // First call sets the flag and hands over to the dispatcher; if showCamera is entered
        // again while the flag is true, that call clears it and runs the parent's showCamera.
        // Trace: flag false becomes true and the dispatcher runs; a second call makes it false and
        // opens the camera.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            HomeFragmentPermissionsDispatcher.showCameraWithCheck(this);
        } else {
            permissionDispatcherCalled_ = false;
            super.showCamera();
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            HomeFragment_ fragment_ = new HomeFragment_();
            // The arguments collected by the builder become the fragment's arguments bundle, which
            // is still readable after the fragment is recreated.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
