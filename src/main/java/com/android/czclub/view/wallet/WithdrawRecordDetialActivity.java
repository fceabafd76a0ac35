/*
 * Shows the time, amount and credited amount of one withdrawal. afterViews covers maincontain with
 * progress and starts CashMoneyQuery on a background thread. The server answer comes back to
 * serverDaoRequestListener, which passes it to SCallBackUtil together with mHandler and 1001.
 * mHandler treats what 1001 as success and scans m_txlist for the entry whose m_txid equals
 * recordId. Any other what, or no matching entry, replaces the progress with an empty-state
 * message.
 */
package com.android.czclub.view.wallet;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现详情: one withdrawal record (recordId = m_txid), looked up in the CASHMONEYQUERY list.
 */
@EActivity(R.layout.activity_withdrawrecorddetial)
public class WithdrawRecordDetialActivity extends BaseActivity implements IServerDaoRequestListener {
    @Extra
    String recordId;
    @ViewById
    LinearLayout maincontain;
    @ViewById
    TextView content_tv;
    @Bean
    ServerDao serverDao;
    @Bean
    UserInfoEntity userInfoEntity;

    @AfterViews
    void afterViews() {
        // Order matters: the progress layout is set on maincontain before progress shows, and the
        // request starts only after that.
        inflater = getLayoutInflater();
        setProgrssLayout(maincontain);
        startProgress();
        CashMoneyQuery();
    }

    @Click
    void left_btn() {
        finish();
    }

    @Background(id = "CashMoneyQuery")
    void CashMoneyQuery() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "CASHMONEYQUERY");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        // Passing this as the listener sends the answer to serverDaoRequestListener.
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * This Handler has no explicit Looper, so it uses the thread that creates the activity, and
     * handleMessage can touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            // Any what other than 1001 counts as failure. A null map shows the network-error
            // string; otherwise the server's ERRORDESTRIPTION is shown.
            if (msg.what != 1001) {
                showEmpty(mapsub == null ? getString(R.string.networkerror) : (String) mapsub.get("ERRORDESTRIPTION"));
                return;
            }
            for (Map<String, Object> m : (List<Map<String, Object>>) mapsub.get("m_txlist")) {
                // Both sides are compared as strings after Obj2String, and the first match ends
                // the scan. For example, recordId "17" matches an entry whose m_txid gives "17".
                if (DataUtils.getInstance().Obj2String(m.get("m_txid")).equals(recordId)) {
                    endProgress();
                    content_tv.setText("提现时间：" + DataUtils.getInstance().Obj2String(m.get("m_buildtime"))
                            + "\n提现金额：" + DataUtils.getInstance().Obj2String(m.get("m_money"))
                            + "\n到账金额：" + DataUtils.getInstance().Obj2String(m.get("m_smoney")));
                    return;
                }
            }
            showEmpty("暂无记录");
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Only CASHMONEYQUERY answers are handled; callbacks for other method names are ignored.
        if ("CASHMONEYQUERY".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }
}
