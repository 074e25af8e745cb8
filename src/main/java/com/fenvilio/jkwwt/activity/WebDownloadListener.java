/*
 * Routes each WebView download to WebActivity.openExternalBrowser.
 */
package com.fenvilio.jkwwt.activity;

import android.webkit.DownloadListener;

/**
 * Hands the page's downloads to the browser.
 */
class WebDownloadListener implements DownloadListener {
    final WebActivity activity;

    WebDownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on; the user agent, MIME type and length are ignored.
        this.activity.openExternalBrowser(url);
    }
}
