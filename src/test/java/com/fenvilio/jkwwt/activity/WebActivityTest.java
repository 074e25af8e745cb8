/*
 * Exercises `WebActivity` under Robolectric by reading what its `WebView` loaded, evaluated or
 * registered, and by calling its clients and JavaScript interface directly. Covered are URL
 * building from extras, back handling, the loading dialog and title, the share dialog, downloads
 * and file choosing, `onData` and `onAction`. The helpers `start`, `web` and `loaded` build a
 * fully set-up activity and read its `WebView` shadow. `setUp` puts the token "tk" in both
 * `UserPrefs` and `UserHolder` before each test.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.view.WebPageInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import app.util.UserHolder;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Base that relative URLs are joined to, as the assertions below show.
     */
    static final String PORTAL = "https://mobile.portal.example/";

    /**
     * When `flag` is not null it is added as a boolean true extra. `setup` runs the activity
     * through create, start and resume before it is returned.
     */
    static WebActivity start(String key, String url, String flag) {
        Intent intent = new Intent().putExtra(key, url);
        if (flag != null) {
            intent.putExtra(flag, true);
        }
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    static String loaded(String key, String url, String flag) {
        return web(start(key, url, flag)).getLastLoadedUrl();
    }

    /**
     * Both token stores are set because tests read them separately: `urlIsBuiltFromTheExtras`
     * expects the `UserPrefs` token cleared, and the back test clears the `UserHolder` one.
     */
    @Before
    public void setUp() {
        UserPrefs.setUserToken("tk");
        UserHolder.setToken("tk");
    }

    @Test
    public void urlIsBuiltFromTheExtras() {
        // Relative "news.html" becomes `PORTAL` + "news.html?token=tk". A `PORTAL` URL that
        // already has a query gets "&token=tk" appended.
        assertEquals(PORTAL + "news.html?token=tk", loaded("url", "news.html", null));
        assertEquals(PORTAL + "a.html?x=1&token=tk", loaded("url", PORTAL + "a.html?x=1", null));
        // The study flag wraps the page as a `url` parameter of study.html, with no token. The
        // typeUrl flag and `banner_url` load the given address unchanged, and an empty
        // `banner_url` finishes the screen.
        assertEquals(PORTAL + "study.html?url=s.html", loaded("url", "s.html", "study"));
        assertEquals("http://other.example/p", loaded("url", "http://other.example/p", "typeUrl"));
        assertEquals("http://other.example/b", loaded("banner_url", "http://other.example/b", null));
        assertTrue(start("banner_url", "", null).isFinishing());

        AppContext.bindAccount("tk");
        // Loading the login page signs the user out: the `UserPrefs` token becomes empty and the
        // push service account is cleared.
        assertEquals(PORTAL + "login_page", web(start("url", "login_page", null)).getLastLoadedUrl());
        assertEquals("", UserPrefs.getUserToken());
        assertNull(PushServiceFactory.getCloudPushService().getAccount());
        // With the token now empty, an empty url loads `PORTAL` alone, with no token parameter.
        assertEquals(PORTAL, loaded("url", "", null));
    }

    @Test
    public void backGoesBackInsideThePageAndClosesOnTheFirstPage() {
        WebActivity activity = start("url", "news.html", null);
        ShadowWebView web = web(activity);
        // With two history entries the first back press calls `goBack` once. The second press, now
        // at the first entry, finishes the activity.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(PORTAL + "playerDetail.html?id=1");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The second activity gets no pushed history, so one back press closes it, with
        // `UserHolder`'s token cleared.
        UserHolder.setToken(null);
        WebActivity single = start("url", "news.html", null);
        single.onBackPressed();
        assertTrue(single.isFinishing());
    }

    @Test
    public void loadingAndTitleFollowThePage() {
        WebActivity activity = start("url", "news.html", null);
        // The loading dialog is showing as soon as setup completes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView view = (WebView) activity.findViewById(R.id.webview);
        // The clients are called directly: the title comes from `onReceivedTitle`, and
        // `onPageFinished` dismisses the dialog.
        web(activity).getWebChromeClient().onReceivedTitle(view, "News");
        web(activity).getWebViewClient().onPageFinished(view, "news.html");
        assertFalse(loading.isShowing());
        assertEquals("News", ((TextView) activity.findViewById(R.id.titlebar_name)).getText().toString());
    }

    @Test
    public void sharePagesShareThroughTheDialog() throws Exception {
        WebActivity activity = start("url", "playerDetail.html?id=1", null);
        View share = activity.findViewById(R.id.right_image);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Tapping share asks the page for its share data via JavaScript. The page answers through
        // the "android" interface, which is called directly next.
        assertEquals("javascript:getShareData()", web(activity).getLastEvaluatedJavascript());

        WebPageInterface page = (WebPageInterface) web(activity).getJavascriptInterface("android");
        // The payload is URL-encoded JSON with a relative url. The copied link shows it joined to
        // a host other than `PORTAL`.
        String content = URLEncoder.encode("{\"url\":\"/p.html\",\"title\":\"T\"}", "utf-8");
        page.share(content);
        // `share` posts its work to the main looper, so the dialog exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // The dialog offers three options. The third copies the link and dismisses the dialog.
        assertEquals(3, grid.getChildCount());
        assertEquals("复制链接", ((TextView) grid.getChildAt(2).findViewById(R.id.title)).getText().toString());
        grid.getChildAt(2).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("http://m.app.example/p.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        page.share(content);
        shadowOf(Looper.getMainLooper()).idle();
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        grid.getChildAt(1).performClick();
        // Option 1 starts a chooser whose wrapped `ACTION_SEND` text is the title, a space, then
        // the full link.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T http://m.app.example/p.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadsGoToTheBrowserAndChosenFilesBackToThePage() {
        WebActivity activity = start("url", "news.html", null);
        ShadowActivity shadow = shadowOf(activity);
        // A download is handed to an `ACTION_VIEW` intent with the download URL as its data.
        web(activity).getDownloadListener().onDownloadStart("http://files.example/a.pdf", "", "", "application/pdf", 1);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://files.example/a.pdf", view.getDataString());

        // A one-slot array lets the lambda record what the page receives.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        WebView page = (WebView) activity.findViewById(R.id.webview);
        WebChromeClient chrome = web(activity).getWebChromeClient();
        // An image accept type starts the pick with request code 2. The PDF type below uses code
        // 1.
        assertTrue(chrome.onShowFileChooser(page, callback, new Params("image/*")));
        ShadowActivity.IntentForResult media = shadow.getNextStartedActivityForResult();
        assertEquals(2, media.requestCode);
        Uri uri = Uri.parse("content://media/1");
        shadow.receiveResult(media.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A result with data reaches the page as a one-element array holding that URI.
        assertEquals(uri, chosen[0][0]);

        chrome.onShowFileChooser(page, callback, new Params("application/pdf"));
        ShadowActivity.IntentForResult file = shadow.getNextStartedActivityForResult();
        assertEquals(1, file.requestCode);
        shadow.receiveResult(file.intent, Activity.RESULT_CANCELED, null);
        // On cancel the callback receives null, overwriting the earlier array.
        assertNull(chosen[0]);
    }

    @Test
    public void onDataSetsOnlyAStringTitleOfType2() {
        WebActivity activity = start("url", "news.html", null);
        TextView title = (TextView) activity.findViewById(R.id.titlebar_name);
        // Only type 2 with a `String` value sets the title. Type 1, the number 7 and null all
        // leave "Schedule".
        activity.onData(2, "Schedule");
        activity.onData(1, "Other");
        activity.onData(2, 7);
        activity.onData(2, null);
        assertEquals("Schedule", title.getText().toString());
    }

    @Test
    public void onActionFromThePageClosesAndTogglesTheRightImage() {
        WebActivity activity = start("url", "news.html", null);
        WebPageInterface page = (WebPageInterface) web(activity).getJavascriptInterface("android");
        View right = activity.findViewById(R.id.right_image);
        // Interface calls post to the main looper, hence the idle after each one.
        page.showRightImage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, right.getVisibility());
        page.hideRightImage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, right.getVisibility());
        // Action 9 does not finish the activity, while the page's `close` does.
        activity.onAction(9);
        assertFalse(activity.isFinishing());
        page.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Minimal file-chooser parameters in which only the single accept type varies. The other
     * members return fixed values.
     */
    static class Params extends WebChromeClient.FileChooserParams {
        final String type;

        Params(String type) {
            this.type = type;
        }

        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[]{type};
        }

        public boolean isCaptureEnabled() {
            return false;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }

        public Intent createIntent() {
            return null;
        }
    }
}
