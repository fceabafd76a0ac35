/*
 * Shows the user's company and job title and lets each be edited through a popup. Tapping a field
 * opens UpdateUserInfoPopWindow filled with the current value. A confirmed change stores its type
 * code and new text in updateType and updateContent, shows a progress dialog and sends an
 * UPDATEUSERINFO request off the main thread. The reply reaches mHandler through
 * serverDaoRequestListener; on success it writes the new text into UserInfoEntity and refreshes
 * both fields from it. updateType and updateContent are the state shared by the click, the
 * background request and the success handler.
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.UpdateUserInfoPopWindow;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_professioninfo)
public class ProfessionInfoActivity extends BaseActivity implements IServerDaoRequestListener {
    @Bean
    UserInfoEntity userInfoEntity;
    @Bean
    ServerDao serverDao;
    @Bean
    DialogProgressHelper dialogProgressHelper;

    @ViewById(R.id.mainLayout)
    FrameLayout mainLayout;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.title_tv)
    TextView title_tv;
    @ViewById(R.id.company_edt)
    TextView company_edt;
    @ViewById(R.id.job_edt)
    TextView job_edt;

    /**
     * Text and type code of the latest confirmed edit. Each confirmed edit overwrites both, and
     * the success branch applies whatever they hold when the reply arrives.
     */
    private String updateContent = "";
    private String updateType = "";

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);//不显示返回键
            getSupportActionBar().setDisplayShowTitleEnabled(false);//不显示标题
        }

        if (AndroidWorkaround.checkDeviceHasNavigationBar(ProfessionInfoActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        title_tv.setText("职业信息");
        initData();
    }

    /**
     * The fields always show UserInfoEntity's values, so after a failed update the old text stays
     * on screen.
     */
    private void initData(){
        company_edt.setText(userInfoEntity.company);
        job_edt.setText(userInfoEntity.job);
    }

    @Background(id = "UpdateUserinfo")
    void UpdateUserinfo() {
        Map<String, Object> logmap = new HashMap<String, Object>();
        logmap.put("JUDGEMETHOD", "UPDATEUSERINFO");
        logmap.put("m_uid", userInfoEntity.userid);
        logmap.put("m_session", userInfoEntity.session);
        // m_type is "12" for the company field and "13" for the job field, as set by the two click
        // handlers.
        logmap.put("m_type", updateType);
        logmap.put("m_value", updateContent);
        //日志中去掉session
        Map<String, Object> printmap = new HashMap<String, Object>(logmap);
        printmap.remove("m_session");
        Logger.getLogger("UpdateUserinfo").i(printmap.toString());
        // The full map is sent, session included; the reply arrives through
        // serverDaoRequestListener.
        serverDao.ServerRequestCallback(logmap, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running update tasks by their id when the screen closes.
        BackgroundExecutor.cancelAll("UpdateUserinfo", true);
    }

    /**
     * Bound to the looper of the thread that creates the activity, so the dialog and field updates
     * run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> mapStatus = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:// 出错
                    // The progress dialog shown before the request is closed on both outcomes.
                    dialogProgressHelper.dismissProgress();
                    if (mapStatus != null) {
                        String errordestription = (String) mapStatus.get("ERRORDESTRIPTION");
                        Utility.ToastShowShort(errordestription);
                    }
                    break;
                case 1001:// 拿到返回参数
                    dialogProgressHelper.dismissProgress();
                    // With type "12" the company is stored, with "13" the job; initData then reads
                    // the entity back into both fields.
                    if ("12".equals(updateType)) {
                        userInfoEntity.setCompany(updateContent);
                    } else if ("13".equals(updateType)) {
                        userInfoEntity.setJob(updateContent);
                    }
                    initData();
                    break;
            }
        }
    };

    @Click(R.id.left_btn)
    void left_btn() {
        finish();
    }

    @Click(R.id.company_edt)
    void company_edt(){
        final UpdateUserInfoPopWindow popWindow = new UpdateUserInfoPopWindow(ProfessionInfoActivity.this,mainLayout,"单位名称",userInfoEntity.company);
        popWindow.setmIUpdateListener(new UpdateUserInfoPopWindow.IUpdateListener() {
            @Override
            public void sureClickListener(String str, boolean afterChange) {
                // When afterChange is false, the popup is only closed, with no request and no
                // progress dialog.
                if(afterChange){
                    updateType = "12";
                    updateContent = str;
                    dialogProgressHelper.showProgress("正在上传...");
                    // Type and content are set before the request starts because the background
                    // body reads them to build the map.
                    UpdateUserinfo();
                }
                popWindow.dismiss();
            }
        });
    }

    @Click(R.id.job_edt)
    void job_edt(){
        final UpdateUserInfoPopWindow popWindow = new UpdateUserInfoPopWindow(ProfessionInfoActivity.this,mainLayout,"职位/职务",userInfoEntity.job);
        popWindow.setmIUpdateListener(new UpdateUserInfoPopWindow.IUpdateListener() {
            @Override
            public void sureClickListener(String str, boolean afterChange) {
                if(afterChange){
                    updateType = "13";
                    updateContent = str;
                    dialogProgressHelper.showProgress("正在上传...");
                    UpdateUserinfo();
                }
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Replies for other methods are ignored; 1 and 1001 are the codes mHandler switches on.
        if ("UPDATEUSERINFO".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }

}
