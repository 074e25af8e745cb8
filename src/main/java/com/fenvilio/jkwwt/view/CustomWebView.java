package com.fenvilio.jkwwt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenvilio.jkwwt.callback.ActivityCallback;

import app.util.UserPrefs;

/**
 * The app's web page view: portal pages get the user token, the page title and the end of loading
 * go to the screen's callback, the page's file chooser runs on the activity, and the page talks
 * back through a WebPageInterface named "android".
 */
public class CustomWebView extends WebView {
    static final String PORTAL_URL = "https://mobile.portal.example/";
    Activity activity;
    ActivityCallback callback;
    ShowPlayerCallback showPlayerCallback;
    private ValueCallback<Uri[]> fileCallback;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view inflated with any other context has no activity until setActivity is called, and
        // the file chooser declines until then.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new PageViewClient(this));
        setWebChromeClient(new PageChromeClient(this));
        addJavascriptInterface(new WebPageInterface(this), "android");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWebViewCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public void setShowPlayerCallback(ShowPlayerCallback showPlayerCallback) {
        this.showPlayerCallback = showPlayerCallback;
    }

    /**
     * Loads a portal page with the user token; an empty URL loads the portal's own page.
     */
    public void loadPage(String url) {
        loadPageWithFlag(url, false);
    }

    /**
     * asGiven loads the URL unchanged; otherwise as loadPage.
     */
    public void loadPageWithFlag(String url, boolean asGiven) {
        if (!asGiven) {
            // An empty or null URL falls back to the portal page, which then also gets the token.
            if (TextUtils.isEmpty(url)) {
                url = PORTAL_URL;
            }
            String token = UserPrefs.getUserToken();
            // The token is added only to URLs under the portal prefix, and only when one is
            // stored. A URL that already has a query gets "&token=abc"; one without gets
            // "?token=abc".
            if (url.startsWith(PORTAL_URL) && !TextUtils.isEmpty(token)) {
                url = url + (url.contains("?") ? "&" : "?") + "token=" + token;
            }
        }
        loadUrl(url);
    }

    /**
     * Starts request 2 (a picture or video from the gallery) for image and video types, else
     * request 1 (any file); the activity hands the result back through onFileChosen,
     * onMediaChosen or onChooseCancelled.
     */
    boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Returning false tells the WebView that no chooser was opened.
        if (activity == null) {
            return false;
        }
        // Only one pending callback is kept. A second chooser opened before a result replaces the
        // first.
        fileCallback = callback;
        String[] types = params.getAcceptTypes();
        // Only the first accept type decides. Missing or empty types mean any file.
        String type = types != null && types.length > 0 && !TextUtils.isEmpty(types[0]) ? types[0] : "*/*";
        if (type.startsWith("image/") || type.startsWith("video/")) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(type);
            activity.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            activity.startActivityForResult(intent, 1);
        }
        return true;
    }

    /**
     * A null uri hands the page null, which the WebView takes as a cancelled choice. The callback
     * is then cleared, so it is answered only once.
     */
    public void onFileChosen(Uri uri) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            fileCallback = null;
        }
    }

    public void onMediaChosen(Uri uri) {
        onFileChosen(uri);
    }

    public void onChooseCancelled() {
        onFileChosen(null);
    }

    /**
     * Told when the page asks to show the current ("showCurrentPlayerInfo") or the next
     * ("showNextPlayerInfo") player; json is the URL-encoded player data.
     */
    public interface ShowPlayerCallback {
        void onShowPlayerInfo(String type, String json);
    }
}
