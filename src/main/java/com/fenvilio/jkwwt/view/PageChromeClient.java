/*
 * Bridges WebView chrome events to the owning CustomWebView. Titles go out through its callback,
 * and file-chooser requests go to its openFileChooser, whose boolean result tells WebView whether
 * the chooser was taken over.
 */
package com.fenvilio.jkwwt.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page title to the screen (data type 2) and opens the page's file chooser.
 */
class PageChromeClient extends WebChromeClient {
    final CustomWebView webView;

    PageChromeClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The callback may still be unset; a title that arrives then is dropped, not kept for
        // later.
        if (webView.callback != null) {
            webView.callback.onData(2, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return webView.openFileChooser(filePathCallback, fileChooserParams);
    }
}
