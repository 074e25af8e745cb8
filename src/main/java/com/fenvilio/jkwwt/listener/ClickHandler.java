package com.fenvilio.jkwwt.listener;

import android.view.View;

/**
 * Told about a click on a view of a list item, with the item's data.
 */
public interface ClickHandler {
    /**
     * data is typed Object; the handler casts it to the type it expects.
     */
    void onItemClick(View view, Object data);
}
