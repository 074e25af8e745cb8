package com.fenvilio.jkwwt.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Lays out count cells with the decoration and returns each cell's offsets (l, t, r, b). */
    private static Rect[] offsets(RecyclerView.LayoutManager manager, int count, int spacing, int edge) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(manager);
        list.addItemDecoration(new GridSpacingItemDecoration(spacing, edge));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Every cell is 40 high and as wide as the list.
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // At 300 by 1000 every cell fits. Seven cells in 3 columns make 3 rows of at most 40 + 18
        // each, so findViewByPosition finds them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        Rect[] result = new Rect[count];
        for (int i = 0; i < count; i++) {
            View cell = manager.findViewByPosition(i);
            // The layout manager holds the offsets that the decoration gave for each cell.
            result[i] = new Rect(manager.getLeftDecorationWidth(cell), manager.getTopDecorationHeight(cell),
                    manager.getRightDecorationWidth(cell), manager.getBottomDecorationHeight(cell));
        }
        return result;
    }

    @Test
    public void gridWithEdgesSharesTheRowGapAndPutsTheEdgeAroundTheOutside() {
        // 3 columns, spacing 10, edge 8: each cell gives up (2 * 10 + 2 * 8) / 3 = 12.
        Rect[] cells = offsets(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3), 7, 10, 8);
        // Each cell gives up 12. Column 0 takes the edge 8 on the left and keeps 4 on the right.
        // Column 1 takes 10 - 4 = 6 on the left and 6 on the right. Column 2 takes 4 on the left
        // and 8 on the right. Only the first row gets the top edge of 8. Rows that are not last
        // get a bottom of 10.
        assertEquals(new Rect(8, 8, 4, 10), cells[0]);
        assertEquals(new Rect(6, 8, 6, 10), cells[1]);
        assertEquals(new Rect(4, 8, 8, 10), cells[2]);
        assertEquals(new Rect(8, 0, 4, 10), cells[3]);
        // Cell 6 sits alone in the last row, so its bottom is the edge of 8, not the spacing.
        assertEquals(new Rect(8, 0, 4, 8), cells[6]);
        // A full last row also takes the bottom edge.
        cells = offsets(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3), 6, 10, 8);
        assertEquals(new Rect(8, 0, 4, 8), cells[3]);
        assertEquals(new Rect(4, 0, 8, 8), cells[5]);
    }

    @Test
    public void gridWithoutEdgesHasGapsOnlyBetweenCells() {
        Rect[] cells = offsets(new GridLayoutManager(RuntimeEnvironment.getApplication(), 2), 4, 10, 0);
        // With 2 columns and no edge, each cell gives up 10 / 2 = 5. The last row gets no bottom
        // offset.
        assertEquals(new Rect(0, 0, 5, 10), cells[0]);
        assertEquals(new Rect(5, 0, 0, 10), cells[1]);
        assertEquals(new Rect(0, 0, 5, 0), cells[2]);
        assertEquals(new Rect(5, 0, 0, 0), cells[3]);
    }

    @Test
    public void listPutsTheEdgeBeforeTheFirstAndAfterTheLastItem() {
        Rect[] cells = offsets(new LinearLayoutManager(RuntimeEnvironment.getApplication()), 3, 10, 8);
        // A list gets no side offsets. Only the first item gets the top edge. Items before the
        // last keep the spacing of 10 below, and the last keeps the edge of 8.
        assertEquals(new Rect(0, 8, 0, 10), cells[0]);
        assertEquals(new Rect(0, 0, 0, 10), cells[1]);
        assertEquals(new Rect(0, 0, 0, 8), cells[2]);
    }
}
