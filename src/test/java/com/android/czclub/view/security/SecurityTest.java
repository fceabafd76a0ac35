/*
 * Drives the security settings of user 13800000001, whom setUp signs in after starting the server:
 * changing the login password through RegisterFragActivity_ type 2, setting three security
 * questions, answering them on the way to a new login password, and moving the account to a new
 * phone through UpdatePhoneFragActivity_. Each test builds the next screen from the intent the
 * previous one started, fills its fields directly, and checks what the server kept by signing in
 * again or by reading the stored user info.
 */
package com.android.czclub.view.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.view.login.RegisterFragActivity_;
import com.zhl.library.handler.Handler_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The security settings, change the login password, security questions, change the bound phone. */
@RunWith(HessianAwareTestRunner.class)
public class SecurityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // Every test here acts as user 10001, signed in before any screen is built.
        Screens.logIn("13800000001", "123456");
    }

    @Test
    public void changeTheLoginPasswordFromTheSecuritySettings() {
        SecuritySettingActivity_ settings = Robolectric.buildActivity(SecuritySettingActivity_.class).setup().get();
        settings.findViewById(R.id.loginpwd_layout).performClick();
        Intent next = Screens.nextStarted(settings);
        // The settings open the password screen as type 2, prefilled with the signed-in phone.
        assertEquals(2, next.getIntExtra("type", -1));
        RegisterFragActivity_ screen = Robolectric.buildActivity(RegisterFragActivity_.class, next).setup().get();
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.edt_phone)).getText().toString());
        Screens.enterSmsCode(screen.getWindow().getDecorView(), "13800000001");
        screen.findViewById(R.id.btn_next).performClick();
        ((EditText) screen.findViewById(R.id.edt_pwd)).setText("pass88");
        ((EditText) screen.findViewById(R.id.edt_rePwd)).setText("pass88");
        // Done finishes the screen once the server answers, after which the new password signs in.
        screen.findViewById(R.id.btn_done).performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Screens.logIn("13800000001", "pass88");
        assertTrue(App.isLogin);
    }

    @Test
    public void setTheSecurityQuestions() {
        SecuritySettingActivity_ settings = Robolectric.buildActivity(SecuritySettingActivity_.class).setup().get();
        settings.findViewById(R.id.question_layout).performClick();
        AddSecurityQuestionActivity_ questions = Robolectric.buildActivity(AddSecurityQuestionActivity_.class,
                Screens.nextStarted(settings)).setup().get();
        // Parallel arrays: question i's title view, answer field and chosen text share index i.
        int[] titles = {R.id.questionTV1, R.id.questionTV2, R.id.questionTV3};
        int[] answers = {R.id.answerEdt1, R.id.answerEdt2, R.id.answerEdt3};
        String[] picked = {"你父亲的名字？", "你最喜欢的颜色？", "你的第一个宠物叫什么？"};
        // Waits for the form container to be shown before filling it.
        Screens.waitFor(() -> questions.findViewById(R.id.maincontain).isShown());
        for (int i = 0; i < 3; i++) {
            ((TextView) questions.findViewById(titles[i])).setText(picked[i]);   // what the picker writes
            ((EditText) questions.findViewById(answers[i])).setText("答案" + i);
        }
        questions.findViewById(R.id.saveBtn).performClick();
        Screens.waitFor(questions::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());
        // Saving sets the stored user's quesanswer to "1".
        assertEquals("1", UserInfoEntity_.getInstance_(app).getQuesanswer());
    }

    @Test
    public void theSecurityQuestionsAreAnsweredBeforeANewLoginPassword() {
        RegisterFragActivity_ change = Robolectric.buildActivity(RegisterFragActivity_.class,
                RegisterFragActivity_.intent(app).type(2).get()).setup().get();
        change.findViewById(R.id.mibaoTv).performClick();
        UpdateLoginPwdFragActivity_ screen = Robolectric.buildActivity(UpdateLoginPwdFragActivity_.class,
                Screens.nextStarted(change)).setup().get();
        TextView question = screen.findViewById(R.id.questionTV1);
        // The first question arrives asynchronously; a non-empty text means it has been filled.
        Screens.waitFor(() -> question.length() > 0);
        // This is the first question stored for the user; the retry below shows its accepted
        // answer is 北京.
        assertEquals("你的出生地？", question.getText().toString());
        ViewPager pager = screen.findViewById(R.id.customviewpager);
        // A wrong first answer: the server refuses with a toast and the pager stays on page 0.
        answer(screen, "上海", "王芳", "实验小学");
        Screens.waitForToast("安全问题答案错误");
        assertEquals(0, pager.getCurrentItem());
        answer(screen, "北京", "王芳", "实验小学");
        // Correct answers move the pager to page 1.
        Screens.waitFor(() -> pager.getCurrentItem() == 1);
    }

    /**
     * Fills the three answer fields in order from answers, which must hold at least three, then
     * presses Next.
     */
    private static void answer(Activity screen, String... answers) {
        int[] ids = {R.id.answerEdt1, R.id.answerEdt2, R.id.answerEdt3};
        for (int i = 0; i < 3; i++) ((EditText) screen.findViewById(ids[i])).setText(answers[i]);
        screen.findViewById(R.id.btn_next).performClick();
    }

    /**
     * Returns the view of the fragment at that index in the manager's list; the test takes index 0
     * as the current-phone page and 1 as the new-phone page.
     */
    private static View page(UpdatePhoneFragActivity screen, int index) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    @Test
    public void changeTheBoundPhone() {
        SecuritySettingActivity_ settings = Robolectric.buildActivity(SecuritySettingActivity_.class).setup().get();
        settings.findViewById(R.id.phone_layout).performClick();
        UpdatePhoneFragActivity_ screen = Robolectric.buildActivity(UpdatePhoneFragActivity_.class,
                Screens.nextStarted(settings)).setup().get();
        View current = page(screen, 0);
        assertEquals("13800000001", ((EditText) current.findViewById(R.id.edt_phone)).getText().toString());
        Screens.enterSmsCode(current, "13800000001");
        // The current phone's code is checked before the new-phone page is used.
        current.findViewById(R.id.btn_next).performClick();

        View fresh = page(screen, 1);
        ((EditText) fresh.findViewById(R.id.edt_phone)).setText("13700000007");
        Screens.enterSmsCode(fresh, "13700000007");
        fresh.findViewById(R.id.btn_next).performClick();
        Screens.waitFor(screen::isFinishing);
        // The new phone is stored in the "userinfo" preferences and signs in to the same user
        // 10001 with the unchanged password.
        assertEquals("13700000007", Handler_SharedPreferences.getValueByName("userinfo", "m_phone", 0));
        Screens.logIn("13700000007", "123456");
        assertEquals("10001", UserInfoEntity_.getInstance_(app).userid);
    }
}
