/*
 * Checks the looping pager adapter: with looping on, three items repeat over 900 pages and any
 * page folds back to its item by remainder; with looping off, or with no items, the count is the
 * plain size.
 */
package com.fenvilio.jkwwt.convenientbanner.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvilio.jkwwt.convenientbanner.holder.Holder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoopPagerAdapterTest {

    @Test
    public void loopCountIs300RoundsAndPositionsFoldToItems() {
        final List<String> shown = new ArrayList<>();
        LoopPagerAdapter<String> adapter = new LoopPagerAdapter<>(() -> new Holder<String>() {
            @Override
            public View createView(Context context) {
                return new View(context);
            }

            @Override
            public void updateView(Context context, int position, String data) {
                shown.add(position + data);
            }
        }, Arrays.asList("a", "b", "c"));

        assertEquals(900, adapter.getCount());
        // 7 % 3 = 1 and 899 % 3 = 2, the last page landing on the last item.
        assertEquals(1, adapter.getRealPosition(7));
        assertEquals(2, adapter.getRealPosition(899));
        // Page 301 folds to 301 % 3 = 1, so the holder is asked to show item "b" at real position
        // 1.
        adapter.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 301);
        assertEquals(Arrays.asList("1b"), shown);

        adapter.setInfinite(false);
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void noItemsGiveNoPagesAndPositionZero() {
        // The holder creator is null; no page is instantiated here, so it is never called.
        LoopPagerAdapter<String> adapter = new LoopPagerAdapter<>(null, new ArrayList<String>());
        assertEquals(0, adapter.getCount());
        assertEquals(0, adapter.getRealPosition(5));
    }
}
