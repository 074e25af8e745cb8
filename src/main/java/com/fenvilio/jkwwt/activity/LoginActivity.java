package com.fenvilio.jkwwt.activity;

import android.os.Bundle;

/**
 * The login page: a web page screen whose back view closes it.
 */
public class LoginActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout may lack the back view; then no close listener is set.
        if (titleBackView != null) {
            titleBackView.setOnClickListener(new LoginCloseListener(this));
        }
    }
}
