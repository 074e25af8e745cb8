package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class,
            new Intent().putExtra("url", "news.html")).setup().get();

    @Test
    public void onDataSetsOnlyAStringTitleOfType2() {
        TextView title = (TextView) activity.findViewById(R.id.titlebar_name);
        activity.onData(2, "Schedule");
        activity.onData(1, "Other");
        activity.onData(2, 7);
        activity.onData(2, null);
        assertEquals("Schedule", title.getText().toString());
    }

    @Test
    public void onActionClosesHidesLoadingAndTogglesTheRightImage() {
        View right = activity.findViewById(R.id.right_image);
        activity.onAction(4);
        assertEquals(View.VISIBLE, right.getVisibility());
        activity.onAction(5);
        assertEquals(View.GONE, right.getVisibility());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.onAction(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.onAction(9);
        assertFalse(activity.isFinishing());
        activity.onAction(1);
        assertTrue(activity.isFinishing());
    }
}
