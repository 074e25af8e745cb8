/*
 * View holder that keeps its root view and sets up empty containers: one for views keyed by id,
 * and sets of ids for click, long-click and child views.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;
    /**
     * LinkedHashSet keeps ids in insertion order, while childIds is a plain HashSet with no order.
     */
    private final LinkedHashSet<Integer> clickIds;
    private final LinkedHashSet<Integer> longClickIds;
    private final HashSet<Integer> childIds;


    @Deprecated
    public View rootView;

    public BaseViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.views = new SparseArray<>();
        this.clickIds = new LinkedHashSet<>();
        this.longClickIds = new LinkedHashSet<>();
        this.childIds = new HashSet<>();


    }
}
