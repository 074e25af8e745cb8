package com.fenvilio.jkwwt.adapter;

import android.view.View;

/**
 * Selects or deselects the picker image at the position captured at bind time.
 */
class ImageSelectClickListener implements View.OnClickListener {
    final ImageSelectAdapter adapter;
    /**
     * Fixed at bind time; each bind creates a new listener with the current position.
     */
    final int position;

    ImageSelectClickListener(ImageSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(v, position);
    }
}
