/*
 * Shows a shop's goods list in a fragment. It takes the goods list from the fragment arguments and
 * inflates fragment_shopgoodslist when the parent class returns no view. Once the view exists, it
 * looks up maincontain and listview and then runs afterViews. During onCreate it installs its own
 * OnViewChangedNotifier, so the listener registered in init_ attaches to this fragment, and
 * onViewCreated later fires that notifier. FragmentBuilder_ creates instances with the goods list
 * already placed in the arguments.
 */
package com.android.czclub.view.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopGoodsListFragment_
    extends ShopGoodsListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key written by the builder; it must stay equal to the literal that
     * injectFragmentArguments_ looks up, or the list is never read back.
     */
    public final static String GOODSITEM_ENTITIES_ARG = "goodsitemEntities";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only for the length of init_ and super.onCreate, so the listener
        // registration lands on this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so goodsitemEntities is already filled when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the parent supplies no view; attachToRoot is false
            // because the fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_shopgoodslist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and the widgets found in it, so the fragment holds no views between
        // onDestroyView and the next onCreateView.
        contentView_ = null;
        maincontain = null;
        listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the widgets and calls afterViews, so afterViews runs
        // once for each newly created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShopGoodsListFragment_.FragmentBuilder_ builder() {
        return new ShopGoodsListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        maincontain = ((FrameLayout) hasViews.internalFindViewById(R.id.maincontain));
        listview = ((RecyclerView) hasViews.internalFindViewById(R.id.listview));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or no "goodsitemEntities" key, goodsitemEntities keeps whatever value
        // the parent class gives it.
        if (args_!= null) {
            if (args_.containsKey("goodsitemEntities")) {
                goodsitemEntities = ((ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> ) args_.getSerializable("goodsitemEntities"));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShopGoodsListFragment_.FragmentBuilder_, ShopGoodsListFragment>
    {


        @Override
        public ShopGoodsListFragment build() {
            ShopGoodsListFragment_ fragment_ = new ShopGoodsListFragment_();
            // args holds everything set through the builder, so goodsitemEntities(...) has to be
            // called before build() to reach the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShopGoodsListFragment_.FragmentBuilder_ goodsitemEntities(ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> goodsitemEntities) {
            // The list goes into the bundle as a Serializable and comes back by the same key in
            // injectFragmentArguments_.
            args.putSerializable(GOODSITEM_ENTITIES_ARG, goodsitemEntities);
            return this;
        }

    }

}
