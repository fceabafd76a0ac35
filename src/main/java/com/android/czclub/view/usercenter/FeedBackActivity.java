/*
 * Takes the user's feedback text, refuses blank input, and sends it on a background thread under
 * the FEEDBACK method, together with the stored user id and session. The server callback is
 * filtered by method name and passed to SCallBackUtil along with mHandler. The handler then toasts
 * the reply's description and closes the page when the message code is 1001.
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.zhl.library.util.Utility;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: the user's text is sent to the server (FEEDBACK) and the page closes.
 */
@EActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity implements IServerDaoRequestListener {
    @ViewById
    EditText content_edt;
    @Bean
    ServerDao serverDao;
    @Bean
    UserInfoEntity userInfo;

    @Click
    void left_btn() {
        finish();
    }

    @Click
    void submit_btn() {
        // The text is trimmed before the check, so input of only spaces counts as empty and
        // nothing is sent; the same trimmed text is what goes to the server.
        if (Utility.isEmptyOrNull(content_edt.getText().toString().trim())) {
            Utility.ToastShowShort("请输入您的意见");
            return;
        }
        feedBack(content_edt.getText().toString().trim());
    }

    /**
     * Runs off the main thread, so no view is touched here; the reply reaches the screen only
     * through mHandler.
     */
    @Background(id = "feedBack")
    void feedBack(String content) {
        Map<String, Object> map = new HashMap<>();
        // JUDGEMETHOD selects the server operation; serverDaoRequestListener matches the same
        // string to pick out this reply.
        map.put("JUDGEMETHOD", "FEEDBACK");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_content", content);
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Created with no Looper argument during field setup on the main thread, so handleMessage runs
     * on the main thread whichever thread posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When msg.obj is null no toast is shown, but a 1001 code still closes the page.
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            if (mapsub != null) {
                Utility.ToastShowShort((String) mapsub.get("ERRORDESTRIPTION"));
            }
            // Any other code leaves the page open so the user can edit and resend.
            if (msg.what == 1001) {
                finish();
            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Replies for other method names are ignored.
        if ("FEEDBACK".equals(methodName)) {
            // 1001 is the code that handleMessage treats as the signal to finish the page.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }
}
