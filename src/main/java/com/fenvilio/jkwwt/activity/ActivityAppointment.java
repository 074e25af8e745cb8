/*
 * Sets the likes title on the screen whose layout, activity_appointment, declares the likes
 * fragment.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;

import com.fenvilio.jkwwt.R;

/**
 * Hosts the likes fragment declared in the layout.
 */
public class ActivityAppointment extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the title is set once the base setup has run.
        setTitle(getString(R.string.my_likes));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment;
    }
}
