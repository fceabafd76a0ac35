/*
 * Adds view lookup, argument injection and presenter creation to the two-list goods fragment.
 * onCreate reads the Serializable goodsListBean argument and creates a ShopGoodsPresenter.
 * onViewCreated binds goods_category_list and goods_recycleView, then calls afterViews, which
 * hands both lists to the presenter. The nested builder is how callers pass the bean, and
 * onDestroyView drops the view references.
 */
package com.android.czclub.view.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopGoodsFragment_
        extends ShopGoodsFragment
        implements HasViews, OnViewChangedListener
{


    /**
     * Bundle key shared by the builder and injectFragmentArguments_.
     */
    public final static String GOODS_LIST_BEAN_ARG = "goodsListBean";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed while init_ registers this fragment as listener, and the
        // earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_shopgoods is inflated only when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopgoods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views can be released while the fragment object remains.
        contentView_ = null;
        goods_category_list = null;
        goods_recycleView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // A new presenter is created on each onCreate, with the host activity as its context.
        shopGoodsPresenter = ShopGoodsPresenter_.getInstance_(getActivity());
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
        goods_category_list = (RecyclerView) hasViews.internalFindViewById(R.id.goods_category_list);
        goods_recycleView = (RecyclerView) hasViews.internalFindViewById(R.id.goods_recycleView);
        // Both RecyclerViews are looked up before afterViews hands them to the presenter; an id
        // missing from the layout leaves its field null.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without this key, goodsListBean keeps its earlier value.
            if (args_.containsKey(GOODS_LIST_BEAN_ARG)) {
                goodsListBean = ((GoodsListBean) args_.getSerializable(GOODS_LIST_BEAN_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder <FragmentBuilder_, ShopGoodsFragment>
    {

        @Override
        public ShopGoodsFragment build() {
            ShopGoodsFragment_ fragment_ = new ShopGoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ goodsListBean(GoodsListBean goodsListBean) {
            // The bean goes into the arguments as Serializable and is read back in onCreate.
            args.putSerializable(GOODS_LIST_BEAN_ARG, goodsListBean);
            return this;
        }

    }

}
