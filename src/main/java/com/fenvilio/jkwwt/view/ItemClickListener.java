/*
 * Forwards a row click, with the position captured at bind time, to the callback stored on the
 * adapter's outer popup, and does nothing when none is set.
 */
package com.fenvilio.jkwwt.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final FolderChoosePopup.FolderAdapter adapter;
    final int position;

    ItemClickListener(FolderChoosePopup.FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.popup.itemClickListener != null) {
            adapter.popup.itemClickListener.onItemClick(v, position);
        }
    }
}
