/*
 * Opens the registration agreement from the register page and checks its title and that its
 * WebView received content. The test starts the server itself, builds the register screen as type
 * 0, follows the intent its agreement link starts into Html5RegAgreement_, and waits until the
 * page has loaded HTML through loadDataWithBaseURL, whose data must not be empty.
 */
package com.android.czclub.view.webviewpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.Screens;
import com.android.czclub.TestServer;
import com.android.czclub.view.login.RegisterFragActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Read the registration agreement from the register page. */
@RunWith(HessianAwareTestRunner.class)
public class AgreementTest {
    @Test
    public void theRegisterPageOpensTheAgreement() {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RegisterFragActivity_ register = Robolectric.buildActivity(RegisterFragActivity_.class,
                RegisterFragActivity_.intent(app).type(0).get()).setup().get();
        register.findViewById(R.id.registeragreement).performClick();
        Intent next = Screens.nextStarted(register);
        Html5RegAgreement_ page = Robolectric.buildActivity(Html5RegAgreement_.class, next).setup().get();
        assertEquals("隐私政策和用户协议", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The content arrives asynchronously, so the shadow's last loaded data stays null until
        // then.
        Screens.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.length() > 0);
    }
}
