/*
 * Runs the payment-password screen. afterViews links the presenter and sets the prompt text
 * according to flag. btn_done sends the typed password as a change when flag is "0", or as a new
 * password otherwise. The presenter calls back through the progress and close methods here, and
 * onDestroy detaches it.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.android.czclub.base.BaseFragment;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.widget.PasswordInputView;
import com.zhl.library.util.Utility;

/**
 * 支付密码页面
 */
public class VerificationPwdFragment extends BaseFragment implements VerificationPwdContract.View {
    DialogProgressHelper dialogProgressHelper;
    int type;
    String flag;
    VerificationPwdPresenter verificationPwdPresenter;
    Button btn_done;
    TextView pass_tv;
    PasswordInputView passwordInputView;
    private String inputpass;

    void afterViews() {
        verificationPwdPresenter.attachView(this);
        verificationPwdPresenter.initData(activity);
        // flag "0" selects the change wording; null or any other value selects the set wording.
        if ("0".equals(flag)) {
            pass_tv.setText("修改六位支付密码：");
        } else {
            pass_tv.setText("设置六位支付密码：");
        }
    }


    @Override
    public void showDialogProgress(String msg) {
        super.showDialogProgress(msg);
        dialogProgressHelper.showProgress(msg);
    }

    @Override
    public void hideDialogProgress() {
        super.hideDialogProgress();
        dialogProgressHelper.cancelProgress();
    }

    @Override
    public void close(){
        // Reports RESULT_OK to the calling activity before finishing it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    void btn_done() {
        inputpass = passwordInputView.getText().toString();
        // Only emptiness is checked here; the text is sent unchanged otherwise.
        if (Utility.isEmptyOrNull(inputpass)) {
            Utility.ToastShowShort("请输入六位密码");
        } else {
            if ("0".equals(flag)) {
                // An empty string is passed as the old password; the presenter's update sends only
                // the new one.
                verificationPwdPresenter.update("", inputpass);
            } else {
                verificationPwdPresenter.setPwd(inputpass);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        verificationPwdPresenter.detachView();
    }
}
