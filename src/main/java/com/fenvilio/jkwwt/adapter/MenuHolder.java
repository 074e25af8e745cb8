/*
 * View holder whose getView looks up a child by id on each call, with no caching.
 */
package com.fenvilio.jkwwt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one CommonAdapter row.
 */
public class MenuHolder extends RecyclerView.ViewHolder {

    public MenuHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // Returns null when the row has no view with that id.
        return itemView.findViewById(id);
    }
}
