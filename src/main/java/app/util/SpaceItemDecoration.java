/*
 * Adds a fixed bottom gap under every RecyclerView item except the first two adapter positions.
 */
package app.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State state) {

        // The super call zeroes outRect, so positions 0 and 1 get no offsets. An item with no
        // adapter position (-1) still gets the gap.
        super.getItemOffsets(outRect, view, parent, state);
        //除前两个格子外都设一个底部的间距
        if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1 ) {
            outRect.bottom = space;
        }
    }
}
