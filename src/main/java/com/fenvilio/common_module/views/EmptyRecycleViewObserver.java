/*
 * Adapter observer that recomputes the empty state of its EmptyRecycleView when the whole data set
 * changes; range callbacks such as item inserts are not overridden.
 */
package com.fenvilio.common_module.views;

import android.support.v7.widget.RecyclerView;

class EmptyRecycleViewObserver extends RecyclerView.AdapterDataObserver {

    final EmptyRecycleView recyclerView;

    EmptyRecycleViewObserver(EmptyRecycleView view) {
        recyclerView = view;
    }

    @Override
    public void onChanged() {
        recyclerView.updateEmptyState();
    }

}
