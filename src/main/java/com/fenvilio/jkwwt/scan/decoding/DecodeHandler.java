/*
 * Handler on the decode thread's looper. A decode message carries a frame's bytes, with width and
 * height in arg1 and arg2. One shared MultiFormatReader, set up with the hints given at
 * construction, reads the frame. The outcome is posted to the activity's capture handler as
 * decode_succeeded, with the result and a thumbnail bundle, or as decode_failed. A quit message
 * ends the looper, which lets the thread finish.
 */
package com.fenvilio.jkwwt.scan.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame on the decode thread and tells the capture handler how it went.
 */
final class DecodeHandler extends Handler {
    /**
     * Bundle key for the thumbnail bitmap; CaptureHandler reads it with the same constant.
     */
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final QRCodeScanActivity activity;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(QRCodeScanActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // myLooper is this thread's looper because the message is handled on it; quitting
            // makes Looper.loop return in DecodeThread.run.
            Looper.myLooper().quit();
        }
    }

    /**
     * Reads the whole frame (its luminance plane); a found code goes back with a greyscale
     * thumbnail of the frame.
     */
    private void decode(byte[] data, int width, int height) {
        // A crop from (0,0) with the full width and height keeps the whole frame; the final false
        // leaves it unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Reset after every attempt, found or not, so state kept by decodeWithState does not
            // carry over to the next frame.
            multiFormatReader.reset();
        }
        // With no capture handler there is no receiver, so the frame's outcome is dropped.
        Handler captureHandler = activity.getCaptureHandler();
        if (captureHandler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // renderThumbnail gives packed ARGB pixels of a reduced copy of the frame, which
            // createBitmap wraps as ARGB_8888.
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
