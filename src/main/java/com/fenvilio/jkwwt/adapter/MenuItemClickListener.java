/*
 * Forwards a click to the adapter's itemClickListener with the stored holder and the data item at
 * the fixed position, read from the list at click time.
 */
package com.fenvilio.jkwwt.adapter;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuHolder holder;
    final CommonAdapter adapter;
    final int position;
    MenuItemClickListener(CommonAdapter adapter, MenuHolder menuHolder, int itemPosition) {
        this.adapter = adapter;
        this.holder = menuHolder;
        this.position = itemPosition;
    }
    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(holder, adapter.data.get(position));
    }
}
