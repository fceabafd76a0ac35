/*
 * Plays a bundled intro video full screen and, on first run, holds the user at a privacy-agreement
 * dialog before leaving the splash. Agreement is stored as the string YES in a private preferences
 * file: WriteSPAgreeMent sets it and ReadSPAgreeMent tests it. When the video completes,
 * SplashPresenter is attached and asked to initialise, and it calls toMainActivity from a
 * background thread. That method waits until the agreement flag is set, or until the activity is
 * finishing after a refusal, then opens the next screen and closes the splash. Playback position
 * is saved in onPause and restored in onResume.
 */
package com.android.czclub.view;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.view.login.LoginActivity_;
import com.android.czclub.view.webviewpage.Html5RegAgreement_;
import com.android.czclub.widget.FullScreenVideoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements SplashContract.View, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    @ViewById
    FullScreenVideoView mVideoView;
    @ViewById
    ImageView placeholder;
    /**
     * Playback position in milliseconds, captured in onPause; onResume seeks back to it.
     */
    private int mVideoPosition;
    /**
     * Set by onPause so that onResume seeks and resumes only after a real pause, not on the first
     * start.
     */
    private boolean mHasPaused;
    @Bean
    SplashPresenter splashPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format is set before super.onCreate so it is in place before any content is
        // attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterViews() {
        mHasPaused = false;
        mVideoPosition = 0;
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.reonline);
        // The video starts either way; if the agreement is unread, the dialog decides whether
        // navigation can ever proceed.
        if (!ReadSPAgreeMent()) {
            //弹出隐私政策,剩余逻辑在自定义弹出按钮中执行
            showLeftlAlert();
        }
    }

    @Override
    public void toMainActivity(int type) {
        // This blocks the calling thread, polling every 150 ms, until the agreement flag reads
        // YES, or ends it when the agreement was refused and the splash is finishing. An interrupt
        // is printed and the wait goes on. The presenter calls this from a background thread, so
        // the UI thread is never held here.
        while (true) { //没读过协议就循环
            if (isFinishing()) {
                return;
            }
            if (ReadSPAgreeMent()) { //是否读过协议
                break;
            }
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Type 1 opens the home screen, and 2 and 3 both open login; any other value goes straight
        // to finish. SplashPresenter passes 1 on both of its paths.
        if (1 == type) {
            HomeFragmentActivity_.intent(this).start();
        } else if (2 == type) {
            LoginActivity_.intent(this).start();
        } else if (3 == type) {
            LoginActivity_.intent(this).start();
        }
        finish();

        // The transition is overridden after finish so that it applies to this activity's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 启动视频播放完毕后初始化数据
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The view must be attached before initData, because the presenter's background tasks call
        // back through it.
        splashPresenter.attachView(this);
        splashPresenter.initData();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        placeholder.setVisibility(View.GONE);
        if (mVideoView != null) {
            mVideoView.requestFocus();
            // The completion listener is registered only once the video is prepared, so the
            // presenter starts only after the video has been prepared and played.
            mVideoView.setOnCompletionListener(this);
            mVideoView.seekTo(0);
            mVideoView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHasPaused && mVideoView != null) {
            mVideoView.seekTo(mVideoPosition);
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoPosition = mVideoView.getCurrentPosition();
        }
        mHasPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled here, deferring to the video view's own error
        // handling.
        return false;
    }

    private void showLeftlAlert() {
        // The dialog is shown before its window content is replaced, so the custom layout set next
        // is not overwritten by the AlertDialog's own setup.
        final AlertDialog dlg = new AlertDialog.Builder(SplashActivity.this).create();
        dlg.show();
        final Window window = dlg.getWindow();
        dlg.setCanceledOnTouchOutside(false);

        window.setContentView(R.layout.dialog_agreement);
        // The width is App.width less 20 times App.density; for example, 1080 px at density 3
        // gives 1020 px.
        window.setLayout((int) (App.width - 20 * App.density), WindowManager.LayoutParams.WRAP_CONTENT);//自訂义Dialog的宽度
        //给条目赋值。。。
        TextView tv_info = window.findViewById(R.id.tv_info);
        //SpannableString协议跳转部分
        String Protocol_context = "感谢您信任并使用悦享汇APP！悦享汇团队十分重视您的隐私和个人信息保护。在您使用悦享汇APP提供的服务前，请您务必认真阅读《隐私政策和用户协议》全部条款。您同意并接受全部协议条款后，悦享汇APP才能竭诚为您服务。" +
                "悦享汇APP会根据您使用服务的具体功能来手机使用信息(可能会涉及地理位置、设备等相关信息)。未经您授权，悦享汇APP不会向任何第三方提供您的信息。";
        SpannableString builder = new SpannableString(Protocol_context);
        //点击跳转H5页面
        ClickableSpan quickRuleClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Html5RegAgreement_.intent(SplashActivity.this).start();
            }
        };
        // Characters 61 to 71 (end 72 exclusive) become clickable and blue. The offsets are fixed,
        // so changing the text before them moves the highlighted range.
        builder.setSpan(quickRuleClick, 61, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字体变色
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)), 61, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_info.setText(builder);
        //一定要先设置为可点击状态，不然无法跳转
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());
        //初始化控件
        Button btn_ok = window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing YES here releases the polling loop in toMainActivity once the video has
                // finished.
                WriteSPAgreeMent();
                dlg.dismiss();
            }
        });
        Button btn_cancel = window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing makes isFinishing true, which ends the wait in toMainActivity without
                // opening any screen.
                finish();
                dlg.cancel();
            }
        });
        // This also blocks the back key, so only the two buttons close the dialog.
        dlg.setCancelable(false);//点击后任意位置不消失
    }

    public void WriteSPAgreeMent() {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences setting = getSharedPreferences("IsReadAgreeMentSP",0);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("isreadagreementspkey", "YES");
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the next ReadSPAgreeMent already sees YES.
        editor.apply();
    }

    public boolean ReadSPAgreeMent() {
        boolean isAgreeMent = false;
        SharedPreferences setting = getSharedPreferences("IsReadAgreeMentSP",0);
        // A missing key reads as NO; only the exact string YES counts as agreed.
        String isreadfirst = setting.getString("isreadagreementspkey", "NO");
        if (isreadfirst.equals("YES")){
            isAgreeMent = true;
        }
        return isAgreeMent;
    }
}
