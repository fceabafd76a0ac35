/*
 * Hosts a paged flow whose title depends on type (0 register, 1 forgot password, 2 change
 * password) and whose pages come from RegisterPresenter through setViewPager. curPosition tracks
 * the page on screen. The back key and the left button step back one page, and on the first page
 * they close the screen.
 */
package com.android.czclub.view.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.StatusBarUtil;
import com.zhl.library.adapter.FragPagerAdapter;
import com.zhl.library.widget.CustomViewPager;

import java.util.List;

public class RegisterFragActivity extends BaseActivity implements RegisterContract.View{
    int type;
    CustomViewPager mPager;
    /**
     * Index of the page on screen, kept in step with mPager by the navigation methods below.
     */
    private int curPosition;
    RegisterPresenter registerPresenter;
    TextView title_tv;
    Toolbar toolbar;
    View left_btn;
    private String phone;

    void afterViews(){
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 100);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        if(type == 0) {
            title_tv.setText("注册");
        } else if(type == 1){
            title_tv.setText("忘记密码");
        } else if(type == 2){
            title_tv.setText("修改密码");
        }
        registerPresenter.attachView(this);
        registerPresenter.initData(type);
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public String getPhone(){
        return this.phone;
    }

    @Override
    public void setViewPager(List<Fragment> fragmentList) {
        mPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 5 keeps up to five pages on each side alive, so fragments keep their input
        // when the user steps back.
        mPager.setOffscreenPageLimit(5);
    }

    void left_btn(){
        toPrePager();
    }

    @Override
    public void toNextPager() {
        // Pre-increments so that curPosition and the pager move together; false turns off the
        // slide animation.
        mPager.setCurrentItem(++curPosition,false);
    }
    @Override
    public void toPrePager() {
        if(curPosition>0) {
            mPager.setCurrentItem(--curPosition,false);
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same step-back logic as toPrePager.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (curPosition > 0) {
                mPager.setCurrentItem(--curPosition,false);
            }else{
               finish();
            }
        }
        return false;
    }

    @Override
    public void setCurrentPager(int position) {
        // Skips the pager call when it is already on that page.
        if (curPosition!=position) {
            curPosition = position;
            mPager.setCurrentItem(position,false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it no longer holds this destroyed view.
        registerPresenter.detachView();
    }
}
