/*
 * Turns connectivity broadcasts into the player view's two listener calls. The listener is set on
 * the view before this receiver is created and registered, and the view unregisters it in destroy.
 */
package com.fenvilio.liveplayer.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the player view's listener when the network is lost and when it is there again.
 */
class NetChangeReceiver extends BroadcastReceiver {
    final AliyunVodPlayerView view;
    /**
     * Starts false, so a connected broadcast before any loss reports reConnect as false.
     */
    private boolean lost;

    NetChangeReceiver(AliyunVodPlayerView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Reports whether a loss came before this connection, then clears the flag; a second
            // connected broadcast in a row reports false.
            view.netConnectedListener.onReNetConnected(lost);
            lost = false;
        } else {
            // Repeated disconnected broadcasts each call onNetUnConnected while the flag stays
            // true.
            lost = true;
            view.netConnectedListener.onNetUnConnected();
        }
    }
}
