/*
 * Lets a user who signed in through a third-party platform attach that identity to a
 * phone-and-password account. btn_login checks both fields, shows progress and calls
 * Lock_qq_weixin, which sends the phone, the password and the four identity fields to ServerDao.
 * The subclass BindOnAccountActivity_ runs that call as a background task, which onDestroy
 * cancels. The answer reaches serverDaoRequestListener, which hands it to SCallBackUtil with
 * mHandler as the target. mHandler then turns the message code into either a RESULT_OK finish or a
 * toast.
 */
package com.android.czclub.view.login;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class BindOnAccountActivity extends BaseActivity implements IServerDaoRequestListener {
    TextView title_tv;
    Toolbar toolbar;
    EditText edt_phone, edt_pwd;

    ServerDao mServerDao;
    DialogProgressHelper dialogProgressHelper;

    /**
     * Identity of the third-party login being bound, filled from the launching intent's extras;
     * any extra that was absent stays null and goes into the request map as a null value.
     */
    String username,headUrl,logintype,userid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks with the id "Lock_qq_weixin", the id under which the subclass
        // queues the bind request.
        BackgroundExecutor.cancelAll("Lock_qq_weixin",true);
    }

    void afterViews() {
        inflater =getLayoutInflater();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        title_tv.setText("绑定账号");
    }

    void left_btn() {
        finish();
    }

    void forget_btn(){
        RegisterFragActivity_.intent(this)
                .type(1)
                .start();
    }

    void onResult(int result_code){

    }
    void regist_btn(){
            RegisterFragActivity_.intent(this)
                    .type(0)
                    .startForResult(100);
    }

    void btn_login(){
        String phone = edt_phone.getText().toString();
        String pwd = edt_pwd.getText().toString();
        // Both checks return before the progress dialog is shown, so the dialog only appears when
        // a request is really sent.
        if (Utility.isEmptyOrNull(phone)) {
            Utility.ToastShowShort("账号不能为空");
            return;
        }
        if (Utility.isEmptyOrNull(pwd)) {
            Utility.ToastShowShort("密码不能为空");
            return;
        }
        dialogProgressHelper.showProgress("正在绑定中");
        Lock_qq_weixin(phone,pwd);
    }
    /**
     * Puts the method name under "JUDGEMETHOD" next to the fields and passes the map to ServerDao
     * with this activity as listener; the answer comes back through serverDaoRequestListener.
     */
    void Lock_qq_weixin(String phone,String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "Lock_qq_weixin");
        map.put("m_phone",phone );
        map.put("m_pwd", pwd);
        map.put("m_sign", logintype);
        map.put("m_threeid", userid);
        map.put("m_nickname", username);
        map.put("m_headpic", headUrl);
        map.put("m_filepix", "");
        // the password is kept out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("m_pwd");
        Logger.getLogger("Lock_qq_weixin").i(logMap.toString());
        mServerDao.ServerRequestCallback(map, this);
    }


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub,  String methodName, int serverDaoFlags) {
        if ("Lock_qq_weixin".equals(methodName)) {
            // Registers code 1001 and pairs the strings "0001", "0002" and "0003" with 1002, 1003
            // and 1004; mHandler has a case for each of these and for 1.
            SCallBackUtil.getInstance().builder(mapsub,serverDaoFlags,mHandler,1)
                    .addArguments(1001)
                    .addArguments("0001", 1002)
                    .addArguments("0002", 1003)
                    .addArguments("0003", 1004)
                    .build(1);
        }
    }
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> hashMap = (Map<String, Object>) msg.obj;
            // The dialog is dismissed before the switch, so it closes for every message code,
            // including codes with no case.
            dialogProgressHelper.cancelProgress();
            switch (msg.what){
                case 1:
                    // String.valueOf yields "null" when the map lacks "ERRORDESTRIPTION"; a null
                    // map shows no toast at all.
                    if (hashMap != null) Utility.ToastShowShort(String.valueOf( hashMap.get("ERRORDESTRIPTION")));
                    break;
                case 1001:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1002:
                    if (hashMap != null) Utility.ToastShowShort(String.valueOf( hashMap.get("ERRORDESTRIPTION")));
                    break;
                case 1003:
                    if (hashMap != null) Utility.ToastShowShort(String.valueOf( hashMap.get("ERRORDESTRIPTION")));
                    break;
                case 1004:
                    Utility.ToastShowShort("账号或密码错误");
                    break;
            }

        }
    };

}
