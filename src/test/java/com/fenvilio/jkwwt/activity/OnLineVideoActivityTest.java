/*
 * Exercises the live video screen, a WebView page plus a player whose source, poster and schedule
 * come from the ApiStandIn backend for activity 7, group 71. The test pairs each requested
 * orientation with a configuration change through rotate, and the player moves between the small
 * and full-screen layouts only on that change. The page reaches native code through the android
 * JavaScript interface, passing URL-encoded JSON for player info and sharing. The activity's
 * fields are read directly.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.view.WebPageInterface;
import com.fenvilio.liveplayer.widget.AliyunScreenMode;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OnLineVideoActivityTest {

    /**
     * Logs in first so requests carry the token ApiStandIn accepts; the relative url is loaded
     * against the video site's host.
     */
    private static ActivityController<OnLineVideoActivity> open() {
        TestSupport.login();
        Intent intent = new Intent().putExtra("url", "activitiesLiveDetail.html?id=7&groupId=71");
        return Robolectric.buildActivity(OnLineVideoActivity.class, intent).setup();
    }

    /**
     * Copies the current configuration so only the orientation differs, then has the controller
     * deliver it to the activity as a configuration change.
     */
    private static void rotate(ActivityController<OnLineVideoActivity> controller, int orientation) {
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    private static WebPageInterface page(OnLineVideoActivity activity) {
        return (WebPageInterface) shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("android");
    }

    private static boolean fullScreenFlag(OnLineVideoActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void opensThePageAndPlaysTheCurrentGroupsVideo() {
        OnLineVideoActivity activity = open().get();
        assertEquals("http://m.video-site.example/activitiesLiveDetail.html?id=7&groupId=71",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The schedule answer arrives off the main thread; the assertions that follow rely on the
        // poster and play source being set by the time scheduleList is.
        TestSupport.await(() -> activity.scheduleList != null);
        assertEquals(ApiStandIn.OSS_HOST + "img/theme-7.png", activity.defaultPosterUrl);
        // start returns the server's base URL, and the stream path follows group 71.
        assertEquals(ApiStandIn.start() + "live/71.m3u8", activity.playSource);
        assertTrue(activity.playerView.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.start_play).getVisibility());
        assertEquals(1, activity.scheduleList.size());
    }

    @Test
    public void fullScreenMovesThePlayerAndBackLeavesItBeforeClosing() {
        ActivityController<OnLineVideoActivity> controller = open();
        OnLineVideoActivity activity = controller.get();
        View fullModeBack = activity.findViewById(R.id.full_mode_back);
        // A configuration change in small mode keeps the player where it is.
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        // In small mode a configuration change must not move the player out of
        // small_screen_layout.
        assertSame(activity.findViewById(R.id.small_screen_layout), activity.playerView.getParent());

        // A click on the player only requests landscape; the move to full_screen_layout happens on
        // the rotate that follows.
        activity.playerView.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertSame(activity.findViewById(R.id.full_screen_layout), activity.playerView.getParent());
        assertTrue(fullScreenFlag(activity));
        assertEquals(View.VISIBLE, fullModeBack.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.webview).getVisibility());

        fullModeBack.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertSame(activity.findViewById(R.id.small_screen_layout), activity.playerView.getParent());
        assertFalse(fullScreenFlag(activity));
        assertEquals(View.GONE, fullModeBack.getVisibility());

        activity.playerView.performClick();
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        // In full screen, back first returns the player to Small. Only a back press in small mode,
        // after the portrait rotate, closes the screen.
        activity.onBackPressed();
        assertEquals(AliyunScreenMode.Small, activity.playerView.getScreenMode());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagePlayerInfoShowsTheOverlayOfTheScreenModeForTenSeconds() throws Exception {
        ActivityController<OnLineVideoActivity> controller = open();
        OnLineVideoActivity activity = controller.get();
        View small = activity.findViewById(R.id.small_player_info_layout);
        View large = activity.findViewById(R.id.large_player_info_layout);

        // The JSON holds only id, name and speech title, while position, age and degree also
        // appear, so the test waits for the overlay rather than idling once.
        page(activity).showCurrentPlayerInfo(URLEncoder.encode(
                "{\"playerId\":\"301\",\"playerName\":\"李明\",\"speechTitle\":\"古诗教学\"}", "utf-8"));
        TestSupport.await(() -> small.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, small.findViewById(R.id.current_player_info).getVisibility());
        assertEquals(View.GONE, large.getVisibility());
        TextView pos = (TextView) small.findViewById(R.id.player_pos);
        assertEquals("职务：语文教师", pos.getText().toString());
        ForegroundColorSpan[] spans = ((Spanned) pos.getText()).getSpans(0, pos.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 3, the length of the label, so only the value after the label is
        // colored.
        assertEquals(3, ((Spanned) pos.getText()).getSpanStart(spans[0]));
        // The expected age is computed from the current year, so the check does not go stale as
        // years pass.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1992;
        assertEquals("年龄：" + age + "岁", ((TextView) small.findViewById(R.id.player_age)).getText().toString());
        assertEquals("学历：硕士研究生", ((TextView) small.findViewById(R.id.player_degree)).getText().toString());
        assertEquals("课题：古诗教学", ((TextView) small.findViewById(R.id.player_speech_title)).getText().toString());
        // The next speaker has no education data, so the degree is empty.
        TextView degree = (TextView) small.findViewById(R.id.player_degree);
        page(activity).showCurrentPlayerInfo(URLEncoder.encode("{\"playerId\":\"302\"}", "utf-8"));
        TestSupport.await(() -> "学历：".equals(degree.getText().toString()));

        page(activity).showNextPlayerInfo(URLEncoder.encode("{\"playerName\":\"王芳\"}", "utf-8"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView next = (TextView) small.findViewById(R.id.next_player_info);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("下一位选手：王芳", next.getText().toString());

        // Ten seconds of idling hides the small overlay, its current-player part and the
        // next-player line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, small.getVisibility());
        assertEquals(View.GONE, small.findViewById(R.id.current_player_info).getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        // In full screen the same call fills the large overlay and leaves the small one hidden.
        activity.playerView.performClick();
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        page(activity).showNextPlayerInfo(URLEncoder.encode("{\"playerName\":\"王芳\"}", "utf-8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, large.findViewById(R.id.next_player_info).getVisibility());
        assertEquals(View.GONE, small.getVisibility());
    }

    @Test
    public void shareButtonAsksThePageWhoseAnswerOpensTheShareDialog() throws Exception {
        OnLineVideoActivity activity = open().get();
        // The share button does not share directly; it asks the page by evaluating getShareData(),
        // and the page answers through share().
        activity.findViewById(R.id.right_image).performClick();
        assertEquals("javascript:getShareData()",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastEvaluatedJavascript());

        // The page's answer carries a relative url and a title; handling it shows a dialog holding
        // a recyclerView, found as the latest dialog.
        page(activity).share(URLEncoder.encode("{\"url\":\"activitiesLiveDetail.html?id=7\",\"title\":\"决赛直播\"}", "utf-8"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.recyclerView));
    }
}
