/*
 * Shows the device's local contacts in an indexed, searchable list and opens a friend's detail
 * page on tap. afterViews wires the RecyclerView, adapter, sticky header decoration, divider and
 * letter index bar, then attaches the presenter and asks it to load. The presenter answers through
 * setContacts, which also stores the full list in mDatas, and through setSearchResult, which does
 * not, so clearing the search box brings back the full list.
 */
package com.android.czclub.view.mainfragment;

import android.content.pm.PackageManager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.adapter.LocalContactsAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.ContactsBean;
import com.android.czclub.callback.IItemClickCallBack;
import com.android.czclub.decoration.DividerItemDecoration;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class LocalContactsActivity extends BaseActivity implements LocalContactsContract.View {
    Toolbar toolbar;
    TextView title_tv;
    View left_btn;
    EditText edt_search;
    View search_btn;
    RecyclerView recycleView;
    LinearLayout mainLayout;
    IndexBar indexBar;
    TextView tvSideBarHint;
    LocalContactsPresenter localContactsPresenter;
    private LinearLayoutManager mManager;
    private LocalContactsAdapter mAdapter;
    private ArrayList<ContactsBean> mDatas;
    private static final String INDEX_STRING_TOP = "↑";
    private SuspensionDecoration mDecoration;

    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("本地联系人");
        mManager = new LinearLayoutManager(this);
        //设置RecyclerView管理器
        recycleView.setLayoutManager(mManager);
        // mDatas holds no list yet here; the adapter and SuspensionDecoration receive the real
        // data later through setContacts.
        mAdapter = new LocalContactsAdapter(this, mDatas);
        mAdapter.setmIItemClickCallBack(new IItemClickCallBack<ContactsBean>() {
            @Override
            public void itemClick(ContactsBean contactsBean, int pos) {
                // Only contacts of type "1" or "2" open the detail screen, passing the contact's
                // user id and type 0; taps on other types do nothing.
                if("1".equals(contactsBean.getType())||"2".equals(contactsBean.getType())) {
                    FriendDetailActivity_.intent(LocalContactsActivity.this).contactId(contactsBean.getUserrid()).type(0).start();
                }
            }
        });
        //设置Adapter
        recycleView.setAdapter(mAdapter);
        //添加分割线
        //如果add两个，那么按照先后顺序，依次渲染。
        recycleView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));

        // Added after the suspension decoration, so the divider is drawn after the sticky headers.
        recycleView.addItemDecoration(new DividerItemDecoration(this, 1));
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        indexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不使用真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // The view must be attached before initData so the presenter has somewhere to deliver the
        // loaded list.
        localContactsPresenter.attachView(this);
        localContactsPresenter.initData(this);
    }

    void left_btn() {
        this.finish();
    }

    void listview2(ContactsBean item) {
        Utility.ToastShowShort(item.getName());
    }

    @Override
    public void setContacts(List<ContactsBean> groupList) {
        // The cast needs an ArrayList at runtime; any other List type throws ClassCastException.
        mDatas = (ArrayList<ContactsBean>) groupList;
        mAdapter.setmDatas(groupList);
        mAdapter.notifyDataSetChanged();
        // The adapter, index bar and decoration all get the same list, so rows, index letters and
        // section headers stay in step.
        indexBar.setmSourceDatas(mDatas)
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }

    @Override
    public void setSearchResult(ArrayList<ContactsBean> mdatas) {
        // mDatas is left untouched so the full list can be shown again when the search text is
        // cleared.
        mAdapter.setmDatas(mdatas);
        mAdapter.notifyDataSetChanged();
        indexBar.setmSourceDatas(mdatas)
                .invalidate();
        mDecoration.setmDatas(mdatas);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the presenter's READ_CONTACTS request; once granted the contacts are loaded.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            localContactsPresenter.initData(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this view once the activity is destroyed.
        localContactsPresenter.detachView();
    }

    void edt_searchTextChange(CharSequence s, int start, int before, int count) {
    }

    void edt_searchBeforeTextChange(CharSequence s, int start, int count, int after) {
    }

    void edt_searchAfterTextChange(Editable s) {
        String content = s.toString();
        // Example: typing "zh" sends a search to the presenter; deleting back to an empty box
        // shows mDatas again without a new query.
        if (Utility.isEmptyOrNull(content)) {
            setContacts(mDatas);
        } else {
            localContactsPresenter.searchContacts(content);
        }
    }
}
