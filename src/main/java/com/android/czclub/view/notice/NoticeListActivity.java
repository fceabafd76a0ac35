/*
 * Shows the notice list through NoticeListPresenter. afterViews attaches this view, gives the list
 * an adapter with no data and asks the presenter to load, and the presenter later calls
 * setListData with the result. Tapping an entry opens NoticeDetialActivity_ with that entry's id
 * as sid.
 */
package com.android.czclub.view.notice;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.NoticeListAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.NoticeListBean;
import com.android.czclub.utils.AndroidWorkaround;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.activity_noticelist)
public class NoticeListActivity extends BaseActivity implements NoticeListContract.View {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;
    @ViewById
    ListView listview;

    private NoticeListAdapter mAdapeter;
    @Bean
    NoticeListPresenter noticeListPresenter;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("公告");

        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // The view is attached before initData so the presenter has somewhere to deliver its
        // results.
        noticeListPresenter.attachView(this);
        mAdapeter = new NoticeListAdapter(this, null, R.layout.item_noticelise_list);
        listview.setAdapter(mAdapeter);
        noticeListPresenter.initData(this);
    }

    @Override
    public void setListData(List<NoticeListBean> mDatas) {
        // Replaces the adapter's list with the presenter's list and redraws it.
        mAdapeter.setmDatas(mDatas);
        mAdapeter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view and cancels its pending load, so a late reply is
        // dropped by the presenter's handler.
        noticeListPresenter.detachView();
    }

    @Click
    void left_btn() {
        finish();
    }

    @ItemClick
    void listview(NoticeListBean noticeListBean) {
        // The bean id, filled from m_id by the presenter, becomes the m_id of the detail request.
        NoticeDetialActivity_.intent(this).sid(noticeListBean.getId()).start();
    }
}
