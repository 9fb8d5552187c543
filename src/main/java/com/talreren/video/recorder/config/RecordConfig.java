/*
 * Holds fixed encoder values built through Builder, whose fields start at 30 fps, 3000 kbit/s, a
 * key frame every 5 s, profile 0, one channel and 720x1280 with no size cap. The constructor
 * copies them, scales width and height by one factor so the longer side fits maxSize, then rounds
 * each down to an even number.
 */
package com.talreren.video.recorder.config;

/**
 * Encoder settings of a recording: frame rate, bit rate (kbit/s), key-frame interval (s), codec
 * profile, audio channels, and the picture size, its longer side capped at maxSize.
 */
public class RecordConfig {

    public final int frameRate;
    public final int bitRate;
    public final int keyFrameInterval;
    public final int profile;
    public final int channelCount;
    public final int width;
    public final int height;
    public final int maxSize;

    /**
     * Reads the builder once; later setter calls change only configs built afterwards.
     */
    RecordConfig(Builder builder) {
        frameRate = builder.frameRate;
        bitRate = builder.bitRate;
        keyFrameInterval = builder.keyFrameInterval;
        profile = builder.profile;
        channelCount = builder.channelCount;
        maxSize = builder.maxSize;
        // Only ever shrinks: with maxSize 0 or below, or with both sides already within it, scale
        // is 1. Example: 1080x1920 with maxSize 1280 gives scale 0.667, so the result is 720x1280.
        float scale = maxSize > 0 && Math.max(builder.width, builder.height) > maxSize
                ? (float) maxSize / Math.max(builder.width, builder.height) : 1f;
        // Encoders want even sizes.
        width = Math.round(builder.width * scale) / 2 * 2;
        // Halving then doubling drops an odd side by one, so 721 becomes 720.
        height = Math.round(builder.height * scale) / 2 * 2;
    }

    public static class Builder {
        int frameRate = 30;
        int bitRate = 3000;
        int keyFrameInterval = 5;
        int profile;
        int channelCount = 1;
        int width = 720;
        int height = 1280;
        /**
         * 0 leaves the size uncapped.
         */
        int maxSize;

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setKeyFrameInterval(int keyFrameInterval) {
            this.keyFrameInterval = keyFrameInterval;
            return this;
        }

        public Builder setProfile(int profile) {
            this.profile = profile;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public RecordConfig build() {
            return new RecordConfig(this);
        }
    }
}
