package com.fenvilio.jkwwt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.activity.HomeActivity;

import app.util.UserHolder;
import app.util.UserPrefs;

/**
 * What the page calls as window.android.*. The page calls come on a background thread, so each
 * one is handed to the main thread as a message.
 */
public class WebPageInterface extends Handler {
    final CustomWebView webView;

    WebPageInterface(CustomWebView webView) {
        // Bound to the main looper so that handleMessage runs on the UI thread, whatever thread
        // posts.
        super(Looper.getMainLooper());
        this.webView = webView;
    }

    /**
     * The user logged in on the page: keeps the token, binds the push account and opens the home
     * screen in place of this one.
     */
    @JavascriptInterface
    public void login(String token) {
        obtainMessage(1, token).sendToTarget();
    }

    /**
     * content is the URL-encoded JSON share data (url, title, content, image).
     */
    @JavascriptInterface
    public void share(String content) {
        obtainMessage(2, content).sendToTarget();
    }

    @JavascriptInterface
    public void showCurrentPlayerInfo(String json) {
        // Both player calls share what 3. The obj carries the call name, then the json, which
        // onShowPlayerInfo receives unchanged as type and json.
        obtainMessage(3, new String[]{"showCurrentPlayerInfo", json}).sendToTarget();
    }

    @JavascriptInterface
    public void showNextPlayerInfo(String json) {
        obtainMessage(3, new String[]{"showNextPlayerInfo", json}).sendToTarget();
    }

    @JavascriptInterface
    public void close() {
        // What 4 forwards arg1 to onAction: close is 1, showRightImage 4, hideRightImage 5. 3 is
        // the page-finished action, so these stay distinct from it.
        obtainMessage(4, 1, 0).sendToTarget();
    }

    @JavascriptInterface
    public void showRightImage() {
        obtainMessage(4, 4, 0).sendToTarget();
    }

    @JavascriptInterface
    public void hideRightImage() {
        obtainMessage(4, 5, 0).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = webView.activity;
        switch (msg.what) {
            case 1:
                String token = (String) msg.obj;
                // The token is kept in prefs and in UserHolder before the account is bound and
                // this screen is replaced.
                UserPrefs.setUserToken(token);
                UserHolder.setToken(token);
                AppContext.bindAccount(token);
                // The home screen starts before this activity finishes.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                break;
            case 2:
                ShareDialog.shareWebPage(activity, (String) msg.obj);
                break;
            case 3:
                String[] info = (String[]) msg.obj;
                if (webView.showPlayerCallback != null) {
                    webView.showPlayerCallback.onShowPlayerInfo(info[0], info[1]);
                }
                break;
            case 4:
                if (webView.callback != null) {
                    webView.callback.onAction(msg.arg1);
                }
                break;
        }
    }
}
