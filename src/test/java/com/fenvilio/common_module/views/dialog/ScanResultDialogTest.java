/*
 * Checks how ScanResultDialog shows each scan status. A pending status shows only a waiting text,
 * and a final status shows title, content and button texts. Once a final result is shown, a later
 * pending is ignored. An unknown status shows the dialog unchanged, and the button tells the
 * listener and closes the dialog.
 */
package com.fenvilio.common_module.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanResultDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int confirms;
    /**
     * The listener only counts confirms, so a test can check that it ran exactly once.
     */
    private final ScanResultDialog dialog = new ScanResultDialog(activity, () -> confirms++);

    private TextView text(int id) {
        return dialog.findViewById(id);
    }

    private boolean visible(int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pendingWaitsUntilTheResultAndIsThenIgnored() {
        dialog.showResult("pending", "", "", "");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.verify_pending), text(R.id.waiting).getText().toString());
        // While pending, only the waiting text is visible: title, content, divider and button stay
        // hidden.
        assertFalse(visible(R.id.title) || visible(R.id.content) || visible(R.id.divider) || visible(R.id.bt_sure));

        dialog.showResult("approved", "Group A", "2020-08-23 09:00", "60");
        // A pending status that arrives after the approved result must not bring back the waiting
        // view or replace the texts.
        dialog.showResult("pending", "", "", "");
        assertFalse(visible(R.id.waiting));
        assertEquals(activity.getString(R.string.verify_approved), text(R.id.title).getText().toString());
        // The group, time and "60" fill the three places of competitor_info, in that order.
        assertEquals(activity.getString(R.string.competitor_info, "Group A", "2020-08-23 09:00", "60"),
                text(R.id.content).getText().toString());
        assertEquals(activity.getString(R.string.ok), text(R.id.bt_sure).getText().toString());
        assertTrue(visible(R.id.title) && visible(R.id.divider) && visible(R.id.bt_sure));
    }

    @Test
    public void eachFinalStatusShowsItsTexts() {
        // status, title (null: hidden), content, button
        Object[][] cases = {
                {"overed", null, R.string.complete, R.string.close},
                {"timeout", R.string.timeout, R.string.rescan, R.string.ok},
                {"not group", null, R.string.not_this_group, R.string.ok},
                {"abstention", null, R.string.abstention, R.string.close},
        };
        for (Object[] c : cases) {
            // A fresh dialog per row, with no listener, because these rows never press the button.
            ScanResultDialog dialog = new ScanResultDialog(activity, null);
            dialog.showResult((String) c[0], "", "", "");
            assertTrue(dialog.isShowing());
            TextView title = dialog.findViewById(R.id.title);
            // The status is the assertion message, so a failure names the row.
            assertEquals(c[0].toString(), c[1] != null, title.getVisibility() == View.VISIBLE);
            if (c[1] != null) {
                assertEquals(activity.getString((Integer) c[1]), title.getText().toString());
            }
            assertEquals(activity.getString((Integer) c[2]), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
            assertEquals(activity.getString((Integer) c[3]), ((TextView) dialog.findViewById(R.id.bt_sure)).getText().toString());
        }
    }

    @Test
    public void unknownStatusShowsTheDialogAsItIs() {
        dialog.showResult("other", "", "", "");
        assertTrue(dialog.isShowing());
        // Content stays empty, showing that no status text was applied.
        assertEquals("", text(R.id.content).getText().toString());
    }

    @Test
    public void confirmTellsTheListenerAndCloses() {
        dialog.showResult("timeout", "", "", "");
        // A click on the button must call the listener once and dismiss the dialog.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals(1, confirms);
        assertFalse(dialog.isShowing());
    }
}
