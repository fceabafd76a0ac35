/*
 * First step of the register and password flows. The user enters a phone and requests a code, the
 * presenter runs a countdown shown on the code button, and Next passes both phone values and the
 * code to the presenter. For type 2 the phone comes from the logged-in user and cannot be edited,
 * and a link to the security-question screen is shown.
 */
package com.android.czclub.view.login;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.view.security.UpdateLoginPwdFragActivity_;
import com.android.czclub.view.webviewpage.Html5RegAgreement_;
import com.zhl.library.util.Utility;

public class RegisterPhoneFragment extends BaseFragment implements RegisterPhoneContract.View {
    RegisterPhonePresenter registerPhonePresenter;
    int type;
    EditText edt_phone;
    EditText edt_code;
    TextView verification_btn;
    Button btn_next;
    UserInfoEntity userInfoEntity;
    /**
     * The phone as it was when a code was last requested; Next sends it alongside the current
     * field text.
     */
    private String phoneNumPre;
    TextView tv_01;
    TextView mibaoTv;
    TextView registeragreement;

    void afterViews(){
        registerPhonePresenter.attachView(this);
        registerPhonePresenter.initData(activity, type);
        if(type == 0) {
            tv_01.setVisibility(View.GONE);
        } else if(type == 1){
            tv_01.setVisibility(View.GONE);
        } else {
            mibaoTv.setVisibility(View.VISIBLE);
            // Type 2 fills in the stored phone and removes the key listener, so the field cannot
            // be typed into.
            edt_phone.setText(userInfoEntity.phone);
            edt_phone.setKeyListener(null);
            tv_01.setVisibility(View.VISIBLE);
        }
        registeragreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registeragreement.getPaint().setAntiAlias(true);//抗锯齿
        registeragreement.setClickable(true);
        registeragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Html5RegAgreement_.intent(RegisterPhoneFragment.this).start();
            }
        });

    }

    void mibaoTv(){
        // Only "1" opens the question screen; any other value, including null, shows a toast.
        if("1".equals(userInfoEntity.getQuesanswer())){
            UpdateLoginPwdFragActivity_.intent(this).start();
        }else{
            Utility.ToastShowShort("暂未设置安全问题");
        }
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // Disabled while counting down; the value is printed unchanged in front of the seconds
        // label.
        verification_btn.setClickable(false);
        verification_btn.setText(millisUntilFinished +"秒后重新发送");
        verification_btn.setTextColor(activity.getResources().getColor(R.color.content));
    }

    @Override
    public void onTimerFinish() {
        // Re-enabled so the user can request a new code.
        verification_btn.setText("重新获取验证码");
        verification_btn.setClickable(true);
        verification_btn.setTextColor(activity.getResources().getColor(R.color.red));
    }

    void verification_btn(){
        phoneNumPre = edt_phone.getText().toString();
        registerPhonePresenter.getCode(phoneNumPre);
    }

    void btn_next(){
        String phone = edt_phone.getText().toString();
        String code = edt_code.getText().toString();
        registerPhonePresenter.toNextPager(phoneNumPre, phone, code);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches so the presenter no longer holds this fragment.
        registerPhonePresenter.detachView();
    }

}
