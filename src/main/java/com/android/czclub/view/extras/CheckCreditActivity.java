/*
 * Collects a name and an ID number, pays for the lookup through ServerDao unless the known price
 * is zero or less, then queries the credit API and either lists the records or shows an error text
 * in emptyTv. Server replies arrive in serverDaoRequestListener, which hands them to SCallBackUtil
 * to become messages for mHandler: what 1001 (charge accepted) starts securedRequest, and what
 * 1002 (tool list) fills price and sid. The fields price, sid and records are shared by all of
 * these paths, so the order in which the replies arrive decides what the charge request sends.
 */
package com.android.czclub.view.extras;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.config.AliConstants;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.httputils.util.HttpUtils;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用查询: name and ID number; a tool with a price is charged first (USINGTOOLSPAY), then the credit
 * API is asked and its records listed. Status 201 and 202 are the API's answers for a wrong name or ID.
 * Opened without a price and sid (from the home grid), it takes them from the credit tool's row of the
 * tool list (USINGTOOLSLIST, type 7 as in ExtrasActivity) before it shows the price.
 */
public class CheckCreditActivity extends BaseActivity implements IServerDaoRequestListener {
    TextView title_tv;
    View left_btn;
    Toolbar toolbar;
    TextView emptyTv;
    NoScrollListView listview;
    EditText name_edt;
    EditText cardno_edt;
    TextView price_tv;

    DialogProgressHelper dialogProgressHelper;
    ServerDao mServerDao;
    UserInfoEntity userInfo;

    /**
     * Stays null until it is set from outside or from the tool-list reply; afterViews and
     * search_btn both test it for null.
     */
    String price;
    String sid;
    /**
     * Holds "name：content" lines from the last query with status "0"; it is cleared only on such a
     * reply, so a failed query keeps the old lines while the list is hidden.
     */
    private final List<String> records = new ArrayList<>();

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("信用查询");
        left_btn.setVisibility(View.VISIBLE);
        // With no price the label stays unset until mHandler's 1002 branch writes it.
        if (price == null) {
            UsingToolsList();
        } else {
            price_tv.setText(getString(R.string.meicishoufei, price));
        }
    }

    void left_btn() {
        finish();
    }

    /** Before the tool list has given a price, the charge is still asked for, and the server decides. */
    void search_btn() {
        if (Utility.isEmptyOrNull(name_edt.getText().toString()) || Utility.isEmptyOrNull(cardno_edt.getText().toString())) {
            Utility.ToastShowShort("不能为空");
            return;
        }
        dialogProgressHelper.showProgress("加载中...");
        // Null short-circuits before parseDouble runs; "0" or "0.00" parses to 0.0, which is not
        // greater than 0, so the query runs at once without a charge.
        if (price == null || Double.parseDouble(price) > 0) {
            UsingToolsPay();
        } else {
            securedRequest();
        }
    }

    /**
     * Any result other than RESULT_OK does nothing, so the progress dialog is not shown and no
     * query starts.
     */
    void onResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            dialogProgressHelper.showProgress("加载中...");
            securedRequest();
        }
    }

    public void securedRequest() {
        Map<String, String> querys = new HashMap<>();
        querys.put("realname", name_edt.getText().toString());
        querys.put("idcard", cardno_edt.getText().toString());
        try {
            HttpResponse response = HttpUtils.doGet("https://jisucredit.market.alicloudapi.com", "/credit/query", "GET",
                    AliConstants.getInstance().headers, querys);
            // A non-200 status appends the code to the network-error text, for example 403 after
            // the message.
            if (response.getStatusLine().getStatusCode() != 200) {
                Code210(getString(R.string.networkerror) + response.getStatusLine().getStatusCode());
                return;
            }
            JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity()));
            String status = object.getString("status");
            // The API status is compared as a string; only "0" carries a result.list to read.
            if ("0".equals(status)) {
                JSONArray list = object.getJSONObject("result").getJSONArray("list");
                records.clear();
                for (int i = 0; i < list.length(); i++) {
                    records.add(list.getJSONObject(i).getString("name") + "：" + list.getJSONObject(i).getString("content"));
                }
                doSomethingWithResponse();
            } else if ("201".equals(status)) {
                Code201();
            } else if ("202".equals(status)) {
                Code202();
            } else {
                Code210(object.getString("msg"));
            }
        } catch (Exception e) {
            Code210(getString(R.string.networkerror));
        }
    }

    public void doSomethingWithResponse() {
        dialogProgressHelper.cancelProgress();
        emptyTv.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        // The adapter gets a copy, so a later records.clear() in securedRequest does not change
        // the list while it is shown.
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(records)));
    }

    public void Code201() {
        Code210("姓名不正确");
    }

    public void Code202() {
        Code210("身份证号不正确");
    }

    /**
     * Shared by every error path: it closes the progress dialog, shows the message in emptyTv and
     * hides the list.
     */
    public void Code210(String errorDestription) {
        dialogProgressHelper.cancelProgress();
        emptyTv.setVisibility(View.VISIBLE);
        emptyTv.setText(errorDestription);
        listview.setVisibility(View.GONE);
    }

    void UsingToolsPay() {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("JUDGEMETHOD", "USINGTOOLSPAY");
        inputs.put("m_uid", userInfo.userid);
        inputs.put("m_session", userInfo.session);
        inputs.put("m_price", price);
        inputs.put("m_sid", sid);
        mServerDao.ServerRequestCallback(inputs, this);
    }

    void UsingToolsList() {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("JUDGEMETHOD", "USINGTOOLSLIST");
        mServerDao.ServerRequestCallback(inputs, this);
    }

    /**
     * Dispatches on the what value set through addArguments in serverDaoRequestListener; any other
     * what value that carries a non-null map closes the progress dialog and shows the server's
     * ERRORDESTRIPTION.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            if (msg.what == 1001) {
                securedRequest();
            } else if (msg.what == 1002) {
                for (Map<String, Object> item : (List<Map<String, Object>>) obj.get("m_list")) {
                    // Every row of type 7 overwrites price and sid, so when there are several, the
                    // last one wins.
                    if ("7".equals(DataUtils.getInstance().Obj2String(item.get("m_type")))) {
                        price = DataUtils.getInstance().Obj2NString(item.get("m_price"));
                        sid = DataUtils.getInstance().Obj2String(item.get("m_sid"));
                        price_tv.setText(getString(R.string.meicishoufei, price));
                    }
                }
            } else if (obj != null) {
                dialogProgressHelper.cancelProgress();
                Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> inputs, String methodName, int state) {
        if ("USINGTOOLSPAY".equals(methodName)) {
            // Both methods build the callback the same way on mHandler; only the argument, 1001 or
            // 1002, tells the handler which reply it is.
            SCallBackUtil.getInstance().builder(inputs, state, mHandler, 1).addArguments(1001).build(1);
        }
        if ("USINGTOOLSLIST".equals(methodName)) {
            SCallBackUtil.getInstance().builder(inputs, state, mHandler, 1).addArguments(1002).build(1);
        }
    }
}
