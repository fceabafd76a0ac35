/*
 * Decides, once the splash video ends, whether this is a first launch and then sends the view
 * onward. initData loads the login flag into App.isLogin, reads the install marker and passes
 * control to isfirst. On a first launch, isfirst writes the marker and a location setting before
 * navigating. Both branches call the view's toMainActivity with type 1 from a background task, so
 * attachView must come first.
 */
package com.android.czclub.view;

import com.android.czclub.application.App;
import com.zhl.library.handler.Handler_SharedPreferences;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean
public class SplashPresenter implements SplashContract.Presenter {
    private SplashContract.View mView;
    public static int time;
    public static final String IS_NEWINSTALL_SJ = "is_newinstall_SJ";
    public static final String SETTING_INFOS_SJ = "SETTING_Infos_SJ";

    private boolean isSkip;
    String IsNewInstall = "";

    @Override
    public void attachView(SplashContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void initData() {
        isSkip = false;
        //判断登录
        App.isLogin = (Boolean) Handler_SharedPreferences.getValueByName("other", "login_flag", 2);
        //判断首次安装
        IsNewInstall = ReadSharedPreferSJ();
        //通行标示
        isfirst();
    }

    /**
     * 首次安装与否标示
     */
    private void isfirst() {

        // Any value other than the exact marker InStallEd, including an empty or absent one,
        // counts as a first install.
        if (!"InStallEd".equals(IsNewInstall)) {
            //首次
           if (!isSkip) {
                // The marker is written before navigation so that later launches take the else
                // branch.
                writeSharedPreferSJ();
                StartIntroductoryPage();
               Handler_SharedPreferences.WriteSharedPreferences("SystemSetting", "Location", true);
            }

        } else {
            //不是第一次
            if (!isSkip) {
                StartAppMainPage();
            }
        }
    }


    @Background
    void StartIntroductoryPage() {
        mView.toMainActivity(1);
    }

    @Background
    void StartAppMainPage() {
        mView.toMainActivity(1);
    }

    public String ReadSharedPreferSJ() {
        String IS_NewInstall = (String) Handler_SharedPreferences.getValueByName(SETTING_INFOS_SJ, IS_NEWINSTALL_SJ, 0);
        return IS_NewInstall;
    }

    public void writeSharedPreferSJ() {
        String instalation_config = "InStallEd";
        Handler_SharedPreferences.WriteSharedPreferences(SETTING_INFOS_SJ, IS_NEWINSTALL_SJ, instalation_config);
    }


}
