/*
 * Checks the loading dialog and its circle view on a real WebActivity built by Robolectric. The
 * dialog must show with the circle running and stop both on dismiss. The circle's arcs must fit a
 * square layout, and its animation must follow attaching to and detaching from the window.
 */
package com.fenvilio.common_module.views.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.fenvilio.common_module.views.CustomCircleLoadingView;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class,
            new Intent().putExtra("url", "")).setup().get();

    @Test
    public void loadingDialogShowsAndDismissesOnItsActivity() {
        activity.showLoading();
        // ShadowDialog hands back the dialog that showLoading just created.
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        CustomCircleLoadingView circle = dialog.findViewById(R.id.loading_view);
        assertTrue(dialog.isShowing());
        // Showing the dialog must start the circle's animation, and dismissing it must stop it.
        assertTrue(circle.isAnimating());
        activity.dismissLoading();
        assertFalse(dialog.isShowing());
        assertFalse(circle.isAnimating());
    }

    @Test
    public void circleFitsASquareViewAndRunsOnlyWhileAttached() {
        List<RectF> arcs = new ArrayList<>();
        // Records a copy of each oval passed to drawArc, so that a RectF the view reuses between
        // arcs cannot change what was recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new RectF(oval));
            }
        };
        CustomCircleLoadingView circle = new CustomCircleLoadingView(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(circle);
        // A 60x60 layout; only the horizontal edges of each arc are checked against it.
        circle.layout(0, 0, 60, 60);
        circle.draw(canvas);
        for (RectF arc : arcs) assertTrue(arc.toString(), arc.left >= 0 && arc.right <= 60);
        assertTrue(circle.isAnimating());
        // Detaching stops the animation and attaching again restarts it, so the circle runs only
        // while it is in the window.
        content.removeView(circle);
        assertFalse(circle.isAnimating());
        content.addView(circle);
        assertTrue(circle.isAnimating());
    }
}
