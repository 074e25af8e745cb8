/*
 * Click listener that bindAppointment sets on each appointment card's row; it keeps the adapter
 * that created it.
 */
package com.fenvilio.jkwwt.adapter;

import android.view.View;

class PrizeItemClickListener implements View.OnClickListener {
    final PrizeAdapter adapter;

    PrizeItemClickListener(PrizeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
