package com.fenvilio.liveplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;

import app.util.ImageLoader;

/**
 * Player view: shows the poster until a source plays, plays it through the SDK player, switches
 * between small and full screen by turning the activity, and reports network changes.
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * Told when the network is lost and when it is there again.
     */
    public interface NetConnectedListener {
        void onReNetConnected(boolean reConnect);

        void onNetUnConnected();
    }

    private final AliyunVodPlayer player = new AliyunVodPlayer();
    private final ImageView posterView;
    private AliyunLocalSource localSource;
    /**
     * This holds the requested mode, which can differ from the activity's real orientation until
     * the configuration change arrives.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean liveStatus;
    NetConnectedListener netConnectedListener;
    private NetChangeReceiver netChangeReceiver;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterView = new ImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new ScreenModeClickListener(this));
    }

    /**
     * A live source resumes at the live edge: it is prepared again instead of continued.
     */
    public void setLiveStatus(boolean liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
        // The receiver is registered only once; later calls only swap the listener. destroy
        // unregisters it.
        if (netChangeReceiver == null) {
            netChangeReceiver = new NetChangeReceiver(this);
            getContext().registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void setDefaultPoster(String url) {
        ImageLoader.load(getContext(), url, posterView);
    }

    public void setLocalSource(AliyunLocalSource source) {
        localSource = source;
        // Start follows prepareAsync at once, and the poster is hidden without waiting for the
        // first frame.
        player.prepareAsync(source);
        player.start();
        posterView.setVisibility(GONE);
    }

    /**
     * After a reset, resumePlay does nothing until a new source is set, and the poster shows
     * again.
     */
    public void resetPlayer() {
        player.stop();
        localSource = null;
        posterView.setVisibility(VISIBLE);
    }

    public void resumePlay() {
        // There is nothing to resume when no source has been set since the last reset.
        if (localSource == null)
            return;
        if (liveStatus)
            player.prepareAsync(localSource);
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Turns the activity to landscape for full screen and back to portrait for small; the
     * activity moves the view on the configuration change that follows.
     */
    public void changeScreenMode(AliyunScreenMode mode) {
        // The mode is recorded before the turn, so getScreenMode reports the target mode at once.
        // The context must be an Activity, or the cast throws.
        screenMode = mode;
        ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void destroy() {
        player.release();
        // This unregisters only if setNetConnectedListener registered the receiver. Clearing the
        // field keeps a second destroy from unregistering twice.
        if (netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }
}
