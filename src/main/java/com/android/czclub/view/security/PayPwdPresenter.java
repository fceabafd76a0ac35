/*
 * Builds the two pay-password step fragments, phone verification and then password, in that page
 * order, and passes them to the attached view. attachView must come before initData, since
 * initData calls mView directly.
 */
package com.android.czclub.view.security;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PayPwdPresenter implements PayPwdContract.Presenter {

    protected List<Fragment> fragmentList;
    private VerificationPhoneFragment verificationPhoneFragment;
    private VerificationPwdFragment verificationPwdFragment;

    @Override
    public void attachView(PayPwdContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    private PayPwdContract.View mView;

    @Override
    public void initData(int type,String flag) {
        // The builder's result is cast to the parent type; type is forwarded to both fragments and
        // flag only to the password step.
        verificationPhoneFragment = (VerificationPhoneFragment) VerificationPhoneFragment_.builder().type(type).build();
        verificationPwdFragment = VerificationPwdFragment_.builder().type(type).flag(flag).build();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(verificationPhoneFragment);
        fragmentList.add(verificationPwdFragment);
        // Throws NullPointerException if no view is attached, which is why attachView comes first.
        mView.setViewPager(fragmentList);
    }

}
