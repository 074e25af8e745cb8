/*
 * Logs in and drives the home screen's fragment end to end: the feed list with a banner, three
 * menu rows, the feed rows and a bottom row, the user details stored after loading, the
 * role-dependent menu targets, pull-to-refresh, a token failure that logs out, and the looping
 * banner. Helpers scroll a row into view and idle the main looper before reading its holder, and
 * click helpers return the next activity the click started, so each assertion reads what one
 * action caused.
 */
package com.fenvilio.jkwwt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.activity.HomeActivity;
import com.fenvilio.jkwwt.activity.MineActivity;
import com.fenvilio.jkwwt.activity.OnLineVideoActivity;
import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.fenvilio.jkwwt.convenientbanner.ConvenientBannerHomePage;
import com.fenvilio.jkwwt.convenientbanner.adapter.LoopPagerAdapter;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeActivity activity;
    private HomeFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.login();
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) fragment = (HomeFragment) f;
        }
        list = fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Starts the home and waits for the feed, the user info and the unread dot on "/my". */
    private void startLoaded() {
        start();
        // 11 rows are the banner, three menu rows for six menus, six feed rows and the bottom row;
        // a non-empty union id shows the user info has been stored.
        TestSupport.await(() -> fragment.adapter.getItemCount() == 11 && !UserPrefs.getUnionUserId().isEmpty());
        // The dot on the right half of row 3, the "/my" menu, is awaited separately from the row
        // count.
        TestSupport.await(() -> unread(row(3), R.id.right_layout) == View.VISIBLE);
    }

    /** The view of a list row, scrolled into sight. */
    private View row(int position) {
        // Rows off screen have no holder, so the list is scrolled to the position and laid out
        // first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int unread(View menuRow, int half) {
        return menuRow.findViewById(half).findViewById(R.id.unread).getVisibility();
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view yields null, so assertNull in the tests means the field is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private Intent click(View view) {
        view.performClick();
        // Returns null when the click started nothing, as for the consumer role below.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String url(Intent intent) {
        return intent.getStringExtra("url");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void homeShowsFeedMenusAndRowsAndStoresTheUser() {
        startLoaded();
        assertTrue(row(0) instanceof ConvenientBannerHomePage);
        assertEquals("competitor", UserPrefs.getUserRole());
        assertTrue(UserPrefs.getJoinStatus());
        assertEquals("7", UserPrefs.getUserRoleActivityId());
        assertEquals("501", UserPrefs.getUnionUserId());
        // Six menus, two a row; the unread dot only on "/my", the last one.
        assertEquals(View.GONE, unread(row(3), R.id.left_layout));
        assertEquals(View.GONE, unread(row(1), R.id.right_layout));
        // Rows 4 to 9 are the feed items; row 4 is an activity in progress, row 5 a finished one,
        // row 6 one open for sign-up.
        View started = row(4);
        assertNull(text(started, R.id.title));
        assertTrue(text(started, R.id.competition_time).startsWith("比赛时间："));
        assertEquals("进行中", text(started, R.id.video_status));
        assertNull(text(started, R.id.sign_up_bt));
        assertEquals("已结束", text(row(5), R.id.video_status));
        assertEquals("报名中", text(row(6), R.id.video_status));
        // Sign-up shows only for an activity of the user's own union ("501" here).
        assertEquals("报名", text(row(6), R.id.sign_up_bt));
        // The button state is read at bind time, so the change only shows after
        // notifyDataSetChanged rebinds the rows.
        UserPrefs.setUnionUserId("502");
        fragment.adapter.notifyDataSetChanged();
        assertNull(text(row(6), R.id.sign_up_bt));
        // Row 7 is a news item: the plain title shows, while the video title, status and play
        // button do not; row 8 is a video with a play button.
        View news = row(7);
        assertNull(text(news, R.id.video_title));
        assertTrue(text(news, R.id.title).length() > 0);
        assertNull(text(news, R.id.video_status));
        assertEquals(View.GONE, news.findViewById(R.id.player_bt).getVisibility());
        assertEquals(View.VISIBLE, row(8).findViewById(R.id.player_bt).getVisibility());
    }

    @Test
    public void failedUserInfoShowsLoginErrorAndLogsOut() {
        UserPrefs.setUserToken(ApiStandIn.EXPIRED_TOKEN);
        start();
        // The expired token makes the user-info load fail; the test waits for the error toast
        // before checking the logout.
        TestSupport.await(() -> "获取用户信息失败，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logging out leaves an empty token, opens the web login page and finishes the home
        // activity.
        assertEquals("", UserPrefs.getUserToken());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login_page", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullDownReloadsTheFeedAndFinishesTheRefresh() {
        startLoaded();
        // Dropping the feed leaves four rows: the banner and three menu rows, with no bottom row,
        // as in HomeAdapterTest's no-item case.
        fragment.adapter.setActivityList(null);
        assertEquals(4, fragment.adapter.getItemCount());
        row(0);
        // Down at y=10, a short move to 60, a long move to 400, then up: a 390-pixel pull down
        // that starts a refresh.
        touch(fragment.refreshLayout, MotionEvent.ACTION_DOWN, 100, 10);
        touch(fragment.refreshLayout, MotionEvent.ACTION_MOVE, 100, 60);
        touch(fragment.refreshLayout, MotionEvent.ACTION_MOVE, 100, 400);
        touch(fragment.refreshLayout, MotionEvent.ACTION_UP, 100, 400);
        assertTrue(fragment.refreshLayout.isRefreshing());
        TestSupport.await(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals(11, fragment.adapter.getItemCount());
    }

    @Test
    public void menuEntriesOpenTheirPages() {
        startLoaded();
        assertEquals("activitiesLive.html", url(click(row(1).findViewById(R.id.left_layout))));
        assertEquals("previousVideo.html", url(click(row(1).findViewById(R.id.right_layout))));
        Intent study = click(row(2).findViewById(R.id.left_layout));
        assertEquals("study.html", url(study));
        assertTrue(study.getBooleanExtra("study", false));
        assertEquals("information.html", url(click(row(2).findViewById(R.id.right_layout))));

        // The same view is clicked under four roles, so its target is chosen from the stored role
        // at each click, not at bind time.
        View progress = row(3).findViewById(R.id.left_layout);
        assertEquals("competitor.html?id=7", url(click(progress)));
        UserPrefs.setUserRole("leader");
        assertEquals("leader.html?id=7", url(click(progress)));
        UserPrefs.setUserRole("union_manager");
        assertEquals("adminActiveProcess.html", url(click(progress)));
        UserPrefs.setUserRole("consumer");
        assertNull(click(progress));
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());

        Intent mine = click(row(3).findViewById(R.id.right_layout));
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());

        View scan = fragment.getView().findViewById(R.id.scan);
        assertTrue(scan.getWidth() > 0 && scan.getHeight() > 0);
        assertEquals(QRCodeScanActivity.class.getName(), click(scan).getComponent().getClassName());
    }

    @Test
    public void feedRowsOpenTheirDetailAndSignUpOpensEnroll() throws Exception {
        startLoaded();
        // The video and web rows carry absolute addresses built from this API base property.
        String base = System.getProperty("jkwwt.api.url");
        assertEquals("liveDetail.html?id=7", url(click(row(4))));
        assertEquals("homeInformation.html?id=n-1", url(click(row(7))));
        // Both the video address and its title are URL-encoded as UTF-8 into the video page's
        // query.
        assertEquals("video.html?url=" + URLEncoder.encode(base + "replay/81.mp4", "UTF-8")
                + "&title=" + URLEncoder.encode("决赛第一组精彩回放", "UTF-8"), url(click(row(8))));
        Intent web = click(row(9));
        assertEquals(base + "pages/about.html", url(web));
        assertTrue(web.getBooleanExtra("typeUrl", false));
        Intent enroll = click(row(6).findViewById(R.id.sign_up_bt));
        assertEquals(WebActivity.class.getName(), enroll.getComponent().getClassName());
        assertEquals("enroll.html?activity_id=9", url(enroll));
    }

    @Test
    public void bannerLoopsWithDotsTurnsAndOpensTheTappedItem() {
        startLoaded();
        ConvenientBannerHomePage banner = (ConvenientBannerHomePage) row(0);
        View pager = banner.getViewPager();
        LoopPagerAdapter adapter = (LoopPagerAdapter) banner.getViewPager().getAdapter();
        // Two banner items looped 300 rounds give 600 pages, the same round count as in
        // LoopPagerAdapterTest.
        assertEquals(2, adapter.getRealCount());
        assertEquals(600, adapter.getCount());
        // Child 1 of the banner is the dot row, one dot per real item.
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());

        // A down and up at one point make a tap; the page shown at start is a live activity with a
        // group, so it opens the live video screen.
        touch(pager, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pager, MotionEvent.ACTION_UP, 50, 50);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnLineVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("activitiesLiveDetail.html?id=7&groupId=71", url(live));

        int page = banner.getViewPager().getCurrentItem();
        // Advancing the main looper's clock three seconds lets the banner turn once by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page + 1, banner.getViewPager().getCurrentItem());
        ImageView second = (ImageView) dots.getChildAt(1);
        // The second dot now uses the selected drawable, and a tap opens the second item's detail
        // page.
        assertEquals(R.drawable.point_selected, shadowOf(second.getDrawable()).getCreatedFromResId());
        touch(pager, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pager, MotionEvent.ACTION_UP, 50, 50);
        assertEquals("liveDetail.html?id=9", url(shadowOf(activity).getNextStartedActivity()));
    }
}
