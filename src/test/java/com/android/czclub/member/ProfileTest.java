/*
 * Covers profile actions for one logged-in account: card fee payment, nickname, head picture,
 * logout, recommendations, sharing, the user agreement and feedback. Profile edits are checked
 * both on screen and through a fresh USER-LOGIN reply or the user entity, and the personal-info
 * screen is expected to set result code 1 after a change. The head picture test feeds results for
 * the pick and crop intents the screen starts, writing real image files where the screen expects
 * them.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.android.czclub.view.usercenter.FeedBackActivity_;
import com.android.czclub.view.usercenter.MyPersonalInformationActivity_;
import com.android.czclub.view.usercenter.MyRecommendActivity_;
import com.android.czclub.view.usercenter.ShareActivity_;
import com.android.czclub.view.usercenter.WebViewActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Card fee, nickname, head picture, logout, recommendations, share, agreement, feedback. */
@RunWith(HessianAwareTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        start();
        logIn("13800000001", "123456");
    }

    /**
     * Reads the app's user entity, whose appHeadpic field is checked after an upload.
     */
    private static UserInfoEntity_ user() {
        return UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cardFeeThroughAlipayIsNotPaid() {
        // Replaces the setUp login with an account whose check flag is W, which the last assertion
        // shows is unchanged.
        logIn("13800000003", "123456");
        Intent intent = intent(CardFeePayActivity_.class).putExtra("price", "199.00");
        Activity a = Robolectric.buildActivity(CardFeePayActivity_.class, intent).setup().get();
        assertEquals("￥199.00", text(a, R.id.total_tv));
        click(a, R.id.alipay_layout);
        click(a, R.id.pay_btn);
        waitForToast("支付失败！");
        // A failed Alipay payment leaves the screen open instead of finishing it.
        assertFalse(a.isFinishing());
        assertEquals("W", call("USER-LOGIN", "m_name", "13800000003", "m_password", "123456").get("m_checkflag"));
    }

    @Test
    public void changeNickname() {
        Activity a = launch(intent(MyPersonalInformationActivity_.class));
        assertEquals("张三", text(a, R.id.nickname_tv));
        click(a, R.id.nickname_layout);
        // The nickname edit opens a popup, so the field and confirm button are reached through its
        // content view.
        View pop = latestPopup().getContentView();
        ((TextView) pop.findViewById(R.id.content_edt)).setText("小张");
        pop.findViewById(R.id.sure_btn).performClick();
        waitForText(a, R.id.nickname_tv, "小张");
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("小张", call("USER-LOGIN", "m_name", "13800000001", "m_password", "123456").get("m_nickname"));
    }

    @Test
    public void changeHeadPicture() throws Exception {
        Activity a = launch(intent(MyPersonalInformationActivity_.class));
        click(a, R.id.headimg_layout);
        Intent pick = nextStarted(a);
        // A real 40×40 PNG is written to the cache, and its path is returned under "select_result"
        // as the picker's result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        // After the pick the screen starts a crop intent naming its output file in EXTRA_OUTPUT;
        // the test creates that directory and writes a JPEG there, because no crop activity runs.
        Intent crop = nextStarted(a);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(out.getPath()).getParentFile().mkdirs();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(out.getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        // The upload is done once the stored head picture path ends with "/10001x.png".
        waitFor(() -> user().appHeadpic.endsWith("/10001x.png"));
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void logOut() {
        Activity a = launch(intent(MyPersonalInformationActivity_.class));
        click(a, R.id.exit_btn);
        confirmDialog();
        // Idling the main looper runs work posted by the confirm before the result code and
        // App.isLogin are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertFalse(App.isLogin);
    }

    @Test
    public void recommendationsPageByPage() {
        Activity a = launch(intent(MyRecommendActivity_.class));
        waitFor(() -> ((android.widget.ListView) a.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        // The count label must mention the two recommendations listed.
        assertTrue(text(a, R.id.numTv).contains("2"));
        assertFills(a.findViewById(R.id.mainLayout));
    }

    @Test
    public void shareShowsBothQrCodes() {
        Activity a = launch(intent(ShareActivity_.class));
        // Both QR images must have drawables before the layout check, and the right image button
        // must then show a dialog.
        waitFor(() -> ((ImageView) a.findViewById(R.id.downloadQrcodeImg)).getDrawable() != null
                && ((ImageView) a.findViewById(R.id.guangwangQrcodeImg)).getDrawable() != null);
        assertFills(a.findViewById(R.id.mainLayout));
        click(a, R.id.rightimg_btn);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void userAgreement() {
        // The flag "1" makes the screen show the user agreement, which it passes to
        // loadDataWithBaseURL; the WebView shadow records that call.
        Intent intent = intent(WebViewActivity_.class).putExtra("flag", "1");
        Activity a = Robolectric.buildActivity(WebViewActivity_.class, intent).setup().get();
        waitFor(() -> {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL html =
                    shadowOf((android.webkit.WebView) a.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL();
            return html != null && html.data.contains("用户协议");
        });
        assertFills(a.findViewById(R.id.mainLayout));
    }

    @Test
    public void feedbackIsSent() {
        Activity a = launch(intent(FeedBackActivity_.class));
        click(a, R.id.submit_btn);
        // Empty feedback is refused with a toast; after text is typed, the screen finishing is the
        // sign the feedback was sent.
        waitForToast("请输入您的意见");
        type(a, R.id.content_edt, "希望增加夜间模式");
        click(a, R.id.submit_btn);
        waitFor(a::isFinishing);
    }
}
