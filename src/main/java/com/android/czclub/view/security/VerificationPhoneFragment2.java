/*
 * Phone-verification fragment that also links to the security-question route. Once its views are
 * bound it attaches itself to VerificationPhonePresenter2 and shows the stored phone in a field
 * that takes no typing. It also makes tv_01 and mibaoTv visible. Requesting a code records the
 * phone, and the presenter reports the countdown back through onTimerTick and onTimerFinish. Next
 * submits the recorded phone, the displayed phone and the typed code. mibaoTv opens
 * UpdatePhoneFragActivity2_ only when the user has a security question set.
 */
package com.android.czclub.view.security;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.entities.UserInfoEntity;
import com.zhl.library.util.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_registerphone)
public class VerificationPhoneFragment2 extends BaseFragment implements VerificationPhoneContract.View {

    @Bean
    VerificationPhonePresenter2 verificationPhonePresenter;

    @FragmentArg
    int type;

    @Bean
    UserInfoEntity userInfoEntity;

    @ViewById
    Button btn_next;
    @ViewById
    TextView verification_btn;

    @ViewById
    EditText edt_phone;
    @ViewById
    EditText edt_code;

    @ViewById
    TextView tv_01;

    @ViewById
    TextView mibaoTv;

    @AfterViews
    void afterViews(){

        verificationPhonePresenter.attachView(this);
        verificationPhonePresenter.initData(activity);
        edt_phone.setText(userInfoEntity.phone);
        // With no key listener the field ignores keyboard input, so it always holds the stored
        // phone.
        edt_phone.setKeyListener(null);
        tv_01.setVisibility(View.VISIBLE);
        mibaoTv.setVisibility(View.VISIBLE);
    }

    /**
     * Null until the code button is tapped, so toNextPager receives null if next is pressed first.
     */
    private String phoneNumPre;


    @Click
    void mibaoTv(){
        // Only the string "1" opens the security-question screen; any other value, null included,
        // shows a toast saying no security question is set yet.
        if("1".equals(userInfoEntity.getQuesanswer())){
            UpdatePhoneFragActivity2_.intent(this).start();
        }else {
            Utility.ToastShowShort("暂未设置安全问题");
        }
    }

    @Click
    void verification_btn(){
        phoneNumPre = edt_phone.getText().toString();
        verificationPhonePresenter.getCode(phoneNumPre);
    }
    @Override
    public void onTimerTick(long time) {
        verification_btn.setClickable(false);
        // For example, a tick of 30 displays "30秒后重新发送" (resend after 30 seconds) while the button
        // stays unclickable.
        verification_btn.setText(time + "秒后重新发送");
        verification_btn.setTextColor(activity.getResources().getColor(R.color.content));
    }

    @Override
    public void onTimerFinish() {
        verification_btn.setText("重新获取验证码");
        verification_btn.setClickable(true);
        verification_btn.setTextColor(activity.getResources().getColor(R.color.red));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        verificationPhonePresenter.detachView();
    }

    @Click
    void btn_next() {
        String phoneStr = edt_phone.getText().toString();
        String codeStr = edt_code.getText().toString();
        verificationPhonePresenter.toNextPager(phoneNumPre,phoneStr,codeStr);
    }
}
