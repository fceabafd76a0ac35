/*
 * Form for changing the user's bank card: account bank name and card number. As the card number is
 * typed, bankcardno_edt looks up the bank from its first seven characters and shows the name and
 * card type. The save button validates both fields, shows a progress dialog and calls
 * UpdateUserinfo, which sends an UPDATEUSERINFO request whose reply reaches mHandler through
 * serverDaoRequestListener. On success the values are stored in userInfoEntity and the activity
 * finishes with RESULT_OK; on the error path the dialog closes and a message is shown.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.BankInfo;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class UpdateBankCardActivity extends BaseActivity implements IServerDaoRequestListener {

    Toolbar toolbar;
    TextView title_tv;
    LinearLayout bank_layout;
    TextView bankCardTypeTv;
    TextView bankNameTv;
    View right_btn;
    EditText bank_edt;
    EditText bankcardno_edt;
    TextView right_tv;

    /**
     * Holds up to the first 7 typed characters used for the bank lookup. Slots past the current
     * length are reset to '\0'.
     */
    private char[] cardNumber = new char[7];
    /**
     * Card number and bank name copied from the inputs in right_btn; the request sends them and
     * the success branch stores the same values.
     */
    private String bankno="";
    private String bankname="";
    /**
     * Update kind sent as m_type; right_btn sets it to "14" before every request.
     */
    private String updateType ="14";
    /**
     * The Arrays.toString form of cardNumber at the last lookup; it is null before the first edit,
     * so the first call always looks up.
     */
    private String  curStr;

    DialogProgressHelper dialogProgressHelper;
    UserInfoEntity userInfoEntity;
    ServerDao serverDao;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);//返回
            getSupportActionBar().setDisplayShowTitleEnabled(false);// 标题
        }
        // make room for the navigation bar on devices that have one
        if (AndroidWorkaround.checkDeviceHasNavigationBar(UpdateBankCardActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("修改银行卡");
        right_btn.setVisibility(View.VISIBLE);
        right_tv.setText("保存");

    }

    void  bankcardno_edt(Editable s){
        // Only the first seven characters count; e.g. for "123456789" len is 7, and typing a tenth
        // digit leaves cardNumber and curStr unchanged, so the method returns before the lookup.
        int len = s.length() <= 7 ? s.length() : 7;
        for (int i = 0; i < len; i++) {
            cardNumber[i] = s.charAt(i);
        }
        // Clears the slots past the typed length so deleting characters removes digits left from
        // earlier input.
        Arrays.fill(cardNumber, len, cardNumber.length, '\0');
        if (!Utility.isEmptyOrNull(curStr)&&curStr.equals(Arrays.toString(cardNumber)))
            return;
        curStr = Arrays.toString(cardNumber);
        Logger.getLogger("bankcardno_edt_2").i(Arrays.toString(cardNumber));
        // The result is split on a dot into name and type below; an empty result hides the bank
        // row.
        String str = BankInfo.getNameOfBank(cardNumber, 0);
        Logger.getLogger("bankcardno_edt_3").i(str);
        if(Utility.isEmptyOrNull(str)){
            bank_layout.setVisibility(View.GONE);
        }else {
            bank_layout.setVisibility(View.VISIBLE);
            String[] bankarray = str.split("\\.");
            // With fewer than two parts, the row is shown but both texts keep their previous
            // values.
            if(bankarray!=null&&bankarray.length>1){
                bankNameTv.setText(bankarray[0]);
                bankCardTypeTv.setText(bankarray[1]);
            }
        }
    }

    void UpdateUserinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "UPDATEUSERINFO");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_type", updateType);
        // Bank name, a comma, then card number; e.g. name "X" and number "123" give "X,123".
        map.put("m_value",bankname+","+bankno);
        // keep the session and card data out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.put("m_session", "***");
        logMap.put("m_value", "***");
        Logger.getLogger("UpdateUserinfo").i(logMap.toString());
        // Runs on a background thread through the subclass override; the reply arrives in
        // serverDaoRequestListener.
        serverDao.ServerRequestCallback(map, this);
    }

    void left_btn(){
        finish();
    }

    void right_btn(){
        // Both values are read into fields before validation because UpdateUserinfo and the
        // success branch use these fields, not the inputs.
        bankno = bankcardno_edt.getText().toString();
        bankname = bank_edt.getText().toString();
        if(Utility.isEmptyOrNull(bankno)){
            Utility.ToastShowShort("卡号不能为空");
            return;
        }

        if(Utility.isEmptyOrNull(bankname)){
            Utility.ToastShowShort("开户行不能为空");
            return;
        }
        updateType ="14";
        dialogProgressHelper.showProgress("修改中");
        UpdateUserinfo();
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if("UPDATEUSERINFO".equals(methodName)){
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);

        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map map = (Map) msg.obj;
            switch (msg.what) {
                case 1001:
                    // Success: the local user record takes the values that were sent, and
                    // RESULT_OK is returned to the caller.
                    dialogProgressHelper.dismissProgress();
                    userInfoEntity.setBankno(bankno);
                    userInfoEntity.setBankname(bankname);
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 1:
                    // Failure: the toast text comes from the ERRORDESTRIPTION entry, and no toast
                    // is shown when map is null.
                    dialogProgressHelper.dismissProgress();
                    if(map!=null){
                        Utility.ToastShowShort((String)map.get("ERRORDESTRIPTION"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending or running UpdateUserinfo task, allowing interruption, when the screen
        // is destroyed.
        BackgroundExecutor.cancelAll("UpdateUserinfo",true);
    }
}
