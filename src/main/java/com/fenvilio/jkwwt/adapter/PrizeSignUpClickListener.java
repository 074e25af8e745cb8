/*
 * Click listener that bindAppointment sets on each appointment card's sign-up button; it keeps the
 * creating adapter.
 */
package com.fenvilio.jkwwt.adapter;

import android.view.View;

class PrizeSignUpClickListener implements View.OnClickListener {
    final PrizeAdapter adapter;

    PrizeSignUpClickListener(PrizeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
