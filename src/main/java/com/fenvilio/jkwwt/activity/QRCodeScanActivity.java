/*
 * Drives a camera QR scanner. When the activity resumes with camera permission, it attaches to the
 * preview surface, opens the shared CameraManager driver and creates a CaptureHandler that is
 * given this activity. handleDecode is the entry point for a decoded result: non-empty text is
 * sent to the server with scanQrcode, then the phone vibrates and scanning restarts after a
 * 3-second delay. onPause tears down the handler and the driver, so the next resume rebuilds them.
 * Confirming the ScanResultDialog opens a web page for the user's activity, and a message with
 * what 0 on ScanHandler triggers a server check of taskId.
 */
package com.fenvilio.jkwwt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.views.dialog.ScanResultDialog;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.scan.camera.CameraManager;
import com.fenvilio.jkwwt.scan.decoding.CaptureHandler;
import com.fenvilio.jkwwt.scan.decoding.InactivityTimer;
import com.fenvilio.jkwwt.util.ErrorToast;
import com.fenvilio.jkwwt.zxing.View.ScanView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.trello.rxlifecycle2.android.ActivityEvent;
import app.util.UserPrefs;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

public class QRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, ScanResultDialog.ConfirmListener {

    /**
     * Holds the activity only weakly; messages it receives run verifyScanResult while the activity
     * is alive.
     */
    ScanHandler handler = new ScanHandler(this);
    private InactivityTimer inactivityTimer;
    private ScanView scanView;
    private View backButton;
    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether setupPreview can open
     * the camera at once or must wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Created lazily by openCamera and nulled in onPause, so each resume gets a fresh one;
     * getCaptureHandler exposes it and may return null.
     */
    CaptureHandler captureHandler;
    private SurfaceView surfaceView;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    String taskId;
    ScanResultDialog confirmDialog;
    /**
     * Shared request code: onResume passes it when asking for permissions, and
     * onRequestPermissionsResult matches it in a case label, which compiles because it is a
     * constant.
     */
    public final int cameraRequestCode = 10001;

    /**
     * 验证扫描
     */
    private void verifyScanResult() {
        // Asks the server about taskId; the observer gets this activity for both arguments, and
        // the subscription is dropped on DESTROY.
        RequestHelper.getScanCallback(taskId
                , new ScanCallbackObserver(this, this)
                , bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 设置camera预览
     */
    private void setupPreview() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a live surface the camera opens immediately; otherwise this activity registers as
        // the callback and surfaceCreated opens it.
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            // 如果SurfaceView已经渲染完毕，会回调surfaceCreated，在surfaceCreated中调用openCamera()
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are cleared here, so a CaptureHandler made afterwards receives null formats and a
        // null character set.
        decodeFormats = null;
        characterSet = null;
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 打开相机
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // If opening the driver throws an IO or runtime exception, the method returns quietly
            // and no CaptureHandler is created, leaving the preview without decoding.
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps an existing handler when the camera is opened again, for example
        // after a permission grant.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    private void submitScanCode(String code) {
        RequestHelper.scanQrcode(code, new ScanResultObserver(this, this), bindUntilEvent(ActivityEvent.DESTROY));
    }

    final void initDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ScanResultDialog(this, this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded by hasSurface so a repeated callback does not open the driver twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // 初始化 CameraManager
        CameraManager.init(AppContext.getInstance());
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        scanView = (ScanView) findViewById(R.id.scan_view);
        backButton = findViewById(R.id.back_bt);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        backButton.setOnClickListener(new ScanCloseListener(this));
        initDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // Stops the decode handler first, then closes the driver; nulling the handler lets
            // openCamera build a new one on the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cameraRequestCode:
                // On a grant, the camera is opened directly with the SurfaceView's holder, without
                // going through setupPreview.
                if (ErrorToast.verifyPermissionResults(this, R.string.camera, grantResults)) {
                    SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    openCamera(surfaceHolder);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview setup runs only when the permission helper returns true; otherwise opening waits
        // for onRequestPermissionsResult.
        if (ErrorToast.requestPermissionsIfNeeded(this, cameraRequestCode, ErrorToast.PERMISSIONS))
            setupPreview();
    }

    @Override
    public void onConfirm() {
        // Needs the activity id stored in UserPrefs; when it is empty, a toast is shown and the
        // scanner stays open.
        String activityId = UserPrefs.getUserRoleActivityId();
        if (TextUtils.isEmpty(activityId)) {
            Toast.makeText(this, "活动ID不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds a relative page path, so id 42 gives competitor.html?id=42, which WebActivity
        // receives under url; the scanner then finishes.
        String url = "competitor.html?id=" + activityId;
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * 延迟重新开启扫描
     */
    private void restartScanDelayed() {
        // The Handler created here uses the calling thread's looper, and ScanRestartRunnable runs
        // 3000 ms later.
        new Handler().postDelayed(new ScanRestartRunnable(this), 3000);
    }

    /**
     * 处理解码
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        String result = rawResult.getText();
        // Empty text is not submitted, but the vibration and the delayed restart still happen.
        if (!TextUtils.isEmpty(result)) {
            submitScanCode(result);
        }
        vibrate();
        restartScanDelayed();
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public ScanView getScanView() {
        return scanView;
    }

    public void drawViewfinder() {
        scanView.drawViewfinder();
    }

    class ScanHandler extends Handler {
        private WeakReference<Activity> activityRef;

        ScanHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            // Returns early if the weakly held activity was collected or destroyed, so a late
            // message starts no request.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (message.what) {
                case 0:
                    QRCodeScanActivity.this.verifyScanResult();
                    break;
            }
        }
    }
}
