/*
 * Shows the user's three security questions and sends the three typed answers for checking.
 * VerificationQuestionPresenter makes both requests and turns the host's page. The presenter is
 * attached and started once the views are bound, and detached when the fragment is destroyed.
 */
package com.android.czclub.view.security;

import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 通过安全问题验证: the first page of UpdateLoginPwdFragActivity and UpdatePhoneFragActivity2. It shows
 * the user's three security questions and turns to the next page only when the answers are right.
 */
@EFragment(R.layout.fragment_verificationquestion)
public class VerificationQuestionFragment extends BaseFragment implements VerificationQuestionContract.View {

    @Bean
    VerificationQuestionPresenter verificationQuestionPresenter;

    @ViewById
    TextView questionTV1;
    @ViewById
    TextView questionTV2;
    @ViewById
    TextView questionTV3;
    @ViewById
    EditText answerEdt1;
    @ViewById
    EditText answerEdt2;
    @ViewById
    EditText answerEdt3;

    @AfterViews
    void afterViews() {
        // Attaching must come first: initData starts the question request, and the presenter drops
        // every reply while no view is attached.
        verificationQuestionPresenter.attachView(this);
        verificationQuestionPresenter.initData(activity);
    }

    @Override
    public void setQuestions(String question1, String question2, String question3) {
        questionTV1.setText(question1);
        questionTV2.setText(question2);
        questionTV3.setText(question3);
    }

    @Click
    void btn_next() {
        // The answers go as typed. Nothing here trims them or stops empty ones, so the server's
        // check decides.
        verificationQuestionPresenter.toNextPager(answerEdt1.getText().toString(),
                answerEdt2.getText().toString(), answerEdt3.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching also cancels both pending requests, so a late reply can't reach this fragment
        // after it is gone.
        verificationQuestionPresenter.detachView();
    }
}
