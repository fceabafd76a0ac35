package com.android.czclub.view.recruitment;

import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 店主管理 when the shop places are full (m_sign "1"): the shop's total earnings only.
 */
@EFragment(R.layout.fragment_sellout)
public class SellOutFragment extends BaseFragment {
    @FragmentArg
    String allmoney;
    @ViewById
    TextView allmoneyTv;

    @AfterViews
    void afterViews() {
        allmoneyTv.setText(allmoney);
    }
}
