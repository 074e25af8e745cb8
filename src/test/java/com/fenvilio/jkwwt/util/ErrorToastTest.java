package com.fenvilio.jkwwt.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenvilio.jkwwt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorToastTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void asksOnlyForTheDeniedPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only CAMERA is granted, so the request lists just the two storage permissions in
        // PERMISSIONS order. A false result means a request was sent and the caller has to wait
        // for the result.
        assertFalse(ErrorToast.requestPermissionsIfNeeded(activity, 7, ErrorToast.PERMISSIONS));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(ErrorToast.PERMISSIONS);
        assertTrue(ErrorToast.requestPermissionsIfNeeded(activity, 8, ErrorToast.PERMISSIONS));
        // With every permission granted the result is true and no new request goes out, so the
        // last request still has code 7.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDenialShowsTheDialogThatOpensTheAppSettings() {
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; a single denial is enough to fail.
        assertFalse(ErrorToast.verifyPermissionResults(activity, R.string.camera, new int[]{0, -1}));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.request_permission, activity.getString(R.string.camera)),
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click is posted to the main looper; idling runs it before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantsPassAndAQuietCheckShowsNoDialog() {
        assertTrue(ErrorToast.verifyPermissionResults(activity, R.string.camera, new int[]{0, 0}));
        // An empty result array counts as granted.
        assertTrue(ErrorToast.verifyPermissionResults(activity, R.string.camera, new int[0]));
        // With notify false a denial fails without showing any dialog.
        assertFalse(ErrorToast.verifyPermissionResultsAndNotify(activity, false, R.string.camera, new int[]{-1}));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
