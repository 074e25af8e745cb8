/*
 * Checks that the sex screen starts with neither option marked when the gender extra is null, that
 * the marks are exclusive, and that saving sends the last choice.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserSexActivityTest {

    @Test
    public void marksTheChoiceAndSendsIt() {
        TestSupport.login();
        UpdateUserSexActivity activity = Robolectric.buildActivity(UpdateUserSexActivity.class,
                new Intent().putExtra("gender", (String) null)).setup().get();
        LinearLayout male = (LinearLayout) activity.findViewById(R.id.male);
        LinearLayout female = (LinearLayout) activity.findViewById(R.id.female);
        // Child 1 of each option row is its check mark, so visibility tells whether the option is
        // marked.
        assertEquals(View.GONE, male.getChildAt(1).getVisibility());
        assertEquals(View.GONE, female.getChildAt(1).getVisibility());

        male.performClick();
        assertEquals(View.VISIBLE, male.getChildAt(1).getVisibility());
        female.performClick();
        assertEquals(View.VISIBLE, female.getChildAt(1).getVisibility());
        // Choosing female clears the male mark, so at most one option is marked.
        assertEquals(View.GONE, male.getChildAt(1).getVisibility());

        activity.findViewById(R.id.right_bt).performClick();
        TestSupport.await(activity::isFinishing);
        // `ServerUser.fetch` reads back what the save stored on the server.
        assertEquals("female", ServerUser.fetch().mGender);
    }
}
