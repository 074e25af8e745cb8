/*
 * A generic RecyclerView adapter. Each row inflates the single itemLayout into a MenuHolder and is
 * filled by the subclass's convert. It then gets a MenuItemClickListener built from this adapter,
 * the holder and the bound position. The data list is kept by reference, so outside changes need a
 * notify call.
 */
package com.fenvilio.jkwwt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter with one item layout: the subclass binds each row in convert, and a tap on a row
 * goes to the item click listener.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<MenuHolder> {
    final Context context;
    final List<T> data;
    final int itemLayout;
    /**
     * May stay null; it is only set through setOnItemClickListener.
     */
    OnItemClickListener itemClickListener;

    public CommonAdapter(Context context, List<T> data, int itemLayout) {
        this.context = context;
        this.data = data;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public abstract void convert(MenuHolder holder, T item);

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        convert(holder, data.get(position));
        // A new listener is attached on every bind, carrying the position of that bind.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MenuHolder holder, Object item);
    }
}
