package com.fenvilio.jkwwt.scan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Owns the one camera of the scanner: opens it on a preview surface, runs the preview and hands
 * single preview frames to the decoder.
 */
public final class CameraManager {

    /**
     * init must run before get; until then get returns null.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        // Only the context from the first init call is kept; later calls are ignored.
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera once and shows its preview on the given surface, turned to the screen.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // Later calls keep the open camera and do not attach a new surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open() returns null when the device has no back-facing camera.
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // The rotation is 0 to 3 quarter turns: 0 gives 90, 1 gives 0, 2 gives 270 and 3 gives
            // 180 degrees.
            camera.setDisplayOrientation((450 - rotation * 90) % 360);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopped first so the frame callback and its handler are cleared before release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        // The previewing flag makes repeated start and stop calls do nothing.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Once stopped, no pending frame can reach the decode handler.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with the frame's width and
     * height as arg1 and arg2 and its bytes as obj.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Ignored while closed or stopped; the caller then gets no frame.
        if (camera != null && previewing) {
            // The handler is set before the callback is registered, so the next frame finds its
            // target.
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
