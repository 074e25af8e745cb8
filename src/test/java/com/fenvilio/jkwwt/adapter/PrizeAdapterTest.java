/*
 * Feeds a prize adapter with four parsed items, two videos without a category, one activity and
 * one written post, and checks the tags, play button and counters each bound row gets. Rows are
 * bound by hand through onCreateViewHolder and onBindViewHolder, except in the mode test, where a
 * real RecyclerView lays the rows out so the holder class chosen per mode can be read back after
 * showAppointments and showPrizes.
 */
package com.fenvilio.jkwwt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.entity.PrizeListResultEntity;
import com.fenvilio.jkwwt.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.adapter.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
public class PrizeAdapterTest {

    /**
     * Items without a category are expected to be tagged as videos, the second has an empty cover,
     * and the written item carries its image only inside HTML content.
     */
    private static final String ITEMS = "{\"items\":["
            + "{\"id\":\"v1\",\"video_id\":\"vid\",\"cover_url\":\"http://img.example/c.png\",\"likes\":\"3\",\"browse_frequency\":\"12\",\"nums\":\"0\"},"
            + "{\"id\":\"v2\",\"video_id\":\"vid2\",\"cover_url\":\"\",\"likes\":\"1\",\"browse_frequency\":\"4\"},"
            + "{\"id\":\"a1\",\"category\":\"activity\",\"host\":\"http://img.example/\",\"poster\":\"p.png\",\"likes\":\"2\",\"nums\":\"5\",\"browse_frequency\":\"9\"},"
            + "{\"id\":\"w1\",\"category\":\"write\",\"content\":\"<p><img src=\\\"http://img.example/w.png\\\"></p>\",\"likes\":\"7\",\"nums\":\"6\"}]}";

    /**
     * A set-up activity supplies a themed context for inflating rows and, in the mode test, a
     * window the RecyclerView can be attached to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<PrizeListResultEntity.PrizeEntity> items =
            new Gson().fromJson(ITEMS, PrizeListResultEntity.class).mItemList;

    private BaseViewHolder bind(PrizeAdapter adapter, int position) {
        // A fresh holder per call, so each assertion sees only what one bind wrote.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static int playVisibility(BaseViewHolder holder) {
        return holder.itemView.findViewById(R.id.player_bt).getVisibility();
    }

    @Test
    public void videosAndNewsAreTaggedAndCountedByTheirType() {
        View.OnClickListener listener = v -> { };
        PrizeAdapter adapter = new PrizeAdapter(activity, null);
        adapter.setClickListener(listener);
        adapter.setData(items, true);
        assertEquals(4, adapter.getItemCount());

        BaseViewHolder video = bind(adapter, 0);
        // The row root carries the item id as its plain tag and the kind under R.id.item_type.
        View row = video.itemView.findViewById(R.id.rootview);
        assertEquals("video", row.getTag(R.id.item_type));
        assertEquals("v1", row.getTag());
        assertSame(items.get(0), video.itemView.findViewById(R.id.prize).getTag());
        assertEquals(View.VISIBLE, playVisibility(video));
        // Videos count views from browse_frequency (12), not nums (0), and show likes (3) as the
        // prize count.
        assertEquals("12", text(video, R.id.view_value));
        assertEquals("3", text(video, R.id.prize_value));

        // A video without a cover image shows no play button.
        assertEquals(View.GONE, playVisibility(bind(adapter, 1)));

        BaseViewHolder activityItem = bind(adapter, 2);
        assertEquals("news", activityItem.itemView.findViewById(R.id.rootview).getTag(R.id.item_type));
        assertEquals(View.GONE, playVisibility(activityItem));
        // Activities count views from nums (5), not browse_frequency (9).
        assertEquals("5", text(activityItem, R.id.view_value));

        BaseViewHolder written = bind(adapter, 3);
        assertEquals("news", written.itemView.findViewById(R.id.rootview).getTag(R.id.item_type));
        // The written item has no browse_frequency, so its view count comes from nums (6) and its
        // prize count from likes (7).
        assertEquals("6", text(written, R.id.view_value));
        assertEquals("7", text(written, R.id.prize_value));
    }

    private static Object firstHolder(RecyclerView list) {
        // Idling the main looper runs the pending layout pass; before it,
        // findViewHolderForAdapterPosition can return null or a holder from the previous mode.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void eachModeBindsItsOwnKindOfRow() {
        PrizeAdapter adapter = new PrizeAdapter(activity, null);
        adapter.setData(items, true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the list as content view attaches it to a window, which it needs before it lays
        // out any rows.
        activity.setContentView(list);
        assertTrue(firstHolder(list) instanceof PrizeAdapter.PrizeViewHolder);
        adapter.showAppointments();
        assertTrue(firstHolder(list) instanceof PrizeAdapter.AppointmentViewHolder);
        adapter.showPrizes();
        assertTrue(firstHolder(list) instanceof PrizeAdapter.PrizeViewHolder);
    }
}
