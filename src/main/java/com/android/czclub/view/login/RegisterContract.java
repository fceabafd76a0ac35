/*
 * Contract between the register/password screen and its presenter. The presenter is told the
 * screen type, and the view hosts fragment pages that it can step through or jump to.
 */
package com.android.czclub.view.login;

import androidx.fragment.app.Fragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

import java.util.List;

public interface RegisterContract {
    interface Presenter extends BasePresenter<View> {
        void initData(int type);
    }

    interface View extends BaseView {
        // 设置viewPager数据
        void setViewPager(List<Fragment> fragmentList);
        // 下一页
        void toNextPager();
        // 上一页
        void toPrePager();
        void setCurrentPager(int position);
    }
}
