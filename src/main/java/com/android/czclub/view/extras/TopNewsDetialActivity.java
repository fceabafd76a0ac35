/*
 * Shows a web page in an in-app WebView under a title. Both the page address and the title come in
 * as launch extras, and the back button closes the screen.
 */
package com.android.czclub.view.extras;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * A banner link or a headline shown in an in-app web page, under its title.
 */
@EActivity(R.layout.activity_topnewsdetial)
public class TopNewsDetialActivity extends BaseActivity {
    @Extra
    String titleStr;
    @Extra
    String url;
    @ViewById
    TextView title_tv;
    @ViewById
    WebView mWebView;

    @AfterViews
    void afterViews() {
        title_tv.setText(titleStr);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Click
    void left_btn() {
        finish();
    }
}
