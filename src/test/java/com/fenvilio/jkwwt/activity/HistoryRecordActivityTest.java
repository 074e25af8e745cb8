/*
 * Fetches the competitor history from the ApiStandIn backend through RequestHelper, then opens
 * HistoryRecordActivity with that list the way the user center does. It checks the title and the
 * two rows it renders, including their award texts. The fetch answers off the main thread, so the
 * test polls with TestSupport.await before building the screen.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.HistroyRecordResultEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {

    @Test
    public void competitorHistoryListsTheRecordsWithTheirAwards() {
        TestSupport.login();
        AtomicReference<HistroyRecordResultEntity> history = new AtomicReference<>();
        // The second argument is an identity transformer, so the observable reaches the observer
        // unchanged; onNext only stores the response for the polling below.
        RequestHelper.getHistoryRecord(new SilentObserver<HistroyRecordResultEntity>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onNext(HistroyRecordResultEntity response) {
                history.set(response);
            }
        }, upstream -> upstream);
        TestSupport.await(() -> history.get() != null);

        // As the user center's competitor history row starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryRecordActivity.class);
        intent.putExtra("type", "competitor");
        intent.putExtra("data", history.get().mPlayerRecordList);
        HistoryRecordActivity activity = Robolectric.buildActivity(HistoryRecordActivity.class, intent).setup().get();
        // Idle once so the RecyclerView lays out and binds its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("参赛记录", ((TextView) activity.findViewById(R.id.titlebar_name)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The seed data gives two competitor records, and the row checks below rely on both being
        // bound.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(history.get().mPlayerRecordList.get(0).mActivity.mActivityTitle, text(first, R.id.activity_name));
        // The first record carries an award, so its reward image is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.reward_img).getVisibility());
        assertEquals("壹等奖", text(first, R.id.prize));
        assertEquals("叁等奖", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.prize));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
