/*
 * Camera preview callback holding the handler and message code set by CameraManager; a delivered
 * frame goes out as one message carrying the preview width and height.
 */
package com.fenvilio.jkwwt.scan.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Sends one preview frame to the handler that asked for it.
 */
final class PreviewCallback implements Camera.PreviewCallback {
    private Handler handler;
    private int message;

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handler != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            // Clearing the handler turns later frames into no-ops until setHandler is called
            // again.
            handler = null;
        }
    }
}
