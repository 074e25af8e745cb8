package com.fenvilio.common_module.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvilio.common_module.views.CustomCircleLoadingView;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndProgressDialogTest {

    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class,
            new Intent().putExtra("url", "")).setup().get();

    @Test
    public void loadingDialogShowsAndDismissesOnItsActivity() {
        activity.showLoading();
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        CustomCircleLoadingView circle = dialog.findViewById(R.id.loading_view);
        assertTrue(dialog.isShowing());
        assertTrue(circle.isAnimating());
        activity.dismissLoading();
        assertFalse(dialog.isShowing());
        assertFalse(circle.isAnimating());
    }

    @Test
    public void progressDialogShowsStepsFinishesAndDismisses() {
        boolean[] finished = new boolean[1];
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTotalCount(2);
        dialog.setFinishListener(() -> finished[0] = true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(40f, dialog.progressBar.getCurrentProgress(), 0.01f);
        dialog.completeProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100f, dialog.progressBar.getCurrentProgress(), 0.01f);
        assertTrue(finished[0]);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
