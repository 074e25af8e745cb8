/*
 * Computes per-item gaps for RecyclerView. Grid layouts get spacing between cells and edgeSpacing
 * on the outer borders. Linear layouts get spacing between items and edgeSpacing at both ends.
 * getItemOffsets reads the layout manager type, orientation, span count, adapter position and item
 * count, then hands them to the grid or linear helper. The helper fills outRect.
 */
package com.fenvilio.jkwwt.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int offset = 0;
    private int spacing;
    private int edgeSpacing;

    public GridSpacingItemDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    private void getItemOffsetsGrid(int orientation, int spanCount, Rect outRect, int position, int itemCount) {
        // Index across the span: the column in a vertical grid, the row in a horizontal one.
        int column = position % spanCount; // item column

        // left,top,right,bottom 四个方向
        float offset[] = new float[4];

        // Total gap across one line, split evenly per cell. Example: spanCount 3, spacing 10,
        // edgeSpacing 8 gives 10*2 + 16 = 36, so calculatedSpacing is 12.
        float offsetWidth = spacing * (spanCount - 1) + edgeSpacing * 2;
        float calculatedSpacing = offsetWidth / spanCount;

        // 垂直方向
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (edgeSpacing == 0) {
                // 不考虑边距
                float left = column * calculatedSpacing / (spanCount - 1);
                float right = calculatedSpacing - left;
                float top = 0;
                float bottom = spacing;

                // The last row, (itemCount - 1) / spanCount, takes no bottom gap.
                if ((itemCount - 1) / spanCount == position / spanCount) {
                    bottom = 0;
                }

                offset[0] = left;
                offset[1] = top;
                offset[2] = right;
                offset[3] = bottom;
            } else {
                // 考虑边距
                float left = 0;
                float right = 0;
                float top = 0;
                float bottom = spacing;

                // The first row takes the top edge. A grid with only one row matches this branch,
                // so it keeps the spacing bottom instead of the edge.
                if (position < spanCount) {
                    top = edgeSpacing;
                } else if ((itemCount - 1) / spanCount == position / spanCount) {
                    bottom = edgeSpacing;
                }

                // Left edge grows linearly from edgeSpacing in the first column; with the example
                // above columns get left 8, 6, 4 and right 4, 6, 8.
                left = edgeSpacing + (calculatedSpacing - edgeSpacing * 2) * column / (spanCount - 1);
                right = calculatedSpacing - left;

                offset[0] = left;
                offset[1] = top;
                offset[2] = right;
                offset[3] = bottom;
            }
        } else {
            // 水平方向
            if (edgeSpacing == 0) {
                // 不考虑边距
                float left = 0;
                float right = spacing;
                float top = column * calculatedSpacing / (spanCount - 1);
                float bottom = calculatedSpacing - top;

                // In horizontal grids a row of the span is a column of the scroll, so the last one
                // drops its trailing right gap.
                if ((itemCount - 1) / spanCount == position / spanCount) {
                    right = 0;
                }

                offset[0] = left;
                offset[1] = top;
                offset[2] = right;
                offset[3] = bottom;
            } else {
                // 考虑边距
                float left = 0;
                float right = spacing;
                float top = 0;
                float bottom = 0;

                // Mirrors the vertical case: the first column gets the left edge and the last
                // column gets the right edge instead of spacing.
                if (position < spanCount) {
                    left = edgeSpacing;
                } else if ((itemCount - 1) / spanCount == position / spanCount) {
                    right = edgeSpacing;
                }

                top = edgeSpacing + (calculatedSpacing - edgeSpacing * 2) * column / (spanCount - 1);
                bottom = calculatedSpacing - top;

                offset[0] = left;
                offset[1] = top;
                offset[2] = right;
                offset[3] = bottom;
            }
        }

        // The cast truncates toward zero, so fractional gaps can lose up to a pixel.
        outRect.set((int) offset[0], (int) offset[1], (int) offset[2], (int) offset[3]);

    }

    private void getItemOffsetsLinear(int orientation, Rect outRect, int position, int itemCount) {
        // The first item gets the leading edge plus spacing after it. The last item gets only the
        // trailing edge. With one item, position 0 wins and gets edge plus spacing.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // 水平
            if (position == 0) {
                outRect.set(edgeSpacing, 0, spacing, 0);
            } else if (position == itemCount - 1) {
                outRect.set(0, 0, edgeSpacing, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        } else {
            // 垂直
            if (position == 0) {
                outRect.set(0, edgeSpacing, 0, spacing);
            } else if (position == itemCount - 1) {
                outRect.set(0, 0, 0, edgeSpacing);
            } else {
                outRect.set(0, 0, 0, spacing);
            }


        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (layoutManager != null) {
            // GridLayoutManager is tested first because it extends LinearLayoutManager. Any other
            // manager leaves outRect unchanged.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                getItemOffsetsGrid(manager.getOrientation(), manager.getSpanCount(), outRect, position, itemCount);
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                getItemOffsetsLinear(manager.getOrientation(), outRect, position, itemCount);
            }
        }
    }
}
