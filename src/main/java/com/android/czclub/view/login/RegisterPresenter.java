/*
 * Sets up the two-page registration flow. It creates the phone fragment and the password fragment
 * with the same type, puts them in that order into fragmentList, and hands the list to the view's
 * pager. attachView must come before initData because initData calls mView.
 */
package com.android.czclub.view.login;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter implements RegisterContract.Presenter {
    private RegisterPhoneFragment registerPhoneFragment;
    private RegisterPwdFragment registerPwdFragment;
    protected List<Fragment> fragmentList;


    RegisterContract.View mView;

    @Override
    public void attachView(RegisterContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }


    @Override
    public void initData(int type) {

        registerPhoneFragment = RegisterPhoneFragment_.builder().type(type).build();
        // flag 0 makes RegisterPwdPresenter take the phone number from the activity, where the
        // phone page stored it.
        registerPwdFragment = RegisterPwdFragment_.builder().type(type).flag(0).build();

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(registerPhoneFragment);
        fragmentList.add(registerPwdFragment);
        mView.setViewPager(fragmentList);

    }
}
