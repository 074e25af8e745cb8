/*
 * Toggles the clear button of UpdateNickNameActivity from the field's text after every edit.
 */
package com.fenvilio.jkwwt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows UpdateNickNameActivity's clear button while the field holds text.
 */
class NickNameTextWatcher implements TextWatcher {
    final UpdateNickNameActivity activity;

    NickNameTextWatcher(UpdateNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
