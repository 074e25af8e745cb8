/*
 * Shows the phone authentication web page in a CustomWebView, wiring the shared web callbacks from
 * BaseWebActivity and, when the title bar has a back view, a TitleBackClickListener on it.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.view.CustomWebView;

public class VerifyPageActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (CustomWebView) findViewById(R.id.webview);
        bindWebViewCallback(this);
        url = "https://mobile.portal.example/UserPhoneAuthentication.html";
        webView.loadPage(url);
        if (titleBackView != null) {
            titleBackView.setOnClickListener(new TitleBackClickListener(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

}
