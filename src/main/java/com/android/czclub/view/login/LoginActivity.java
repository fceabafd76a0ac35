/*
 * Login screen that forwards its buttons to LoginPresenter and carries out what the presenter asks
 * through LoginContract.View. afterViews sets up the toolbar and title, attaches this view to the
 * presenter and then calls initData; onDestroy detaches it. A third-party login that still needs
 * an account opens BindOnAccountActivity_ for a result. When onResult receives RESULT_OK, it asks
 * the presenter to register the third-party user.
 */
package com.android.czclub.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements LoginContract.View {


    TextView title_tv;
    Toolbar toolbar;
    View left_btn;
    EditText edt_phone, edt_pwd;
    DialogProgressHelper dialogProgressHelper;
    /**
     * Request code for the binding screen that toBindActivity starts.
     */
    private final  int REQUESTCODE_BIND = 1000;

    LoginPresenter loginPresenter;
    void afterViews() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this,100);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        title_tv.setText("登录");
        loginPresenter.attachView(this);
        loginPresenter.initData(this);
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
        // On RESULT_OK the progress dialog stays up while the presenter runs UserReg_qq_weixin;
        // any other result closes it.
        if (result_code == RESULT_OK) {
            showDialogProgress("绑定成功，正在加载数据...");
            loginPresenter.UserReg_qq_weixin();
        } else
            hideDialogProgress();
    }
    void regist_btn(){
        RegisterFragActivity_.intent(this)
                .type(0)
                .startForResult(100);
    }


    void btn_login(){
        String phone = edt_phone.getText().toString();
        String pwd = edt_pwd.getText().toString();
        loginPresenter.login(phone,pwd);
    }

    void qq_login() {
        loginPresenter.qq_login();
    }


    void wechat_login() {
        loginPresenter.wechat_login();
    }

    @Override
    public void toMainActivity() {
        // Posts a login event for any subscribers and reports RESULT_OK to the caller before
        // closing.
        EventBus.getDefault().post(new MEventIndex.LoginEventType(true));
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void setCurPhone(String phone){
        edt_phone.setText(phone);
        // Puts the cursor after the last character; phone must not be null, since its length is
        // read.
        edt_phone.setSelection(phone.length());
    }

    @Override
    public void toBindActivity(String openId, String mUserName, String mUserIcon, String logintype) {
        // The four values travel as extras that BindOnAccountActivity_ reads back into the fields
        // it sends to the server.
        BindOnAccountActivity_.intent(this).userid(openId).username(mUserName).headUrl(mUserIcon).
                logintype(logintype).startForResult(REQUESTCODE_BIND);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView();
    }

    @Override
    public void showDialogProgress(String msg) {
        super.showDialogProgress(msg);
        // The helper always shows its own fixed text; msg is passed only to the base class.
        dialogProgressHelper.showProgress("登录中~");
    }

    @Override
    public void hideDialogProgress() {
        super.hideDialogProgress();
        dialogProgressHelper.cancelProgress();
    }
}
