package com.fenvilio.liveplayer.widget;

import android.view.View;

/**
 * A tap on the player switches between small and full screen.
 */
class ScreenModeClickListener implements View.OnClickListener {
    final AliyunVodPlayerView view;

    ScreenModeClickListener(AliyunVodPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The toggle reads the recorded mode, so two taps before the rotation end where they
        // started.
        view.changeScreenMode(view.getScreenMode() == AliyunScreenMode.Small
                ? AliyunScreenMode.Full : AliyunScreenMode.Small);
    }
}
