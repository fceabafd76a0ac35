/*
 * Collects the user's company name and job title for one step of a profile flow. Once views are
 * bound, it attaches the presenter and has it fill both fields from the host activity's user
 * record. The next button hands the two raw texts to the presenter, which validates them. The
 * presenter reports back through setDefault and showError.
 */
package com.android.czclub.view.usercenter;

import android.widget.EditText;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.UserBean;
import com.android.czclub.entities.UserInfoEntity;
import com.zhl.library.util.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 职业信息
 */
@EFragment(R.layout.fragment_profession_info)
public class ProfessionInfoFragment extends BaseFragment implements ProfessionInfoContract.View {

    @ViewById
    EditText company_edt;
    @ViewById
    EditText job_edt;
    @Bean
    ProfessionInfoPresenter professionInfoPresenter;

    @Bean
    UserInfoEntity userInfo;

    @AfterViews
    void afterViews() {
        // The view must be attached first, because initData immediately calls back into setDefault
        // on it.
        professionInfoPresenter.attachView(this);
        professionInfoPresenter.initData(activity);
    }

    @Click
    void btn_next() {
        // Text is passed unchecked, so empty-field handling happens only in the presenter.
        professionInfoPresenter.toNextPager(company_edt.getText().toString(), job_edt.getText().toString());
    }


    @Override
    public void setData(UserBean userBean) {

    }

    @Override
    public void setDefault(UserBean userBean) {
        company_edt.setText(userBean.KEY_COMPANY);
        job_edt.setText(userBean.KEY_POST);
    }

    @Override
    public void showError(String msg) {
        Utility.ToastShowShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after teardown leaves the presenter with a null view, so later callbacks
        // cannot touch a destroyed fragment.
        professionInfoPresenter.detachView();
    }
}
