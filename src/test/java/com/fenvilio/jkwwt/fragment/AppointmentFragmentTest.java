/*
 * Logs in, opens the appointments screen and drives its liked-items list: the first two rows open
 * web pages by item kind, then the like button on the top row is pressed until nothing is left.
 * Each step waits for the adapter count, since the list loads and reloads asynchronously, and the
 * final check is that the empty view replaces the list.
 */
package com.fenvilio.jkwwt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.activity.ActivityAppointment;
import com.fenvilio.jkwwt.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppointmentFragmentTest {

    @Test
    public void likesListOpensRowsAndUnlikesUntilEmpty() {
        TestSupport.login();
        ActivityAppointment activity = Robolectric.buildActivity(ActivityAppointment.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAppointment.class)).setup().get();
        AppointmentFragment fragment = (AppointmentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.appointment_fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        View empty = fragment.getView().findViewById(R.id.empty_view);
        TestSupport.await(() -> fragment.adapter.getItemCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // A video opens its detail page, the other items their information page.
        assertEquals("previousVideoDetail.html?id=v-1", openedPage(activity, row(list, 0)));
        assertEquals("homeInformation.html?id=7", openedPage(activity, row(list, 1)));

        // Each un-like removes the item on the server, and the reload shows what is left.
        for (int left = 2; left >= 0; left--) {
            row(list, 0).findViewById(R.id.prize).performClick();
            // The loop counter changes, so the lambda needs a final copy of the expected count: 2,
            // then 1, then 0.
            final int expected = left;
            TestSupport.await(() -> fragment.adapter.getItemCount() == expected);
        }
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static View row(RecyclerView list, int position) {
        // Runs queued work so the RecyclerView has laid out the current data before the holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String openedPage(ActivityAppointment activity, View row) {
        row.findViewById(R.id.rootview).performClick();
        // Takes the intent this click queued; the assertion requires it to open the web activity
        // with the page in the "url" extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
