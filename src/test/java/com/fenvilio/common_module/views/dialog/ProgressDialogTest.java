/*
 * Checks ProgressDialog's progress steps for a run of four files and the bar's drawing. Progress
 * is driven through advanceProgress and completeProgress, and the main looper is idled after each
 * call so animated values settle before currentProgress is read.
 */
package com.fenvilio.common_module.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    private static void animate() {
        // Moves the main looper two seconds of simulated time ahead, so pending animation frames
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void filesShareEightyPercentEvenlyAndTheFinishFillsTheRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog(activity);
        // A one-slot array, so the lambda can record that the finish listener ran.
        boolean[] finished = {false};
        dialog.setFinishListener(() -> finished[0] = true);
        dialog.setTotalCount(4);
        dialog.show();
        animate();
        // Four files share 80 percent evenly, 20 each, and the bar is already at 20 once shown.
        assertEquals(20f, dialog.currentProgress, 0.01f);
        // One of four done: the 60 left are split over the three left.
        dialog.advanceProgress(1);
        animate();
        assertEquals(40f, dialog.currentProgress, 0.01f);
        dialog.advanceProgress(3);
        animate();
        // After the third file the bar reaches the 80 cap.
        assertEquals(80f, dialog.currentProgress, 0.01f);
        dialog.advanceProgress(4);
        animate();
        // Reporting the fourth file leaves the bar at 80 and does not call the finish listener;
        // only completeProgress does.
        assertEquals(80f, dialog.currentProgress, 0.01f);
        assertFalse(finished[0]);
        dialog.completeProgress();
        animate();
        // completeProgress fills the remaining 20 to reach 100 and then calls the finish listener.
        assertEquals(100f, dialog.currentProgress, 0.01f);
        assertTrue(finished[0]);
    }

    @Test
    public void barBuiltInCodeDrawsWithItsPaints() {
        List<Paint> paints = new ArrayList<>();
        // Records the paint of each round rect the bar draws.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                paints.add(paint);
            }
        };
        new CustomProgressBar(Robolectric.buildActivity(Activity.class).setup().get()).draw(canvas);
        // The bar, built in code without XML attributes, draws exactly two round rects, neither
        // with a null paint.
        assertEquals(2, paints.size());
        assertFalse(paints.contains(null));
    }
}
