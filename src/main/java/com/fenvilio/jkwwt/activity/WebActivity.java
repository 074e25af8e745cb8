/*
 * Hosts a web page whose address comes from the launching intent. loadFromIntent turns the extras
 * into a full url and loads it, clearing the account first for the login page. Back navigation
 * steps through the web history, and on certain detail pages a share button asks the page's script
 * for share data. A page whose url contains an entry of BaseActivity.pageHistory is reloaded on
 * resume.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.util.UserHolder;
import app.util.UserPrefs;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.view.CustomWebView;

public class WebActivity extends BaseWebActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (CustomWebView) findViewById(R.id.webview);
        webView.setActivity(this);
        webView.setDownloadListener(new WebDownloadListener(this));
        bindWebViewCallback(this);
        loadFromIntent();
        // The loading indicator shows only when loadFromIntent produced a url.
        if (!TextUtils.isEmpty(url)) {
            showLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity when the current url contains the user's token or there is no web
        // history. Otherwise it checks the share button against the current url and then goes back
        // one page.
        String token = UserHolder.getToken();
        if ((!TextUtils.isEmpty(token) && !TextUtils.isEmpty(webView.getUrl()) &&
                webView.getUrl().contains(token)) || !webView.canGoBack()) {
            super.onBackPressed();
        } else {
            showShareButton(webView.getUrl());
            webView.goBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once: the loop stops at the first history entry contained in url.
        for (String history : BaseActivity.pageHistory) {
            if (!TextUtils.isEmpty(url) && url.contains(history)) {
                webView.reload();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Hands url to any browsable app through an ACTION_VIEW intent.
     */
    void openExternalBrowser(String url) {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    private void showShareButton(String url) {
        // A share page is one whose url names one of these five detail or enroll pages; on any
        // other page the right button is left as it was.
        boolean isSharePage = !TextUtils.isEmpty(url) && (url.contains("playerDetail.html")
                || url.contains("enroll.html") ||
                url.contains("liveDetail.html") || url.contains("activitiesLiveDetail.html")
                || url.contains("previousVideoDetail.html"));
        if (isSharePage) {
            if (rightImageView instanceof ImageView) {
                ((ImageView) rightImageView).setImageResource(R.drawable.icon_share);
            }
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_image) {
            // The result of the page's getShareData() is delivered to JsValueCallback.
            webView.evaluateJavascript("javascript:getShareData()", new JsValueCallback(this));
        }
    }

    /**
     * For example, url "news.html" with no flags becomes the portal base address plus "news.html".
     * With study set, it is wrapped as the study page's url parameter without the prefix. With
     * typeUrl set, it is loaded exactly as given.
     */
    private void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean isStudy = false;
            boolean isTypeUrl = false;

            if (extras.containsKey("study")) {
                isStudy = extras.getBoolean("study", false);
            }
            if (extras.containsKey("typeUrl")) {
                isTypeUrl = extras.getBoolean("typeUrl", false);
            }

            if (extras.containsKey("url")) {
                url = extras.getString("url");
                if (!isTypeUrl) {
                    // The login page first unbinds the account and clears saved user data, then
                    // gets the base prefix like any other relative url.
                    if ("login_page".equals(url)) {
                        AppContext.unbindAccount();
                        UserPrefs.clear();
                    }

                    if (!TextUtils.isEmpty(url) && !url.contains("https://mobile.portal.example/") && !isStudy) {
                        url = "https://mobile.portal.example/" + url;
                    }

                    if (isStudy) {
                        url = "https://mobile.portal.example/study.html?url=" + url;
                    }
                }

                Log.i("devlog", "mUrl " + url);

                // The flag passed is typeUrl when that is set, otherwise the study flag.
                if (isTypeUrl) {
                    webView.loadPageWithFlag(url, isTypeUrl);
                } else {
                    webView.loadPageWithFlag(url, isStudy);
                }
            }

            // A banner_url extra replaces url and is loaded after it; an empty banner url closes
            // the activity.
            if (extras.containsKey("banner_url")) {
                url = extras.getString("banner_url");
                if (!TextUtils.isEmpty(url)) {
                    webView.loadPageWithFlag(url, isStudy);
                } else finish();
            }
            // Runs whether or not a url extra was present, so a banner url can also enable
            // sharing.
            showShareButton(url);
        }
    }
}
