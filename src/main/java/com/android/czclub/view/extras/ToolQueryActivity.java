/*
 * Runs the lookup screen that several query tools share. afterViews fills in the title, the input
 * hints and the price from the subclass and the launch extras. search_btn checks the inputs, then
 * either charges the tool's price through mServerDao or calls securedRequest directly. The charge
 * reply reaches serverDaoRequestListener and is passed through SCallBackUtil to mHandler, which
 * starts securedRequest on message 1001. securedRequest calls the tool's web API and lets show()
 * turn the JSON result into text. It finishes in doSomethingWithResponse or Code210, which swap
 * the result panel and the empty text and close the progress dialog.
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
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.util.Utility;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pattern of IPCXActivity shared by the query tools of the tools grid: the user types what to
 * look up, a tool with a price is charged first (USINGTOOLSPAY), then the tool's web API is asked and
 * its result shown. Each tool names its title, API and how the result reads.
 */
public abstract class ToolQueryActivity extends BaseActivity implements IServerDaoRequestListener {
    TextView title_tv;
    View left_btn;
    Toolbar toolbar;
    TextView emptyTv;
    EditText name_edt;
    EditText cardno_edt;
    TextView price_tv;
    View result_layout;
    TextView resultTv;

    ServerDao mServerDao;
    DialogProgressHelper dialogProgressHelper;
    UserInfoEntity userInfo;

    /**
     * Price per use, as a decimal string taken from the launch extras. search_btn parses it, so
     * "0" queries at once and "1.5" charges through UsingToolsPay first.
     */
    String price;
    /**
     * Tool id, sent as m_sid with the charge request.
     */
    String sid;

    /** The screen title. */
    abstract String title();

    /** The hints of the inputs; a second hint shows the second input. */
    abstract String[] hints();

    /** The API's host and path. */
    abstract String[] api();

    /** The query of the API, from the inputs. */
    abstract Map<String, String> query(String input, String input2);

    /** The text shown for the API's result. */
    abstract String show(JSONObject result) throws JSONException;

    /**
     * Runs once the views are bound. With one hint, cardno_edt is hidden; with two, it is shown
     * under the second hint. price must already be set, because it is formatted into price_tv
     * here.
     */
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText(title());
        left_btn.setVisibility(View.VISIBLE);
        name_edt.setHint(hints()[0]);
        cardno_edt.setVisibility(hints().length > 1 ? View.VISIBLE : View.GONE);
        if (hints().length > 1) {
            cardno_edt.setHint(hints()[1]);
        }
        price_tv.setText(getString(R.string.meicishoufei, price));
    }

    void left_btn() {
        finish();
    }

    /**
     * Every shown input must be non-empty; a tool with one hint checks only name_edt. The progress
     * dialog opens before the branch, and doSomethingWithResponse, Code210 or the handler's error
     * path closes it.
     */
    void search_btn() {
        if (Utility.isEmptyOrNull(name_edt.getText().toString())
                || (hints().length > 1 && Utility.isEmptyOrNull(cardno_edt.getText().toString()))) {
            Utility.ToastShowShort("不能为空");
            return;
        }
        dialogProgressHelper.showProgress("加载中...");
        if (Double.parseDouble(price) > 0) {
            UsingToolsPay();
        } else {
            securedRequest();
        }
    }

    /**
     * Blocking HTTP call that must run off the main thread, which the subclass override arranges.
     * Both inputs go to query(), even when the second field is hidden.
     */
    void securedRequest() {
        try {
            HttpResponse response = HttpUtils.doGet(api()[0], api()[1], "GET", AliConstants.getInstance().headers,
                    query(name_edt.getText().toString(), cardno_edt.getText().toString()));
            // Any status other than 200 shows the network error text with the code appended, so a
            // 403 reply ends in "403".
            if (response.getStatusLine().getStatusCode() != 200) {
                Code210(getString(R.string.networkerror) + response.getStatusLine().getStatusCode());
                return;
            }
            JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity()));
            // The API marks success with status "0". Its result object then goes to show(); on any
            // other status the API's msg is shown instead.
            if ("0".equals(object.getString("status"))) {
                doSomethingWithResponse(show(object.getJSONObject("result")));
            } else {
                Code210(object.getString("msg"));
            }
        } catch (Exception e) {
            // Every exception, including a JSONException thrown by show() for a missing field,
            // ends in the plain network error text with no code.
            Code210(getString(R.string.networkerror));
        }
    }

    void doSomethingWithResponse(String result) {
        dialogProgressHelper.cancelProgress();
        resultTv.setText(result);
        emptyTv.setVisibility(View.GONE);
        result_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of doSomethingWithResponse: puts the message in emptyTv and hides any earlier result.
     */
    void Code210(String errorDestription) {
        dialogProgressHelper.cancelProgress();
        emptyTv.setVisibility(View.VISIBLE);
        emptyTv.setText(errorDestription);
        result_layout.setVisibility(View.GONE);
    }

    /**
     * The USINGTOOLSPAY method name selects the server action. The user's id and session, plus
     * this tool's price and sid, go with it, and the reply arrives in serverDaoRequestListener.
     */
    void UsingToolsPay() {
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("JUDGEMETHOD", "USINGTOOLSPAY");
        inputs.put("m_uid", userInfo.userid);
        inputs.put("m_session", userInfo.session);
        inputs.put("m_price", price);
        inputs.put("m_sid", sid);
        mServerDao.ServerRequestCallback(inputs, this);
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that constructed the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            // 1001 is the value registered through addArguments, and on it the paid query runs.
            // Any other message carrying a map closes the progress and toasts the map's
            // ERRORDESTRIPTION entry.
            if (msg.what == 1001) {
                securedRequest();
            } else if (obj != null) {
                dialogProgressHelper.cancelProgress();
                Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> inputs, String methodName, int state) {
        // Only replies to the charge request are routed; other method names are ignored.
        if ("USINGTOOLSPAY".equals(methodName)) {
            SCallBackUtil.getInstance().builder(inputs, state, mHandler, 1).addArguments(1001).build(1);
        }
    }
}
