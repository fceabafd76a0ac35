package com.android.czclub.view.mainfragment;

import com.android.czclub.entities.UserInfoEntity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Presenter of the "我的" tab. It reads the signed-in user from the shared entity: avatar,
 * nickname, card name and the avatar's time stamp.
 */
@EBean
public class MinePresenter implements MineContract.Presenter {
    private MineContract.View mView;
    @Bean
    UserInfoEntity userInfoEntity;

    @Override
    public void attachView(MineContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void initData() {
        mView.setViews(userInfoEntity.appHeadpic, userInfoEntity.nickname, userInfoEntity.bankcaretype, userInfoEntity.imagetime);
    }
}
