/*
 * Drives the QR scanner against the camera shadow: the permission request and denial, and decoding
 * codes drawn into preview frames. It covers submitting codes to the ApiStandIn backend, showing
 * the answer in confirmDialog, the three-second pause before the next decode, and camera release
 * on close. Each test logs in first, and the after step tears down a scanner still alive. The
 * camera is read by reflection from the CameraManager singleton, and vibration marks a decoded
 * frame.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.scan.camera.CameraManager;
import com.fenvilio.jkwwt.util.ErrorToast;
import com.fenvilio.standin.ApiStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Pattern;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class QRCodeScanActivityTest {

    private ActivityController<QRCodeScanActivity> controller;
    private QRCodeScanActivity activity;

    @Before
    public void login() {
        TestSupport.login();
    }

    @After
    public void closeScanner() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(QRCodeScanActivity.class).setup();
        activity = controller.get();
    }

    /** Opens the scanner with the permissions granted and lets its preview surface appear. */
    private void openWithCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ErrorToast.PERMISSIONS);
        open();
        // The fake holder does not report a surface on its own, so the test delivers
        // surfaceCreated to every registered callback, letting the activity open the camera on
        // that surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static Camera camera() {
        // camera is a field of the CameraManager singleton; it is null until the activity opens
        // the camera.
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }

    /** Hands the camera a 640x480 NV21 preview frame showing a QR code of the text. */
    private static void showCode(String text) throws WriterException {
        int width = 640;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a 640x480 luma plane (307200 bytes) followed by interleaved chroma at half
        // that size, 460800 bytes in all. Filling with 0xff makes every pixel white; only luma
        // bytes are cleared for dark modules.
        byte[] frame = new byte[width * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    // The 300x300 code starts at column 170 and row 90, (640-300)/2 and
                    // (480-300)/2, so it sits centered in the luma plane.
                    frame[(y + 90) * width + x + 170] = 0;
                }
            }
        }
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private String dialogText(int id) {
        TextView view = activity.confirmDialog.findViewById(id);
        // Returns null when the view is hidden, so callers check visibility and text in one
        // comparison.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void asksForTheCameraAndOnceGrantedDecodesPreviewFrames() throws Exception {
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.cameraRequestCode, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertNull(camera());

        // The system's permission dialog pauses the screen and answers before it resumes.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A zero-filled array means PERMISSION_GRANTED for every requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // After resume, with the permission granted, the camera previews into the preview view's
        // surface holder.
        controller.resume();
        assertTrue(shadowOf(camera()).isPreviewing());
        assertSame(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder(), shadowOf(camera()).getPreviewDisplay());

        showCode(ApiStandIn.SCAN_OTHER_GROUP_CODE);
        // A code for another group still decodes, and the vibration shows the frame was read.
        TestSupport.await(this::vibrating);
    }

    @Test
    public void decodedCodeIsSubmittedAndItsTaskPolledUntilTheResult() throws Exception {
        openWithCamera();
        showCode(ApiStandIn.SCAN_TASK_CODE);
        // The dialog first shows the pending text while the task is polled.
        TestSupport.await(() -> activity.confirmDialog.isShowing());
        assertEquals(activity.getString(R.string.verify_pending), dialogText(R.id.waiting));

        // Once polling ends, content becomes visible and waiting is hidden.
        TestSupport.await(() -> dialogText(R.id.content) != null);
        assertEquals(activity.getString(R.string.verify_approved), dialogText(R.id.title));
        // group 71 of activity 7, its start time, and "60"
        String result = "组别：第一组\n开始时间：[-: 0-9]{19}\n时长：60分钟";
        // The start time may be any 19 characters of digits, dashes, colons and spaces, the length
        // of a yyyy-MM-dd HH:mm:ss value, so the exact time does not matter.
        assertTrue(dialogText(R.id.content), Pattern.matches(result, dialogText(R.id.content)));
        assertNull(dialogText(R.id.waiting));
    }

    @Test
    public void confirmOpensTheCompetitorPageOrToastsAMissingId() throws Exception {
        openWithCamera();
        showCode(ApiStandIn.SCAN_OVER_CODE);
        TestSupport.await(() -> activity.confirmDialog.isShowing());
        assertEquals(activity.getString(R.string.complete), dialogText(R.id.content));

        // An empty role activity id makes confirm show a toast and keep the scanner open; with id
        // 7 it opens competitor.html?id=7 and finishes.
        UserPrefs.setUserRoleActivityId("");
        activity.confirmDialog.findViewById(R.id.bt_sure).performClick();
        assertEquals("活动ID不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        UserPrefs.setUserRoleActivityId("7");
        activity.confirmDialog.findViewById(R.id.bt_sure).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("competitor.html?id=7", page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanningRestartsThreeSecondsAfterADecode() throws Exception {
        openWithCamera();
        showCode(ApiStandIn.SCAN_OTHER_GROUP_CODE);
        TestSupport.await(this::vibrating);

        // At 2500 ms after the decode the vibration has ended, and a frame shown then is ignored.
        // The sleep gives the decoding thread time to act before the looper idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(vibrating());
        showCode(ApiStandIn.SCAN_OTHER_GROUP_CODE);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vibrating());

        // Another 500 ms reaches three seconds, after which the same code decodes again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        showCode(ApiStandIn.SCAN_OTHER_GROUP_CODE);
        TestSupport.await(this::vibrating);
    }

    @Test
    public void aDeniedCameraShowsTheSettingsDialog() {
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for the first of the three results. That is enough to show the
        // settings dialog naming the camera and to leave the camera unopened.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0, 0});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.request_permission, activity.getString(R.string.camera)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(camera());
    }

    @Test
    public void closingTheScannerStopsTheCamera() {
        openWithCamera();
        Camera camera = camera();
        activity.findViewById(R.id.back_bt).performClick();
        assertTrue(activity.isFinishing());
        // Pausing, not destruction, releases the camera and clears captureHandler.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.captureHandler);
    }
}
