/*
 * Walks the nickname editor: prefill from the `nick_name` extra, the clear button, a save refused
 * by the server for an empty name, then a successful save. `ServerUser` confirms the stored value.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateNickNameActivityTest {

    @Test
    public void prefillsClearsAndSavesTheNickName() {
        TestSupport.login();
        UpdateNickNameActivity activity = Robolectric.buildActivity(UpdateNickNameActivity.class,
                new Intent().putExtra("nick_name", "李明")).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.nick_name);
        View clear = activity.findViewById(R.id.clear_bt);
        assertEquals("李明", edit.getText().toString());
        // Selection start 2 is the length of the two-character name, so the cursor sits at the end
        // of the prefilled text.
        assertEquals(2, edit.getSelectionStart());
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", edit.getText().toString());
        // The clear button hides itself once the field is empty.
        assertEquals(View.GONE, clear.getVisibility());
        // The empty name is sent as typed; the server's refusal is shown and the screen stays.
        activity.findViewById(R.id.right_bt).performClick();
        TestSupport.await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        edit.setText("小李");
        activity.findViewById(R.id.right_bt).performClick();
        // The screen finishes only after a successful save. The server copy is then read back to
        // confirm the new name.
        TestSupport.await(activity::isFinishing);
        assertEquals("小李", ServerUser.fetch().mNickName);
    }
}
