package com.fenvilio.jkwwt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.activity.ActivityAppointment;
import com.fenvilio.jkwwt.activity.ActivityUploadImages;
import com.fenvilio.jkwwt.activity.HistoryRecordActivity;
import com.fenvilio.jkwwt.activity.MineActivity;
import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.fenvilio.jkwwt.activity.SettingActivity;
import com.fenvilio.jkwwt.activity.UserInfoActivity;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.UserHolder;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /**
     * Builds and resumes MineActivity, then waits through TestSupport.await until the fragment
     * holds the user info, so callers start from a screen whose profile has loaded.
     */
    private static MineActivity open() {
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        UserCenterFragment fragment = fragment(activity);
        TestSupport.await(() -> fragment.userInfo != null);
        return activity;
    }

    private static UserCenterFragment fragment(MineActivity activity) {
        // Gives null when no fragment sits under R.id.mine_fragment, and the callers would then
        // fail with a NullPointerException.
        return (UserCenterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mine_fragment);
    }

    private static Intent click(MineActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Robolectric removes the intent from its queue as it returns it, so each click is read
        // exactly once; a click that starts nothing gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names, so the intent must be explicit; an intent with no component makes
        // this throw rather than fail the assert.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void competitorSeesProfileBadgeAndOpensEachRow() {
        TestSupport.login();
        MineActivity activity = open();
        UserCenterFragment fragment = fragment(activity);
        TextView badge = (TextView) activity.findViewById(R.id.unread_count);
        // open() waits only for the user info; the history and the unread badge arrive separately
        // and must both be in place before the asserts below.
        TestSupport.await(() -> fragment.historyRecord != null && badge.getVisibility() == View.VISIBLE);

        assertEquals("李明", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        // The profile load is expected to fill UserPrefs and UserHolder as well as the view.
        assertEquals("501", UserPrefs.getUnionUserId());
        assertEquals("李明", UserHolder.getUserInfo().mNickName);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_history_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.leader_history_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upload_image).getVisibility());

        Intent history = click(activity, R.id.player_history_layout);
        assertOpens(HistoryRecordActivity.class, history);
        assertEquals("competitor", history.getStringExtra("type"));
        assertEquals(2, ((List<?>) history.getSerializableExtra("data")).size());
        Intent message = click(activity, R.id.message);
        assertOpens(WebActivity.class, message);
        assertEquals("myNews.html", message.getStringExtra("url"));
        // Opening the message page hides the unread badge.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("aboutUs.html", click(activity, R.id.about_us).getStringExtra("url"));
        assertOpens(QRCodeScanActivity.class, click(activity, R.id.scan));
        assertOpens(SettingActivity.class, click(activity, R.id.layout_setting));
        assertOpens(ActivityAppointment.class, click(activity, R.id.appointment));
        Intent info = click(activity, R.id.user_info);
        assertOpens(UserInfoActivity.class, info);
        assertTrue(info.hasExtra("user_info"));
        // Without a loaded history the row opens the history with no records.
        fragment.historyRecord = null;
        Intent empty = click(activity, R.id.player_history_layout);
        assertOpens(HistoryRecordActivity.class, empty);
        assertNull(empty.getSerializableExtra("data"));
    }

    @Test
    public void leaderAndUnionManagerSeeTheirRows() {
        TestSupport.login();
        // Setting the token after login makes the leader the user that open() loads.
        UserPrefs.setUserToken(ApiStandIn.LEADER_TOKEN);
        MineActivity leader = open();
        // open() waits for the user info only, and the leader row depends on the history.
        TestSupport.await(() -> fragment(leader).historyRecord != null);
        assertEquals(View.VISIBLE, leader.findViewById(R.id.leader_history_layout).getVisibility());
        assertEquals(View.GONE, leader.findViewById(R.id.player_history_layout).getVisibility());
        assertEquals(View.GONE, leader.findViewById(R.id.scan).getVisibility());
        Intent history = click(leader, R.id.leader_history_layout);
        assertEquals("leader", history.getStringExtra("type"));
        assertEquals(1, ((List<?>) history.getSerializableExtra("data")).size());

        // A fresh activity picks up the manager token; no wait for history is needed because
        // neither history row shows.
        UserPrefs.setUserToken(ApiStandIn.MANAGER_TOKEN);
        MineActivity manager = open();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.upload_image).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.leader_history_layout).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.player_history_layout).getVisibility());
        assertOpens(ActivityUploadImages.class, click(manager, R.id.upload_image));
    }
}
