/*
 * Drives a two-pane goods browser. initData flattens the categories into one item list and records
 * the index where each category starts. initView wires a category list and a sticky-header goods
 * list: tapping a category scrolls the goods to that start index, and scrolling the goods moves
 * the highlighted category. initData has to run before initView, because the adapters receive the
 * lists and the scroll handlers read titlePois and allGoodsnum. Item and header taps are forwarded
 * to the view set by attachView.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.adapter.RecycleGoodsCategoryListAdapter;
import com.android.czclub.adapter.RecycleGoodsListAdapterWithHeader;
import com.android.czclub.bean.GoodsListBean;
import com.eowise.recyclerview.stickyheaders.OnHeaderClickListener;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.mob.MobSDK;
import com.zhl.library.handler.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsPresenter  implements ShopGoodsContract.Presenter, OnHeaderClickListener {

    /**
     * Set by attachView and cleared by detachView; item and header taps call into it, so it must
     * be attached while the lists can be touched.
     */
    private ShopGoodsContract.View mView;
    //分类集合
    private List<GoodsListBean.DataEntity.GoodscatrgoryEntity> goodscatrgoryEntities = new ArrayList<>();
    //物品集合
    private List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> goodsitemEntities=new ArrayList<>();
    //标识集合
    private List<Integer> titlePois = new ArrayList<>();

    private int lastTitlePoi;
    private RecycleGoodsCategoryListAdapter mGoodsCategoryListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Activity activity;

    /**
     * Total number of items across all categories; the scroll handler compares the last visible
     * position against it.
     */
    private int allGoodsnum;

    private StickyHeadersItemDecoration top;
    @Override
    public void attachView(ShopGoodsContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }

    @Override
    public void initData(Activity mActivity, GoodsListBean dataList) {
        this.activity=mActivity;
        int goodsnum=0;
        // Category index that is stored as the id of every item in that category; it advances once
        // per category.
        int id=0;
        titlePois.clear();
        for (GoodsListBean.DataEntity data:  dataList.getData()) {
            goodscatrgoryEntities.add(data.getGoodscatrgory());
            // For example, categories with 3, 0 and 2 items give titlePois [0, 3, 3] and item ids
            // 0,0,0,2,2. An empty category gets the index where the next category starts, so
            // titlePois indices match category positions.
            int  pois=goodsnum;
            // True until the category's first item is seen, so each category adds exactly one
            // titlePois entry whether or not it has items.
            boolean isblodan=true;
            for (GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity gdItemEntity:   data.getGoodscatrgory().getGoodsitem()) {
                if(isblodan){
                    titlePois.add(pois);
                    isblodan=false;
                }
                goodsnum++;
                gdItemEntity.setId(id);
                goodsitemEntities.add(gdItemEntity);
            }
            if(isblodan){
                titlePois.add(pois);
            }
            // Incremented for empty categories too, so ids stay equal to category positions.
            id++;
        }
        allGoodsnum=goodsnum;
        Logger.getLogger("titlePois").i(titlePois.toString());
    }

    @Override
    public void initView(RecyclerView goods_category_list, RecyclerView goods_recycleView) {
        mGoodsCategoryListAdapter = new RecycleGoodsCategoryListAdapter(goodscatrgoryEntities,activity);
        // The category list's layout manager takes its context from MobSDK rather than from the
        // stored activity.
        goods_category_list.setLayoutManager(new LinearLayoutManager(MobSDK.getContext()));
        goods_category_list.setAdapter(mGoodsCategoryListAdapter);
        mGoodsCategoryListAdapter.setOnItemClickListener(new RecycleGoodsCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pois) {
                // pois is the tapped category's position; titlePois turns it into the index of
                // that category's first item, and offset 0 puts that item at the top.
                // mLinearLayoutManager is assigned a few lines below, before any tap can happen.
                mLinearLayoutManager.scrollToPositionWithOffset(titlePois.get(pois),0);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        goods_recycleView.setLayoutManager(mLinearLayoutManager);
        // Both adapters receive the presenter's own lists, so they see exactly what initData
        // built.
        RecycleGoodsListAdapterWithHeader mGoodsListAdapter = new RecycleGoodsListAdapterWithHeader(activity,goodsitemEntities,goodscatrgoryEntities);
        mGoodsListAdapter.setmActivity(activity);
        mGoodsListAdapter.setOnGoodsItemClickListener(new RecycleGoodsListAdapterWithHeader.OnGoodsItemClickListener() {
            @Override
            public void onGoodsItemClick(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item) {
                // Hands the tapped item to the view to open its detail screen.
                mView.toGoodsDetial(item);
            }
        });
         // Sticky headers are drawn over the goods adapter, and header taps come back to
         // onHeaderClick.
         top= new StickyHeadersBuilder()
                .setAdapter(mGoodsListAdapter)
                .setRecyclerView(goods_recycleView)
                .setOnHeaderClickListener(ShopGoodsPresenter.this)
                 .build();
        goods_recycleView.addItemDecoration(top);

        goods_recycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every category is checked and each match overwrites the previous one, so the
                // last matching index wins. With titlePois [0, 3, 3] and first fully visible
                // position 3, the indices 0, 1 and 2 all match and 2 is checked. When the last
                // fully visible position is at least allGoodsnum, every index matches and the last
                // category is checked.
                for (int i = 0; i < titlePois.size(); i++) {
                    if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() >= titlePois.get(i) || mLinearLayoutManager.findLastCompletelyVisibleItemPosition() >= allGoodsnum) {
                        mGoodsCategoryListAdapter.setCheckPosition(i);
                    }
                }
            }
        });
    }

    @Override
    public void onHeaderClick(View header, long headerId) {
        // Passes header taps straight on to the view.
        mView.onHeaderClick(header,headerId);
    }

}
