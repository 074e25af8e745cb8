package player;

import com.fenvilio.liveplayer.widget.AliyunVodPlayerView;

/**
 * Setup the player view needs before it plays.
 */
public class PlayerViewHelper {

    /**
     * Keeps the screen on while the player is shown.
     */
    public static void init(AliyunVodPlayerView view) {
        // The flag takes effect only while this view is shown in a window.
        view.setKeepScreenOn(true);
    }
}
