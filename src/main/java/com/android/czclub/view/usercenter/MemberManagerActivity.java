/*
 * Shows the member-management screen: the account balance, a card-type label and a list of trading
 * records, all filled in by a presenter. Once the views are bound, afterViews sets up the toolbar
 * and the list adapter, attaches the presenter and calls initData. The presenter answers through
 * setBalance, setRecords and setTvTitle. Withdraw and recharge open other screens for a result,
 * and a returning result asks the presenter to reload. onDestroy detaches the presenter so that
 * late replies are dropped.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.TradingRecordAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.TradingRecordBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.view.wallet.WithdrawActivity_;
import com.zhl.library.widget.NoScrollListView;

import java.util.List;

public class MemberManagerActivity extends BaseActivity implements MemberManagerContract.View{

    Toolbar toolbar;

    TextView title_tv,balance_tv,tv_title,cardNameTv;

    View left_btn,rightimg_btn;

    ImageView rightimg;

    FrameLayout mainLayout;

    NoScrollListView listview;

    UserInfoEntity userInfoEntity;

    MemberManagerPresenter memberManagerPresenter;

    private TradingRecordAdapter mAdapter;

    private final int REQUESTCODE_RECHARGE = 100;//充值
    private final int REQUESTCODE_WITHDRAW = 101;//提现

    /**
     * Must run only after the view fields, userInfoEntity and the presenter are assigned, because
     * it dereferences all of them. The adapter starts with a null data list until setRecords
     * supplies one.
     */
    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("会员管理");
        rightimg.setImageResource(R.mipmap.setting);
        rightimg_btn.setVisibility(View.GONE);
        mAdapter = new TradingRecordAdapter(this,null,R.layout.item_trading_record);
        listview.setAdapter(mAdapter);

        cardNameTv.setText(userInfoEntity.bankcaretype);

        memberManagerPresenter.attachView(this);
        memberManagerPresenter.initData();
    }

    void rightimg_btn() {
        MemberSettingActivity_.intent(this).start();
    }

    void left_btn() {
        finish();
    }

    void withdraw_btn() {
        // Passes the balance text currently on screen, after DataUtils conversion, so the withdraw
        // screen receives whatever setBalance last wrote.
        WithdrawActivity_.intent(this).balance(DataUtils.getInstance().Obj2NString(balance_tv.getText().toString())).startForResult(REQUESTCODE_WITHDRAW);
    }

    void recharge_btn() {
        RechargeActivity_.intent(this).startForResult(REQUESTCODE_RECHARGE);
    }

    //充值
    void onResult(int resultCode ){
        // Only a successful recharge reloads; a cancelled one leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {//刷新界面
            memberManagerPresenter.initData();
        }
    }

    //提现
    void onResult2(int resultCode){
        // Unlike recharge, this reloads for any result code, including cancellation.
        memberManagerPresenter.initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        memberManagerPresenter.detachView();
    }

    @Override
    public void showErrorMessage(String content) {
        super.showErrorMessage(content);
        showEmpty(content);
    }

    @Override
    public void setRecords(List<TradingRecordBean> mDatas) {
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBalance(String balance) {
        balance_tv.setText(balance);
    }

    @Override
    public void setTvTitle(String content) {
        tv_title.setText(content);
    }
}
