package com.aliyun.vodplayer.media;

/**
 * Stand-in for the video player SDK's player, which is not served. A plain stand-in for a
 * renderer: it decodes and draws nothing; it keeps the prepared source and the play state.
 */
public class AliyunVodPlayer {
    private AliyunLocalSource source;
    private boolean playing;

    public void prepareAsync(AliyunLocalSource source) {
        this.source = source;
        playing = false;
    }

    /**
     * Plays only a prepared source that has a URL.
     */
    public void start() {
        playing = source != null && source.getSource() != null && !source.getSource().isEmpty();
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        stop();
        source = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
