/*
 * Works out which in-app smart device program screen to show the signed-in user, based on a server
 * query about their shop's money status. afterViews shows a progress layout and calls
 * ShopMoneyIsEnd, which sends the request on a background thread. The server reply comes back
 * through serverDaoRequestListener into mHandler on the main thread. There the reply sets type
 * plus the shared fields checkflag, money and allmoney, and initViews then loads the matching
 * fragment or leaves a status layout. refreshMethod, onResult and onRefresh all lead back to the
 * same query, so the screen is rebuilt from fresh server data after any action.
 */
package com.android.czclub.view.recruitment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_iiot)
public class IIOTActivity extends BaseActivity implements IServerDaoRequestListener {
    @Extra
    String flag;
    @ViewById
    FrameLayout mainLayout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;
    @ViewById
    View left_btn, rightimg_btn,right_btn;
    @ViewById
    TextView right_tv;
    @ViewById
    ImageView rightimg;

    @Bean
    DialogHintHelper dialogHintHelper;
    @Bean
    ServerDao serverDao;
    @Bean
    UserInfoEntity userInfo;

    private int type = 0; //0 申请页面 1 废物 2 饱和 3 审核不通过，要求跳去申请页面，4 正在审核中，5 该交钱了
    /**
     * These three fields are filled only from a 1001 reply and stay null until one arrives; they
     * are later handed on to SellOutFragment_, ApplyForIIOTFragment_ or the pay activity.
     */
    private String allmoney;
    private String checkflag;
    private String money;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("智能物联");
        right_tv.setText("修改");
        right_btn.setVisibility(View.GONE);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        inflater = getLayoutInflater();
        // The progress layout is attached to mainLayout before startProgress, so the progress view
        // covers the area where fragments are placed later.
        setProgrssLayout(mainLayout);//初始化加载进度布局
        startProgress();
        ShopMoneyIsEnd();

    }
    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Turns the current type into what the screen shows. Types 0, 1 and 2 each replace the
     * fragment in mainLayout, while types 3 to 5 only reset the toolbar and load no fragment.
     */
    private void initViews() {
        if (type == 0) {
            skipToApply(checkflag, money);
        }else if (type == 1) {
            title_tv.setText("店主管理");
            rightimg.setImageResource(R.mipmap.about2);
            rightimg_btn.setVisibility(View.VISIBLE);
            right_btn.setVisibility(View.GONE);
            startFragmentAdd(new ShopkeeperManagerFragment_());
        } else if (type == 2) {
            title_tv.setText("店主管理");
            right_btn.setVisibility(View.GONE);
            rightimg_btn.setVisibility(View.GONE);
            startFragmentAdd(SellOutFragment_.builder().allmoney(allmoney).build());
        }else if(type==3||type==4||type==5){
            title_tv.setText("智能物联");
            right_btn.setVisibility(View.GONE);
            rightimg_btn.setVisibility(View.GONE);
        }
    }

    /**
     * right_btn is set to GONE in afterViews and in every branch of initViews, so this handler
     * only runs if something else makes the button visible.
     */
    @Click
    void right_btn() {
        if (type == 0) {
            Utility.ToastShowShort("修改");
            return;
        }
    }

    @Click
    void rightimg_btn() {
        if (type == 1) {
            dialogHintHelper.init(260, 180).setTitle("友情提示").setContentMsg("店铺每日收益自动转入会员管理中，\n可在会员管理中查询。").setOkBtnText_Color("确定",R.color.blue).setCancelbtnVisiable(false);
            return;
        }
    }


    @Click
    void left_btn() {
        finish();
    }

    /**
     * Uses replace, not add, so mainLayout holds at most one fragment from this method. commit()
     * is asynchronous, so the new fragment appears on a later frame.
     */
    public void startFragmentAdd(Fragment tofragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.mainLayout, tofragment);
        transaction.commit();
    }

    //查询店铺金额情况【申请，饱和，废物】
    @Background(id = "ShopMoneyIsEnd")
    void ShopMoneyIsEnd() {
        // Runs on the BackgroundExecutor thread under the id ShopMoneyIsEnd, which onDestroy uses
        // to cancel it. The user id and session go with each request.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "ZNWL-SHOPMONEYISEND");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        serverDao.ServerRequestCallback(map, this);
    }


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodobj, int threadNo) {
        if ("ZNWL-SHOPMONEYISEND".equals(methodobj)) {
            // The numbers given here line up with the cases in mHandler: 1 for errors, 1001 for
            // the normal reply, and 1002 paired with the code "0003".
            SCallBackUtil.getInstance().builder(mapsub, threadNo, mHandler, 1).addArguments(1001).addArguments("0003", 1002).build(1);
        }
    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * on the main thread and can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the activity is gone. Returning here keeps it from updating
            // views or fragments of a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            Map<String, Object> mapServer = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    String errorDesc = (String) mapServer.get("ERRORDESTRIPTION");
                    showErrorMessage(errorDesc);
                    break;
                case 1001:
                    if (mapServer != null) {
                        endProgress();
                        checkflag = DataUtils.getInstance().Obj2String(mapServer.get("m_checkflag"));
                        money = DataUtils.getInstance().Obj2NString(mapServer.get("m_money"));
                        // The checkflag values are checked first, so a reply with N, O or W sets
                        // type 3, 4 or 5 whatever m_sign holds. For example, checkflag "W" with
                        // money "50" gives type 5 and a status asking for 50 yuan to be paid.
                        if ("N".equals(checkflag))//审核不通过，要求跳去申请页面
                        {
                            type = 3;
                            setResfreshBtn(R.mipmap.ic_launcher, "审核不通过","重新提交");
                        }else if ("O".equals(checkflag))//正在审核中
                        {
                            type = 4;
                            setResfreshBtn(R.mipmap.ic_launcher, "正在审核中", "");
                        }else if ("W".equals(checkflag))//该交钱了
                        {
                            type = 5;
                            setResfreshBtn(R.mipmap.ic_launcher, "待支付" +money+"元", "去支付");
                        }else {
                            // When m_sign is neither "1" nor "0", type is left as it was, which is
                            // 0 on the first reply, so initViews shows the apply form.
                            String sign = DataUtils.getInstance().Obj2String(mapServer.get("m_sign"));
                            if ("1".equals(sign)) {//正常
                                type = 2;
                                allmoney = DataUtils.getInstance().Obj2String(mapServer.get("m_allmoney"));
                            } else if ("0".equals(sign)) {//申请要求
                                type = 1;
                                allmoney = DataUtils.getInstance().Obj2String(mapServer.get("m_allmoney"));
                            }
                        }
                        initViews();

                    }

                    break;
                // This case forces the apply form. It passes whatever checkflag and money hold,
                // which are still null if no 1001 reply came first.
                case 1002:
                    type=0;
                    initViews();

                    endProgress();
                    break;

            }

        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending or running query (mayInterruptIfRunning is true), so no request is
        // left working for a closed screen.
        BackgroundExecutor.cancelAll("ShopMoneyIsEnd", true) ;
    }

    @Override
    public void refreshMethod() {
        super.refreshMethod();
        if(type==3)
        {
            skipToApply(checkflag, money);
            endProgress();
        }else if(type==5)
        {
            IIOTOrderPayActivity_.intent(this).money(money).startForResult(101);
        }
    }

    //返回结果
    @OnActivityResult(101)
    void onResult(int resultCode) {
        // The result code is ignored. Any return from the pay screen re-queries the server, so
        // type reflects the real payment state.
        startProgress();
        ShopMoneyIsEnd();
    }

    /**
     * Does the same as onResult, so callers outside this class can ask for the status to be
     * reloaded.
     */
    public void onRefresh() {
        startProgress();
        ShopMoneyIsEnd();
    }
    /**
     * Resets the toolbar to the apply state and hides both right buttons before placing the form,
     * because it can be called from a screen that showed rightimg_btn.
     */
    public void skipToApply(String checkflag, String money) {
        title_tv.setText("智能物联");
        right_tv.setText("修改");
        right_btn.setVisibility(View.GONE);
        rightimg_btn.setVisibility(View.GONE);
        startFragmentAdd(ApplyForIIOTFragment_.builder().checkflag(checkflag).money(money).build());
    }
}
