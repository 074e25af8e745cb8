package com.fenvilio.jkwwt.adapter;

import android.view.View;

/**
 * Forwards a tap on an image item as a selection toggle for the position captured at bind time.
 */
class ImageDeleteClickListener implements View.OnClickListener {
    final ActivityImageAdapter adapter;
    final int position;

    ImageDeleteClickListener(ActivityImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless a listener is set and the adapter is in edit mode.
        if (adapter.imageDeleteListener != null && adapter.editable) {
            adapter.imageDeleteListener.onToggleSelect(position);
        }
    }
}
