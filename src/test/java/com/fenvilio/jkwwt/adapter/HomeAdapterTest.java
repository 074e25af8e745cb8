/*
 * Builds feed JSON with a chosen number of empty menus and feed entries, runs it through Gson into
 * the adapter, and checks the resulting row layout as a string of view types, one digit per row.
 * The second test binds a feed row whose item parsed as null and checks that no click handler gets
 * attached.
 */
package com.fenvilio.jkwwt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;

import com.fenvilio.common_module.retrofit.entity.NewActiveResultEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.adapter.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {

    /** Row types of an adapter fed with the given numbers of menus and feed items. */
    private static String types(int menus, int items) {
        // Each empty object becomes one entry, so three items give "feeds":[{},{},{}]; the comma
        // goes before every entry but the first.
        StringBuilder json = new StringBuilder("{\"menus\":[");
        for (int i = 0; i < menus; i++) json.append(i == 0 ? "{}" : ",{}");
        json.append("],\"feeds\":[");
        for (int i = 0; i < items; i++) json.append(i == 0 ? "{}" : ",{}");
        NewActiveResultEntity feed = new Gson().fromJson(json + "]}", NewActiveResultEntity.class);
        HomeAdapter adapter = new HomeAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        adapter.setMenuList(feed.mMenuList);
        adapter.setActivityList(feed.mItemList);
        StringBuilder types = new StringBuilder();
        // Every type seen here is a single digit, so the string has one character per row and can
        // be compared directly.
        for (int i = 0; i < adapter.getItemCount(); i++) types.append(adapter.getItemViewType(i));
        return types.toString();
    }

    @Test
    public void bannerFirstThenMenuPairsThenOneRowPerItemThenBottom() {
        assertEquals("0", types(0, 0));
        // 3 menus round up to 2 rows; with no items there is no bottom row.
        assertEquals("011", types(3, 0));
        // One item and no menus: banner, one feed row of type 3, then the bottom row 4, with no
        // menu row.
        assertEquals("034", types(0, 1));
        // 5 menus make ceil(5/2) = 3 rows of type 1, and the 3 items add three type-3 rows before
        // the bottom row.
        assertEquals("01113334", types(5, 3));
    }

    @Test
    public void aNullFeedItemBindsNothing() {
        HomeAdapter adapter = new HomeAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        adapter.setActivityList(new Gson().fromJson("{\"feeds\":[null]}", NewActiveResultEntity.class).mItemList);
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 3);
        // With no menus, position 1 is the first feed row, here the null item; position 0 is the
        // banner.
        adapter.onBindViewHolder(row, 1);
        assertFalse(row.itemView.hasOnClickListeners());
    }
}
