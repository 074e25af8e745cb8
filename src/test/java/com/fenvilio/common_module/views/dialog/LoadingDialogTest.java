package com.fenvilio.common_module.views.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvilio.common_module.views.CustomCircleLoadingView;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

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
}
