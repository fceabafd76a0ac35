/*
 * Lists the user's past withdrawals and opens the detail screen for a tapped row. afterViews
 * attaches a CashRecordAdapter to the list, then calls CashMoneyQuery, which sends the user id and
 * session as a CASHMONEYQUERY request. The reply goes through serverDaoRequestListener and
 * SCallBackUtil to mHandler. On success, initDatas converts the m_txlist entries into
 * TradingRecordBean rows. mAdapter and mDatas are shared between afterViews and initDatas, which
 * replaces the list as a whole.
 */
package com.android.czclub.view.wallet;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.CashRecordAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.TradingRecordBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity implements IServerDaoRequestListener {
    Toolbar toolbar;
    TextView title_tv;

    LinearLayout maincontain;//主布局（加载布局在这里）
    ListView listview;

    DialogProgressHelper dialogProgressHelper;
    ServerDao serverDao;//服务器请求类
    UserInfoEntity userInfoEntity;//用户信息类

    //适配器
    private CashRecordAdapter mAdapter;
    //数据源
    private ArrayList<TradingRecordBean> mDatas;

    void left_btn() {
        finish();
    }

    /**
     * Row click target: the record's id, taken from m_txid, is passed to the detail screen as
     * recordId.
     */
    void listview(TradingRecordBean item){
        WithdrawRecordDetialActivity_.intent(this).recordId(item.getId()).start();
    }

    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(maincontain);
        {//初始化Toolbar的返回
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        title_tv.setText("提现记录");
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) //验证是否存在NavigationBar
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        dialogProgressHelper.setCanceledOnTouchOutside(false);
        mAdapter = new CashRecordAdapter(this, mDatas, R.layout.item_cashrecord);
        listview.setAdapter(mAdapter);
        startProgress();
        CashMoneyQuery();
    }

    void CashMoneyQuery() {//提现记录
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "CASHMONEYQUERY");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * 处理回调消息，更新UI
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the dialog progress first, whatever its code.
            dialogProgressHelper.cancelProgress();
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // what 1 shows the server's error description in the empty-state view, while what
                // 2 shows it as a toast instead.
                case 1:
                    if (mapsub != null) {
                        String error = (String) mapsub.get("ERRORDESTRIPTION");
                        showEmpty(error);
                    }
                    break;
                case 1001:
                    endProgress();
                    if (mapsub != null) {
                        // The records arrive under m_txlist as maps, one per withdrawal.
                        List<Map<String, Object>> m_buscalist = (List<Map<String, Object>>) mapsub.get("m_txlist");
                        initDatas(m_buscalist);
                    }
                    break;
                case 2:
                    if(mapsub!=null){
                        String error = (String) mapsub.get("ERRORDESTRIPTION");
                        Utility.ToastShowShort(error);
                    }
                    break;
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initDatas(List<Map<String, Object>> m_buscalist) {
        // Each reply builds a fresh list instead of appending, so repeated replies do not
        // duplicate rows. Each map gives the id from m_txid and the title from m_month, and an
        // empty list leaves the adapter with no rows.
        mDatas = new ArrayList<TradingRecordBean>();
        for (Map<String, Object> map : m_buscalist) {
            TradingRecordBean bean = new TradingRecordBean();
            bean.setId(DataUtils.getInstance().Obj2String(map.get("m_txid")));
            bean.setTitle(DataUtils.getInstance().Obj2String(map.get("m_month")));
            mDatas.add(bean);
        }
        // The adapter receives the new list reference before it is told to redraw.
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String method, int f) {
        if ("CASHMONEYQUERY".equals(method)) {
            SCallBackUtil.getInstance().builder(mapsub, f, mHandler, 1)
                    .addArguments(1001).build(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running work tagged CashMoneyQuery, interrupting it if it is running.
        BackgroundExecutor.cancelAll("CashMoneyQuery", true);
    }

}
