/*
 * Fragment that verifies the user's current phone number with an SMS code. Once its views are
 * bound it attaches itself to the presenter, shows the stored phone in a field that takes no
 * typing, and makes tv_01 visible. Tapping the code button records the phone and asks the
 * presenter for a code; the presenter then drives the countdown through onTimerTick and
 * onTimerFinish. Tapping next passes the recorded phone, the field's phone and the typed code to
 * the presenter.
 */
package com.android.czclub.view.security;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.entities.UserInfoEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * @Descrpiton 验证手机号
 */
@EFragment(R.layout.fragment_registerphone)
public class VerificationPhoneFragment extends BaseFragment implements VerificationPhoneContract.View {

    @Bean
    VerificationPhonePresenter verificationPhonePresenter;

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

    @AfterViews
    void afterViews(){

        // Paired with detachView in onDestroy.
        verificationPhonePresenter.attachView(this);
        verificationPhonePresenter.initData(activity);
        edt_phone.setText(userInfoEntity.phone);
        // A null key listener blocks keyboard input, so the field keeps the stored phone and
        // btn_next reads that same number.
        edt_phone.setKeyListener(null);
        tv_01.setVisibility(View.VISIBLE);
    }

    /**
     * Set only when a code is requested; it is still null if next is tapped before the code
     * button.
     */
    private String phoneNumPre;

    @Click
    void verification_btn(){
        phoneNumPre = edt_phone.getText().toString();
        verificationPhonePresenter.getCode(phoneNumPre);
    }
    @Override
    public void onTimerTick(long time) {
        verification_btn.setClickable(false);
        // For example, a tick of 45 shows "45秒后重新发送" (resend after 45 seconds) and leaves the
        // button unclickable until onTimerFinish.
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
