/*
 * Looks up an IP address's location and network type. search_btn reads the address and, when the
 * tool's price is above zero, first calls the server's pay method, whose success code 1001 arrives
 * on mHandler and starts the lookup; a free tool calls securedRequest directly. The lookup's JSON
 * reply is parsed by initdata and shown through doSomethingWithResponse, while lookup failures end
 * in Code210, which hides the result and shows a message.
 */
package com.android.czclub.view.extras;

import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍: IP地址查询
 */
public class IPCXActivity extends BaseActivity implements IServerDaoRequestListener {

    TextView title_tv;
    View left_btn;

    Toolbar toolbar;
    TextView emptyTv;
    EditText name_edt;
    TextView price_tv;
    View result_layout;
    TextView addressTv;
    TextView typeTv;

    ServerDao mServerDao;
    DialogProgressHelper dialogProgressHelper;
    UserInfoEntity userInfo;

    /**
     * Price and service id passed in by ExtrasActivity when it launches this screen; price decides
     * between paying first and a direct lookup, and both go back unchanged in the pay call.
     */
    String price;
    String sid;
    /**
     * Kept in a field because the lookup may start later, after payment succeeds, and
     * securedRequest reads it then.
     */
    private String ip;

    void afterViews() {

        setSupportActionBar(toolbar);
        // 隐藏导航箭头和标题
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        title_tv.setText("IP地址查询");
        left_btn.setVisibility(View.VISIBLE);
        // The per-use fee text is filled in, but the view is then hidden.
        price_tv.setText(getString(R.string.meicishoufei, price));
        price_tv.setVisibility(View.GONE);
    }

    void left_btn() {
        finish();
    }

    /**
     * An empty field only shows a toast and sends nothing. Otherwise price "0.5" parses to 0.5, so
     * the pay call runs first, while "0" goes straight to the lookup.
     */
    void search_btn() {
        ip = name_edt.getText().toString();
        if (Utility.isEmptyOrNull(ip)) {
            Utility.ToastShowShort("不能为空");
        } else {
            if (Double.parseDouble(price) > 0) {
                dialogProgressHelper.showProgress("加载中...");
                UsingToolsPay();
            } else {
                dialogProgressHelper.showProgress("加载中...");
                securedRequest();
            }
        }
    }

    /**
     * Only RESULT_OK restarts the lookup; any other result code leaves the screen as it is.
     */
    void onResult(int resultCode) {
        switch (resultCode) {
            case RESULT_OK:
                dialogProgressHelper.showProgress("加载中...");
                securedRequest();
                break;
        }
    }

    /**
     * Sends ip as the only query parameter with the shared request headers. A 200 body goes to
     * initdata; any other status shows the network-error text with the code appended, so 403 gives
     * that text followed by 403.
     */
    public void securedRequest() {
        Map<String, String> querys = new HashMap<String, String>();
        querys.put("ip", ip);

        try {
            HttpResponse response = HttpUtils.doGet("https://jisuip.market.alicloudapi.com", "/ip/location", "GET", AliConstants.getInstance().headers,
                    querys);
            Logger.getLogger("http").i(response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == 200) {
                String resultstr = EntityUtils.toString(response.getEntity());
                initdata(resultstr);
            } else {
                Code210(getString(R.string.networkerror) + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            // Other failures are printed and shown as the network error text.
            e.printStackTrace();
            Code210(getString(R.string.networkerror));
        }
    }

    /**
     * A status of "0" means success, and area and type are read from the result object; any other
     * status shows the reply's msg. Malformed JSON, or a missing status or result, falls to the
     * network-error text.
     */
    public void initdata(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if ("0".equals(object.getString("status"))) {
                JSONObject jsonObject = object.getJSONObject("result");
                String area = DataUtils.getInstance().getJsonString(jsonObject, "area");
                String type = DataUtils.getInstance().getJsonString(jsonObject, "type");
                doSomethingWithResponse(area, type);
            } else {
                Code210(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Code210(getString(R.string.networkerror));
        }
    }

    /**
     * The first argument holds the area. The progress dialog is closed and the result panel
     * replaces the empty text.
     */
    public void doSomethingWithResponse(String result, String type) {
        typeTv.setText( type);
        addressTv.setText(result);
        dialogProgressHelper.cancelProgress();
        emptyTv.setVisibility(View.GONE);
        result_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of the success path: closes the dialog, shows the message and hides any earlier
     * result.
     */
    public void Code210(String errorDestription) {
        dialogProgressHelper.cancelProgress();
        emptyTv.setVisibility(View.VISIBLE);
        emptyTv.setText(errorDestription);
        result_layout.setVisibility(View.GONE);
    }


    /**
     * Server payment call; the user id and session identify the payer, and the reply returns
     * through serverDaoRequestListener as USINGTOOLSPAY.
     */
    void UsingToolsPay() {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("JUDGEMETHOD", "USINGTOOLSPAY");
        inputs.put("m_uid", userInfo.userid);// 用户编号
        inputs.put("m_session", userInfo.session);// 动态秘钥
        inputs.put("m_price", price);// 服务费用
        inputs.put("m_sid", sid);// 服务编号
        mServerDao.ServerRequestCallback(inputs, this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Code 1 only toasts the server's error and closes the dialog; the lookup is not
                // run.
                case 1: {// 提示错误信息
                    if (obj != null) {
                        dialogProgressHelper.cancelProgress();
                        String ERRORDESTRIPTION = (String) obj.get("ERRORDESTRIPTION");
                        Utility.ToastShowShort(ERRORDESTRIPTION);
                    }
                }
                break;
                // Payment accepted, so the paid lookup proceeds.
                case 1001: // 实用工具支付
                    securedRequest();
                    break;
            }
        }

        ;
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> inputs, String methodName, int state) {
        if ("USINGTOOLSPAY".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(inputs, state, mHandler, 1)
                    .addArguments(1001)
                    .build(1);
        }
    }
}
