package com.aliyun.vodplayer.media;

/**
 * Stand-in for the video player SDK's local (URL) source, which is not served: holds the URL and
 * title its builder was given, for the player to prepare.
 */
public class AliyunLocalSource {
    private final String source;
    private final String title;

    AliyunLocalSource(String source, String title) {
        this.source = source;
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    /**
     * Collects a source's URL and title.
     */
    public static class AliyunLocalSourceBuilder {
        private String source;
        private String title;

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source, title);
        }
    }
}
