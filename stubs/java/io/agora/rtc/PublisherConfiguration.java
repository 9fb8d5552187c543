/*
 * Stand-in for Agora RTC's CDN publishing settings (io.agora.rtc.PublisherConfiguration): what the
 * app's builder sets, kept as given.
 */
package io.agora.rtc;

public class PublisherConfiguration {
    public final boolean owner;
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public final int lifeCycle;
    public final String publishUrl;

    private PublisherConfiguration(Builder builder) {
        owner = builder.owner;
        width = builder.width;
        height = builder.height;
        frameRate = builder.frameRate;
        bitRate = builder.bitRate;
        lifeCycle = builder.lifeCycle;
        publishUrl = builder.publishUrl;
    }

    public static class Builder {
        private boolean owner;
        private int width;
        private int height;
        private int frameRate;
        private int bitRate;
        private int lifeCycle;
        private String publishUrl;

        public Builder owner(boolean owner) {
            this.owner = owner;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder bitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder streamLifeCycle(int lifeCycle) {
            this.lifeCycle = lifeCycle;
            return this;
        }

        public Builder publishUrl(String url) {
            this.publishUrl = url;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
