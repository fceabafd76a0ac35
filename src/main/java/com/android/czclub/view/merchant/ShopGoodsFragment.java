/*
 * Shows a shop's goods in two RecyclerViews, one for categories and one for goods, both filled by
 * ShopGoodsPresenter. afterViews attaches this fragment as the view, passes in the goods data,
 * hands over both lists and adds dividers. onDestroy detaches the presenter.
 */
package com.android.czclub.view.merchant;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.adapter.RecycleGoodsListAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.decoration.DividerItemDecoration;
import com.android.czclub.view.mall.GoodsDetialActivity_;

public class ShopGoodsFragment extends BaseFragment implements ShopGoodsContract.View, RecycleGoodsListAdapter.OnShopCartGoodsChangeListener {

    GoodsListBean goodsListBean;
    RecyclerView goods_category_list, goods_recycleView;
    ShopGoodsPresenter shopGoodsPresenter;

    void afterViews() {
        // attachView runs before initData and initView, so the presenter holds this view while
        // those calls run.
        shopGoodsPresenter.attachView(this);
        shopGoodsPresenter.initData(activity, goodsListBean);
        shopGoodsPresenter.initView(goods_category_list, goods_recycleView);
        goods_category_list.addItemDecoration(new DividerItemDecoration(activity, 1));
        goods_recycleView.addItemDecoration(new DividerItemDecoration(activity, 1));
    }

    @Override
    public void toGoodsDetial(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsitemEntity) {
        // Opens the detail screen for the chosen item, passing only its goods id.
        GoodsDetialActivity_.intent(this).goodsid(goodsitemEntity.getGoodsid()).start();
    }

    @Override
    public void onHeaderClick(android.view.View headerView, long headerId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only after the superclass has finished its own teardown.
        shopGoodsPresenter.detachView();
    }

    @Override
    public void onNumChange() {

    }
}
