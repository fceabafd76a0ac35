/*
 * Password step of registration, a view driven by RegisterPwdPresenter. afterViews attaches the
 * presenter and initialises it with type and flag, then sets which widgets are visible. The done
 * button passes the three field texts to the presenter, which validates them and sends the
 * request. On success the presenter calls close, which ends the whole activity with RESULT_OK.
 */
package com.android.czclub.view.login;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.base.BaseFragment;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.usercenter.WebViewActivity_;

public class RegisterPwdFragment extends BaseFragment implements RegisterPwdContract.View {


    DialogProgressHelper dialogProgressHelper;
    RegisterPwdPresenter registerPwdPresenter;

    TextView agreement_tv;
    Button btn_done;
    EditText edt_referralCode;
    EditText edt_rePwd;
    EditText edt_pwd;
    LinearLayout layout_referralCode;
    int type;
    int flag;


    void afterViews() {

        registerPwdPresenter.attachView(this);

        registerPwdPresenter.initData(activity, type,flag);

        // The referral-code row is hidden in both cases; only the agreement text depends on type,
        // and it is shown just when type is 0.
        if(type==0){
            layout_referralCode.setVisibility(View.GONE);
            agreement_tv.setVisibility(View.VISIBLE);
        }else{
            layout_referralCode.setVisibility(View.GONE);
            agreement_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialogProgress(String text) {
        super.showDialogProgress(text);
        dialogProgressHelper.showProgress(text);
    }

    @Override
    public void hideDialogProgress() {
        super.hideDialogProgress();
        dialogProgressHelper.cancelProgress();
    }

    @Override
    public void close() {
        super.close();
        // Reports RESULT_OK to the caller before finishing, so the screen that started
        // registration can tell that it succeeded.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    void btn_done() {

        String pwd = edt_pwd.getText().toString();

        String rePwd = edt_rePwd.getText().toString();

        String invite_code = edt_referralCode.getText().toString();

        // Raw texts are passed on; emptiness, the 6-character minimum and the match check all
        // happen in the presenter.
        registerPwdPresenter.register(pwd, rePwd,invite_code);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view and cancels its pending register task, so a late
        // reply does not reach a destroyed fragment.
        registerPwdPresenter.detachView();
    }


    @Override
    public void setAgreementTv(SpannableString agreementTv) {
        agreement_tv.setText("完成即表示已阅读并同意");
        agreement_tv.append(agreementTv);
        agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());  // 必须要有，让点击事件产生效果。
    }

    @Override
    public void toAgreementActivity() {
        //跳转到用户服务协议
        WebViewActivity_.intent(this).flag("1").start();
    }

}
