package com.fenvilio.jkwwt.scan.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.fenvilio.jkwwt.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan on the main thread: starts the preview, hands frames to the decode thread until
 * one decodes, then reports it to the activity and waits for restart_preview.
 */
public final class CaptureHandler extends Handler {
    private final QRCodeScanActivity activity;
    private final DecodeThread decodeThread;
    /**
     * True from a frame request until decode_succeeded; restart_preview does nothing meanwhile.
     */
    private boolean decoding;

    public CaptureHandler(QRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // getHandler blocks until this thread's looper runs.
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Must come first: requestPreviewFrame does nothing unless the preview is running.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Cleared so that the next restart_preview asks for a new frame.
            decoding = false;
            Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // Keep decoding: ask for the next frame.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Stops the preview and waits for the decode thread to end; results still queued are dropped.
     */
    public void quitSynchronously() {
        CameraManager.get().stopPreview();
        // Ends the decode thread's looper; join then waits for the thread to end.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results posted before the quit, so the activity hears nothing after this.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (!decoding) {
            decoding = true;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            // The viewfinder is drawn only when a new round of decoding starts.
            activity.drawViewfinder();
        }
    }
}
