/*
 * Search screen that sends the typed keyword to a presenter and lists the mixed shop and goods
 * results it returns. The screen attaches itself to SearchPresenter once its views are bound. The
 * presenter later pushes a built list back through setListDatas, and onDestroy detaches it so
 * replies that arrive afterwards are dropped. Tapping a result opens either a goods detail screen
 * or a merchant screen, chosen by the result's type string.
 */
package com.android.czclub.view.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.SearchAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.SearchBean;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.zhl.library.util.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * @Description search
 */
@EActivity(R.layout.activity_searchgoods)
public class SearchAcitivity extends BaseActivity implements SearchContract.View {

    @ViewById
    Toolbar toolbar;
    @ViewById
    FrameLayout mainLayout;
    @ViewById
    ListView listview;
    @ViewById(R.id.left_btn)
    View left_btn;
    @ViewById
    EditText search_edt;
    @ViewById(R.id.right_btn)
    View right_btn;

    private ArrayList<SearchBean> mDatas;
    private SearchAdapter mAdapter;


    @Bean
    SearchPresenter searchPresenter;

    @AfterViews
    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        // On devices reported to have a navigation bar, the workaround helper is applied to the
        // root content view before the toolbar is set up.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // The toolbar becomes the action bar with both the up arrow and the title hidden; leaving
        // the screen is handled by the left button's click instead.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The adapter starts from mDatas, and real rows are supplied later through setListDatas
        // when a search completes.
        mAdapter = new SearchAdapter(this, mDatas);
        listview.setAdapter(mAdapter);
        // Attaching must happen before any search, because toSearch calls back into the attached
        // view to show progress.
        searchPresenter.attachView(this);
        startProgress();
        endProgress();
    }

    @Click(R.id.left_btn)
    void left_btn() {
        finish();
    }

    @Override
    public void setListDatas(ArrayList<SearchBean> mDatas) {
        // Replaces the adapter's list with the presenter's new result and redraws it; the
        // presenter calls this from its main-thread handler.
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listview)
    void listview(SearchBean searchBean) {

        // Type "1" marks a goods row and opens its detail by goods id; every other type, including
        // "0" for shops, opens the merchant screen with the row's shop bean. For example, a row
        // built from m_type "1" and m_goodsid "25" opens the detail for "25".
        if ("1".equals(searchBean.getType())) {
            GoodsDetialActivity_.intent(this).goodsid(searchBean.getGoodsitemEntity().getGoodsid()).start();
        } else {
            MerchantActivity_.intent(this).shopBean(searchBean.getShopBean()).start();
        }
    }

    @Click(R.id.right_btn)
    void right_btn() {
        String s = search_edt.getText().toString();
        // Blank input shows a short toast and sends no request; otherwise the text as typed goes
        // to the presenter.
        if (Utility.isEmptyOrNull(s)) {
            Utility.ToastShowShort("搜索内容不能为空！");
            return;
        }
        searchPresenter.toSearch(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy clears the presenter's view reference and cancels its
        // queued "Search" work.
        searchPresenter.detachView();
    }

}
