/*
 * Shows a list of goods in a ListView and leaves loading and sorting to a GoodsListPresenter. The
 * subclass GoodsListActivity_ finds the views, creates the presenter and reads the launch extras,
 * and only then calls afterViews, so afterViews can use every view field. Each sort-header click
 * passes a fixed header index to the presenter. The presenter then reloads the list and sends the
 * items back through setListData.
 */
package com.android.czclub.view.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.GoodsListAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.utils.AndroidWorkaround;

import java.util.List;

public class GoodsListActivity extends BaseActivity implements GoodsListContract.View {

    Toolbar toolbar;
    TextView title_tv;
    LinearLayout maincontain;
    ListView listview;

    GoodsListPresenter goodsListPresenter;

    List<TextView> typeTvs;
    List<ImageView> typeImgs;

    private GoodsListAdapter mAdapter;

    String classifyid;

    int operationType = 0;//0为点击物品类型去的，1为搜索进来的

    String searchContent;

    void afterViews() {
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            View v = findViewById(android.R.id.content);
            AndroidWorkaround.assistActivity(v);
        }
        inflater = getLayoutInflater();
        setProgrssLayout(maincontain);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("商品列表");

        // The adapter starts with no data; setListData fills it once the server reply has been
        // turned into items.
        mAdapter = new GoodsListAdapter(this, null, R.layout.item_goodslist);
        listview.setAdapter(mAdapter);

        // The view must be attached before the load calls below, because getGoodsList calls
        // showProgress on it straight away.
        goodsListPresenter.attachView(this);

        goodsListPresenter.initData(typeTvs, typeImgs);

        // Any operationType other than 0 takes the search path.
        if (operationType == 0) {
            goodsListPresenter.getGoodsList(classifyid);
        } else {
            goodsListPresenter.getSearchGoodsList(searchContent);
        }
    }

    void left_btn() {
        finish();
    }

    void right_btn() {

    }

    @Override
    public void setListData(List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas) {
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the detail screen for the tapped item, passing only its goods id.
     */
    void listview(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity bean) {
        GoodsDetialActivity_.intent(this)
                .goodsid(bean.getGoodsid())
                .start();
    }

    /**
     * The indices 0 to 3 follow the order of typeTvs: composite, sales, price, time. The presenter
     * colours the text at that index and uses index minus one for the arrow images.
     */
    void zonghe_tv() {
        goodsListPresenter.zongheClick(0);
    }

    void sales_layout() {
        goodsListPresenter.salesClick(1);
    }

    void price_layout() {
        goodsListPresenter.priceClick(2);
    }

    void time_layout() {
        goodsListPresenter.timeClick(3);
    }
}
