/*
 * Shows one of two agreement texts, fetched from the server as HTML, in an AdvancedWebView.
 * afterViews sets up the toolbar and picks the title from flag, starts the progress layout and
 * calls SettlementAgreement, which sends a SETTLEMENTAGREEMENT request carrying flag. The reply
 * arrives in serverDaoRequestListener and is passed through SCallBackUtil to mHandler. mHandler
 * then either loads m_content into the web view or shows an empty state. afterViews expects the
 * view fields, flag and mServerDao to be set before it runs.
 */
package com.android.czclub.view.usercenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.widget.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.Listener,IServerDaoRequestListener {
    FrameLayout mainLayout;
    Toolbar toolbar;
    AdvancedWebView mWebView;
    TextView title_tv;
    /**
     * Selects the agreement. The string "1" gives the user agreement title, and any other value,
     * including null, gives the channel agreement title. The value is also sent to the server as
     * m_flag.
     */
    String flag;

    ServerDao mServerDao;
    /**
     * 处理回调消息，更新UI
     */
    private Handler mHandler=new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Map<String, Object> mapsub= (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    if(mapsub!=null){
                        // String.valueOf turns a missing description into the text "null" instead
                        // of failing.
                        String error= String.valueOf(mapsub.get("ERRORDESTRIPTION"));
                        showEmpty(error);
                    }
                    break;
                case 1001:
                    endProgress();
                    // A null reply map on success shows the empty state instead of loading a page.
                    if(mapsub!=null){
                        String html= DataUtils.getInstance().Obj2String(mapsub.get("m_content"));
                        mWebView.loadHtml(html);
                    }else {
                        showEmpty("暂无内容");
                    }
                    break;
            }
        };
    };
    void afterViews(){
        inflater=getLayoutInflater();
        setProgrssLayout(mainLayout);
        {//初始化Toolbar的返回
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) //验证是否存在NavigationBar
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // Registers this activity for page events; every callback below leaves its event
        // unhandled.
        mWebView.setListener(this, this);
        if("1".equals(flag)){
            title_tv.setText("用户协议");
        }else {
            title_tv.setText("渠道对接协议");
        }
        startProgress();
        SettlementAgreement();
    }
    /**
     * JUDGEMETHOD names the server operation, and serverDaoRequestListener matches the same name
     * to pick out this reply.
     */
    void SettlementAgreement(){
        Map<String,Object> map=new HashMap<>();
        map.put("JUDGEMETHOD","SETTLEMENTAGREEMENT");
        map.put("m_flag",flag);
        mServerDao.ServerRequestCallback(map,this);
    }
    void left_btn(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown. Background work tagged
        // SettlementAgreement is then cancelled with interruption.
        mWebView.onDestroy();
        super.onDestroy();
        BackgroundExecutor.cancelAll("SettlementAgreement",true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String method, int f) {
        // Replies for any other method are ignored.
        if("SETTLEMENTAGREEMENT".equals(method)){
            SCallBackUtil.getInstance().builder(mapsub,f,mHandler,1)
                    .addArguments(1001).build(1);
        }
    }
}
