/*
 * Thread that runs its own looper with a DecodeHandler on it. The constructor builds the decode
 * hints: the given formats, or only QR_CODE when none are given, plus the character set when one
 * is passed. getHandler blocks its caller on a one-shot latch until run has created the handler.
 */
package com.fenvilio.jkwwt.scan.decoding;

import android.os.Handler;
import android.os.Looper;

import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, with QR codes as the default format.
 */
final class DecodeThread extends Thread {
    private final QRCodeScanActivity activity;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(QRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    /**
     * Waits until the thread's looper runs.
     */
    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and the current handler field, possibly still
            // null, is returned.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down after the handler exists and before loop, which blocks this thread until
        // quit.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
