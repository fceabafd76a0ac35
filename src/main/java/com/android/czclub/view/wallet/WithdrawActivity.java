/*
 * Lets the user withdraw an amount from a wallet balance that is passed in as an extra. afterViews
 * shows the balance and calls CashCommission, and each edit of money_edt recomputes money and the
 * fee. submitBtn checks the amount and asks for the payment password through
 * ConfirmPasswordActivity_ with request code 100; a RESULT_OK from that screen triggers CashMoney.
 * Both requests reply through serverDaoRequestListener, which hands them to mHandler with one
 * success code per method. money and serviceCharge are shared by the text watcher, submitBtn and
 * CashMoney, so CashMoney sends whatever the field held when the password was confirmed.
 */
package com.android.czclub.view.wallet;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.accounts.ConfirmPasswordActivity_;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class WithdrawActivity extends BaseActivity implements IServerDaoRequestListener{

    Toolbar toolbar;
    TextView title_tv;
    /**
     * Balance as text from the intent extra; submitBtn parses it with Double.parseDouble to
     * compare it against money.
     */
    String balance;

    TextView moneyTv, serviceChargeTv;//余额,服务费

    EditText money_edt;
    UserInfoEntity userInfoEntity;
    LinearLayout maincontain;//主布局（加载布局在这里）
    BigDecimalUtils bigDecimalUtils;
    DialogProgressHelper dialogProgressHelper;
    ServerDao serverDao;//服务器请求类

    /**
     * chargeRate starts at -1 and is replaced from m_content when the CASHCOMMISSION reply
     * succeeds.
     */
    private double money, serviceCharge,chargeRate=-1;//提现金额,手续费

    void left_btn() {
        finish();
    }

    void recordbtn() {//提现记录
        WithdrawRecordActivity_.intent(this).start();
    }

    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(maincontain);
        {//初始化Toolbar的返回
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        title_tv.setText("提现");
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) //验证是否存在NavigationBar
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        moneyTv.setText(balance);
        dialogProgressHelper.setCanceledOnTouchOutside(false);
        startProgress();
        CashCommission();

    }

    void money_edt(Editable editable) {
        // Obj2NString normalises the text before parsing. The fee is a flat 2 whenever the field
        // is non-empty, so typing "150" gives money 150.0 and serviceCharge 2, while clearing the
        // field sets serviceCharge to 0.
        money = Double.parseDouble(DataUtils.getInstance().Obj2NString(editable.toString()));
        if (Utility.isEmptyOrNull(editable.toString())) {
            serviceCharge = 0;
        } else {
            serviceCharge = 2;
        }
        serviceChargeTv.setText(bigDecimalUtils.formatCommaAnd2Point(serviceCharge));
    }


    void submitBtn() {//确定提现
        Logger.getLogger("submitBtn").i(money+","+balance);
        // Amounts below 100 are rejected first, then amounts above the balance. For example, with
        // balance "500", 99 fails the first check, 600 fails the second, and 150 goes on to
        // password entry.
        if (money < 100) {
            Utility.ToastShowShort("不能少于100元");
            return;
        } else if (money > Double.parseDouble(balance)) {
            Utility.ToastShowShort("余额不足");
            return;
        }
        //输入支付密码
         ConfirmPasswordActivity_.intent(this).operaType(2).startForResult(100);
    }

    /**
     * Receives the result of the password screen; any result other than RESULT_OK, such as a
     * cancel, leaves the withdrawal unsent.
     */
    void onResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            CashMoney();
        }
    }

    void CashCommission() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "CASHCOMMISSION");
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * m_money is the requested amount and m_smoney the amount after the fee, both as double
     * strings. With money 150 and a fee of 2, the request sends "150.0" and "148.0". The
     * subtraction runs before the string concatenation because the operators evaluate left to
     * right.
     */
    void CashMoney() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "CASHMONEY");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_money", money + "");
        map.put("m_smoney", money-serviceCharge + "");
        Logger.getLogger("INFO").i(map.get("m_money") + "," + map.get("m_smoney"));
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * 处理回调消息，更新UI
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply hides the dialog progress before the case-specific handling.
            dialogProgressHelper.cancelProgress();
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    endProgress();
                    if (mapsub != null) {
                        String error = (String) mapsub.get("ERRORDESTRIPTION");
                        Utility.ToastShowShort(error);
                    }
                    break;
                // A successful withdrawal shows a toast and closes the screen.
                case 1002:
                    Utility.ToastShowShort("提交成功");
                    finish();
                    break;
                case 1001:
                    endProgress();
                    if (mapsub != null) {
                        String m_content=(String)mapsub.get("m_content");
                        // Double.parseDouble needs m_content to be a numeric string.
                        chargeRate= Double.parseDouble(m_content);
                    }
                    break;
            }
        };
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String method, int f) {
        if ("CASHCOMMISSION".equals(method)) {
            SCallBackUtil.getInstance().builder(mapsub, f, mHandler, 1)
                    .addArguments(1001).build(1);
        } else if ("CASHMONEY".equals(method)) {
            SCallBackUtil.getInstance().builder(mapsub, f, mHandler, 1)
                    .addArguments(1002).build(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These task ids match the ones WithdrawActivity_ uses when it schedules the two requests
        // on BackgroundExecutor.
        BackgroundExecutor.cancelAll("CashMoney", true);
        BackgroundExecutor.cancelAll("CashCommission", true);
    }
}
