/*
 * Fetches agreement HTML from the server and shows it in a WebView. afterViews sets the toolbar
 * and title, then starts agreement, which runs on a background thread and asks the server for
 * SETTLEMENTAGREEMENT. The answer reaches serverDaoRequestListener, which passes it with mHandler
 * and 1001 to SCallBackUtil. mHandler loads m_content into the WebView on success, and shows the
 * server's error text otherwise. onDestroy cancels any pending request by its task id.
 */
package com.android.czclub.view.webviewpage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * The privacy policy and user agreement page (from the first-run dialog and the register page):
 * the user agreement's HTML (SETTLEMENTAGREEMENT, m_flag "1") in a web view.
 */
@EActivity(R.layout.activity_html5regagreement)
public class Html5RegAgreement extends BaseActivity implements IServerDaoRequestListener {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;
    @ViewById
    WebView webView;
    @Bean
    ServerDao mServerDao;

    /**
     * The Handler is bound to the main looper, so the WebView and the messages are touched on the
     * UI thread whatever thread builds it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            // A null map is dropped silently: there is no error message, and the WebView stays
            // blank.
            if (mapsub == null) {
                return;
            }
            if (msg.what == 1001) {
                // A null base URL loads m_content as UTF-8 HTML text rather than from an address;
                // relative links in it have no base to resolve against.
                webView.loadDataWithBaseURL(null, DataUtils.getInstance().Obj2String(mapsub.get("m_content")), "text/html", "utf-8", null);
            } else {
                // String.valueOf turns a missing ERRORDESTRIPTION into the text "null" instead of
                // throwing.
                showMessage(String.valueOf(mapsub.get("ERRORDESTRIPTION")));
            }
        }
    };

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow and the built-in title are hidden, so title_tv serves as the only
            // heading.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("隐私政策和用户协议");
        agreement();
    }

    @Background(id = "agreement")
    void agreement() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "SETTLEMENTAGREEMENT");
        map.put("m_flag", "1");
        // Passing this routes the answer back to serverDaoRequestListener.
        mServerDao.ServerRequestCallback(map, this);
    }

    @Click
    void left_btn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task id "agreement" matches the @Background id, so a pending or running request is
        // cancelled, with interruption requested, once the page is destroyed.
        BackgroundExecutor.cancelAll("agreement", true);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Answers for any other method name are ignored.
        if ("SETTLEMENTAGREEMENT".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }
}
