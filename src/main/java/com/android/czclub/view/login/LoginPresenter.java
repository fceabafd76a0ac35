/*
 * Drives two login paths, phone/password and QQ or WeChat authorization, and each ends in a server
 * request. The reply reaches serverDaoRequestListener, which passes it with mHandler to
 * SCallBackUtil. mHandler then acts on the message code: 1 shows the server's error text, 1001
 * stores the user map and opens the main screen, and 1002 opens the bind screen. A third-party
 * login fills userid, username, headUrl and login_type, which UserReg_qq_weixin and the 1002 case
 * read later. initData must run before a third-party login because it supplies the Activity that
 * hosts the authorization window.
 */
package com.android.czclub.view.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.jpush.JPushSetUtils;
import com.android.czclub.jpush.JPushUtil;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.zhl.library.handler.Handler_SharedPreferences;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.ThreeMap;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class LoginPresenter implements LoginContract.Presenter, IServerDaoRequestListener {

    /**
     * Set by attachView and cleared by detachView; once it is null, handleMessage drops every
     * message.
     */
    private LoginContract.View mView;
    private String userid;
    private String username;
    private String headUrl;
    /**
     * "1" for QQ and "0" for WeChat; it is sent to the server as m_sign and passed to the bind
     * screen.
     */
    private String login_type;

    ServerDao mServerDao;

    UserInfoEntity userInfo;

    private Activity activity;

    /**
     * Bound to the looper of the thread that creates the presenter, so results are handled there;
     * msg.obj is read as the reply map and may be null.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            if (mView == null) return;
            switch (msg.what){
                case 1:
                    mView.hideDialogProgress();
                    if (map!=null){
                        String message = String.valueOf(map.get("ERRORDESTRIPTION"));
                        mView.showMessage(message);
                    }
                    break;
                case 1001:
                    mView.hideDialogProgress();
                    if (map!=null){
                        Logger.getLogger("INFO").i(map.toString());
                        Handler_SharedPreferences.WriteSharedPreferences("userinfo",new ThreeMap(map));
                        Handler_SharedPreferences.WriteSharedPreferences("other","login_flag",true);
                        App.isLogin = true;
                        // 初始化登录信息
                        userInfo.init();
                        // Reads userInfo.userid after the init call above; the same value becomes
                        // the push alias below.
                        Handler_SharedPreferences.WriteSharedPreferences("other","m_uid",userInfo.userid);
                        //登录成功后设置别名，标签
                        if (JPushUtil.isValidTagAndAlias(userInfo.userid)){
                            // The tag set is empty, so only the user id is passed in as the alias.
                            HashSet<String> set = new HashSet<>();
                            mJPushSetUtils.setTagAndAlias(userInfo.userid,set);
                        }else{
                            Logger.getLogger("JPush").i("别名不合法");
                        }
                        mView.toMainActivity();
                    }
                    break;
                case 1002:
                    // Only the third-party branch of serverDaoRequestListener registers 1002, so
                    // the four fields here were set by the login callback and by qq_login or
                    // wechat_login.
                    mView.toBindActivity(userid,username,headUrl,login_type);
                    break;
                default:
            }
        }
    };

    JPushSetUtils mJPushSetUtils;

    @Override
    public void attachView(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // With the view cleared, handleMessage ignores any replies that arrive late.
        mView = null;
        // 结束所有后台任务
        BackgroundExecutor.cancelAll("login", true);
        // These ids match the task ids that LoginPresenter_ uses for login2 and UserReg_qq_weixin,
        // so pending requests are dropped and running ones interrupted.
        BackgroundExecutor.cancelAll("UserReg_qq_weixin", true);
    }

    @Override
    public void login(String phone, String pwd) {
        // Empty or null input stops here with a message, and no request is sent.
        if (Utility.isEmptyOrNull(phone)){
            mView.showMessage("账号不能为空");
            return ;
        }
        if (Utility.isEmptyOrNull(pwd)){
            mView.showMessage("密码不能为空");
            return ;
        }
        mView.showDialogProgress("登录中~");
        // The phone is saved before the request, so initData can prefill it next time even if this
        // login fails.
        Handler_SharedPreferences.WriteSharedPreferences("other", "m_phone", phone);
        login2(phone, pwd);
    }

    @Override
    public void qq_login() {
        // Set and saved before authorization so UserReg_qq_weixin and the bind screen see which
        // platform was used.
        login_type = "1";
        Handler_SharedPreferences.WriteSharedPreferences("other", "login_type", login_type);
        login(QQ.NAME);
    }


    @Override
    public void wechat_login() {
        login_type = "0";
        Handler_SharedPreferences.WriteSharedPreferences("other", "login_type", login_type);
        login(Wechat.NAME);
    }

    /**
     * Opens the authorization window for the named platform on the Activity from initData. Both
     * success callbacks copy the identity into fields and then call UserReg_qq_weixin; cancel only
     * hides the progress dialog.
     */
    public void login(String platform) {
        mView.showDialogProgress("使用" + platform + "账号登录中...");
        LoginApi api = new LoginApi();
        //设置登录的平台后执行登录的方法
        api.setPlatform(platform);
        api.setOnLoginListener(new OnLoginListener() {

            public void onLogin(String platform, HashMap<String,Object> res) {
                mView.showDialogProgress("授权成功，正在进行跳转登录操作...");
                Logger.getLogger(platform).i(res.toString());
                // The id, name and icon come from the platform's stored record; the res map is
                // only logged.
                PlatformDb platDB = ShareSDK.getPlatform(platform).getDb();//获取平台数据DB
                userid = platDB.getUserId();
                username = platDB.getUserName();
                headUrl = platDB.getUserIcon();
                mView.hideDialogProgress();
                UserReg_qq_weixin();
            }

            //授权已有效时直接返回用户信息
            public void AuthValided(String platform,String id,String name,String icon) {
                userid = id;
                username = name;
                headUrl = icon;
                Logger.getLogger(platform).i(userid);
                mView.showDialogProgress("授权成功，正在进行跳转登录操作...");
                mView.hideDialogProgress();
                UserReg_qq_weixin();
            }

            public void loginCancel() {
                mView.hideDialogProgress();
            }
        });
        // 弹出三方登录窗口
        api.login(activity);
    }


    /**
     * Sends the phone and password under method USER-LOGIN, with this presenter as the listener
     * for the reply; only the phone is written to the log.
     */
    void login2(String phone, String pwd){
        Map<String,Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "USER-LOGIN");
        map.put("m_name", phone);
        map.put("m_password", pwd);
        Logger.getLogger("login").i("JUDGEMETHOD=USER-LOGIN, m_name=" + phone);
        mServerDao.ServerRequestCallback(map,this);
    }

    /**
     * Uses login_type as m_sign and the platform user id as m_threeid, so both must already be set
     * by qq_login/wechat_login and the login callback.
     */
    void UserReg_qq_weixin(){
        Map<String,Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "UserReg_qq_weixin");
        map.put("m_sign", login_type);
        map.put("m_threeid", userid);
        Logger.getLogger("login").i(map.toString());
        mServerDao.ServerRequestCallback(map, this);
    }
    @Override
    public void initData(Activity activity) {
        this.activity = activity;
        // Reads the phone saved by login(phone, pwd); nothing is prefilled when it is empty or
        // absent.
        String phone = (String) Handler_SharedPreferences.getValueByName("other", "m_phone", 0);
        if(!Utility.isEmptyOrNull(phone)) mView.setCurPhone(phone);
    }
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String method_name, int CONFLAG) {
        if("USER-LOGIN".equals(method_name)){ // 普通登录
            SCallBackUtil.getInstance()
                    .builder(mapsub,CONFLAG,mHandler,1)
                    .addArguments(1001)
                    .build(1);
        } else if(("UserReg_qq_weixin").equals(method_name)){ // 三方登录
            SCallBackUtil.getInstance()
                    .builder(mapsub,CONFLAG,mHandler,1)
                    .addArguments(1001)
                    .addArguments("0001", 1002)
                    .build(1);
        }
    }
}
