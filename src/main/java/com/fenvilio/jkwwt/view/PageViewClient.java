package com.fenvilio.jkwwt.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the screen when a page has finished loading (action 3).
 */
class PageViewClient extends WebViewClient {
    final CustomWebView webView;

    PageViewClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page that finishes before setWebViewCallback is called is not reported later.
        if (webView.callback != null) {
            webView.callback.onAction(3);
        }
    }
}
