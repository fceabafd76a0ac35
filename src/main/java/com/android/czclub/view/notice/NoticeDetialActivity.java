/*
 * Displays a single notice. The id passed in as sid is sent to the server as a NOTICEDETAIL
 * request on a background thread, and the reply comes back through serverDaoRequestListener, which
 * forwards it to mHandler on the main thread. mHandler puts the title into noticedetial_tv and
 * loads the HTML body into the AdvancedWebView, or shows an empty message on error or missing
 * content. A progress indicator starts before the request and ends either with the result or once
 * the web view passes half of its loading progress. Lifecycle, activity-result and back-press
 * events are forwarded to the web view.
 */
package com.android.czclub.view.notice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;

import im.delight.android.webview.AdvancedWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

@EActivity(R.layout.activity_noticedetial)
public class NoticeDetialActivity extends BaseActivity implements IServerDaoRequestListener, AdvancedWebView.Listener {
    /**
     * Notice id read from the launching intent and sent unchanged as m_id. If the intent has no
     * sid, it stays null and null is put as the m_id value.
     */
    @Extra
    String sid;
    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView title_tv;
    @ViewById
    TextView noticedetial_tv;
    @ViewById
    AdvancedWebView notice_webview;
    @ViewById
    LinearLayout maincontain;

    @Bean
    ServerDao mServerDao;

    @AfterViews
    void afterViews() {
        // maincontain is handed to BaseActivity's progress handling before startProgress is called
        // below.
        inflater = this.getLayoutInflater();
        setProgrssLayout(maincontain);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("公告详情");
        noticedetial_tv.setVisibility(View.VISIBLE);

        notice_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress ends once loading passes 50, for example at 60 of 100, so the page is
                // shown while it is still finishing rather than after it reaches 100.
                if (newProgress > 50) {
                    endProgress();
                }
            }
        });

        notice_webview.setListener(this, this);
        initWebView();
        // Progress starts before getinfo so it is visible while the background request runs. The
        // 1001 branch of mHandler ends it.
        startProgress();
        getinfo();
    }

    private void initWebView() {
        WebSettings webSettings = notice_webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
    }

    @Click
    void left_btn() {
        finish();
    }


    /**
     * The id names this task in BackgroundExecutor. The call runs off the main thread, so the
     * reply must not touch views directly and is routed through mHandler.
     */
    @Background(id = "NOTICEDETAIL")
    void getinfo() {
        Map<String, Object> paramsmap = new HashMap<String, Object>();
        paramsmap.put("JUDGEMETHOD", "NOTICEDETAIL");
        paramsmap.put("m_id", sid);
        mServerDao.ServerRequestCallback(paramsmap, this);
    }

    /**
     * Runs on the main thread, so it may touch views. A message with what 1 carries an error map
     * whose ERRORDESTRIPTION text is shown; what 1001 carries the notice map with m_title and
     * m_content. String.valueOf turns a missing key into the text "null" instead of failing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> objmap = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    if (objmap != null) {
                        showEmpty(String.valueOf(objmap.get("ERRORDESTRIPTION")));
                    }
                    break;
                case 1001:
                    endProgress();
                    if (objmap != null) {
                        notice_webview.loadHtml(String.valueOf(objmap.get("m_content")));
                        noticedetial_tv.setText(String.valueOf(objmap.get("m_title")));
                    } else {
                        showEmpty("暂无内容");
                    }
                    break;
            }
        };
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String examMethod, int arg1) {
        // Only replies tagged NOTICEDETAIL are handled. The codes 1 and 1001 given to the
        // SCallBackUtil builder match the cases that mHandler checks.
        if ("NOTICEDETAIL".equals(examMethod)) {
            SCallBackUtil.getInstance().builder(mapsub, arg1, mHandler, 1).addArguments(1001)
                    .build(1);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Each page load restarts the progress indicator, and onProgressChanged ends it again once
        // loading passes 50.
        startProgress();
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // A load error replaces the content with the error description.
        showEmpty(description);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        notice_webview.onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the superclass pauses, the reverse of onResume, where it
        // resumes after the superclass.
        notice_webview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        notice_webview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view receives the results of activities it started.
        notice_webview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling, which finishes it, runs only when
        // notice_webview.onBackPressed returns true. A false return keeps the screen open.
        if (!notice_webview.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
