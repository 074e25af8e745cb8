/*
 * Checks that the phone screen prefills the number from its extra and that tapping send starts a
 * per-second countdown that disables the button until it ends.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {

    @Test
    public void prefillsThePhoneAndCountsDownAfterSend() {
        UpdatePhoneActivity activity = Robolectric.buildActivity(UpdatePhoneActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        TextView send = (TextView) activity.findViewById(R.id.send_sms);

        send.performClick();
        // Idling 1 ms runs the first tick, which shows 60 seconds and disables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("重发验证码60s", send.getText().toString());
        assertFalse(send.isEnabled());
        // After about 30.5 s the label shows 30 (60 − 30 elapsed ticks). The extra half second
        // keeps the check away from a tick boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
        assertEquals("重发验证码30s", send.getText().toString());

        // At about 60.5 s in total the countdown has ended, so the label switches to the resend
        // text and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
