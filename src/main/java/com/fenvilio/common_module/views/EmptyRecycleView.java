/*
 * Toggles this list and a separate empty view so that exactly one of them shows, based on the
 * adapter's item count. One observer instance moves from the old adapter to the new one on each
 * setAdapter. setAdapter and setEmptyView both recompute the state, so they can be called in
 * either order.
 */
package com.fenvilio.common_module.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.adapter.BaseAdapter;

/**
 * 适配器没有数据时显示emptyview并隐藏自身，否则反之
 */
public class EmptyRecycleView extends RecyclerView {

    /**
     * Kept as a field so the same instance can later be unregistered from the adapter it was added
     * to.
     */
    private final AdapterDataObserver adapterObserver = new EmptyRecycleViewObserver(this);

    private View emptyView;


    public EmptyRecycleView(Context context) {
        super(context);
    }

    public EmptyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an empty view and an adapter exist; with 0 items the empty view
     * becomes VISIBLE and this list GONE.
     */
    final void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops the previous adapter's changes from toggling this view.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    /**
     * Has effect only when a BaseAdapter is already set, so it must be called after setAdapter.
     */
    public void setItemClickListener(BaseAdapter.Listener onChildItemClickListener) {
        Adapter adapter = getAdapter();
        if (adapter!=null && adapter instanceof BaseAdapter){
                ((BaseAdapter)adapter).setListener(onChildItemClickListener);
        }
    }
}
