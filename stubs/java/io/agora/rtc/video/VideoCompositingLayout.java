/*
 * Stand-in for Agora RTC's CDN mixing layout (io.agora.rtc.video.VideoCompositingLayout): the
 * canvas and the users' windows on it, as the app's builder sets them.
 */
package io.agora.rtc.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoCompositingLayout {
    public final int canvasWidth;
    public final int canvasHeight;
    public final String backgroundColor;
    public final List<Region> regions;

    private VideoCompositingLayout(Builder builder) {
        canvasWidth = builder.canvasWidth;
        canvasHeight = builder.canvasHeight;
        backgroundColor = builder.backgroundColor;
        regions = Collections.unmodifiableList(new ArrayList<>(builder.regions));
    }

    public static class Region {
        public int uid;
        public double x;
        public double y;
        public double width;
        public double height;
        public double alpha = 1.0;
        public int zOrder;
        public int renderMode;

        public Region uid(int uid) {
            this.uid = uid;
            return this;
        }

        public Region position(double x, double y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Region size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Region alpha(double alpha) {
            this.alpha = alpha;
            return this;
        }

        public Region zOrder(int zOrder) {
            this.zOrder = zOrder;
            return this;
        }

        public Region renderMode(int renderMode) {
            this.renderMode = renderMode;
            return this;
        }
    }

    public static class Builder {
        private int canvasWidth;
        private int canvasHeight;
        private String backgroundColor;
        private final List<Region> regions = new ArrayList<>();

        public Builder setCanvas(int width, int height, String backgroundColor) {
            this.canvasWidth = width;
            this.canvasHeight = height;
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder addWindow(Region region) {
            regions.add(region);
            return this;
        }

        public VideoCompositingLayout create() {
            return new VideoCompositingLayout(this);
        }
    }
}
