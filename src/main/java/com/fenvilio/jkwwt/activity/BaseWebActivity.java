/*
 * Base for screens built around a CustomWebView: subclasses set webView, bind a callback to it,
 * and get file and media chooser results routed back into the web view.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Intent;
import android.net.Uri;

import com.fenvilio.common_module.views.dialog.LoadingDialog;
import com.fenvilio.jkwwt.callback.ActivityCallback;
import com.fenvilio.jkwwt.view.CustomWebView;

public abstract class BaseWebActivity extends BaseActivity {
    protected CustomWebView webView;
    protected boolean callbackEnabled = false;
    private LoadingDialog webDialog;
    protected String url;

    /**
     * Does nothing until a subclass has assigned webView; the web dialog is only created on that
     * path.
     */
    protected void bindWebViewCallback(ActivityCallback callback) {
        if (this.webView != null) {
            this.webView.setWebViewCallback(callback);
            this.webDialog = new LoadingDialog(this);
        }
    }

    /**
     * Request 1 is a file pick and request 2 a media
     * pick. The uri stays null when no data comes back.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // webView must be set here, since every handled branch calls it; with RESULT_OK, request
        // codes other than 1 and 2 are ignored.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            if (requestCode == 1) {
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }

                this.webView.onFileChosen(uri);
            } else if (requestCode == 2) {
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }

                this.webView.onMediaChosen(uri);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any result code other than OK or CANCELED reaches neither branch, so the web view is
            // not told.
            this.webView.onChooseCancelled();
        }

    }
}
