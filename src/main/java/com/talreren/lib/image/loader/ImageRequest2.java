/*
 * Holds the options of one image request as plain values for a loader to read. The Builder writes
 * into a private instance, and build copies every field into a new one. Insets, Size and
 * BlurConfig group the corner radii, the target size and the blur settings. Fields without a
 * setter in the Builder keep their defaults in each build.
 */
package com.talreren.lib.image.loader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.talreren.lib.image.loader.api.LoadListener;

/**
 * The options of one image request, as the loader reads them (see FrescoImageLoader for what each
 * number means: rounding 1 rounds corners by the corner radii and 2 rounds as a circle; scaleType
 * is the image's scale type, placeholderScaleType the placeholder's and failure image's; the
 * border colour and width go to the rounding).
 */
public class ImageRequest2 {
    private Uri uri;
    private Uri thumbnailUri;
    private ImageView target;
    private LoadListener listener;
    private int placeholderRes;
    private Drawable placeholder;
    private int errorRes;
    private Drawable errorDrawable;
    private int placeholderScaleType;
    /**
     * 0 when not set: neither rounding 1 (corner radii) nor rounding 2 (circle).
     */
    private int rounding;
    private Insets cornerRadii;
    private int scaleType;
    private Size size;
    private BlurConfig blurConfig;
    /**
     * Left at 0.0 unless setMultiplier is called.
     */
    private float multiplier;
    private int borderColor;
    private int borderWidth;
    private boolean forceStaticImage;
    private boolean progressiveRendering;

    public Uri getUri() { return uri; }
    public Uri getThumbnailUri() { return thumbnailUri; }
    public ImageView getTarget() { return target; }
    public LoadListener getListener() { return listener; }
    public int getPlaceholderRes() { return placeholderRes; }
    public Drawable getPlaceholder() { return placeholder; }
    public int getErrorRes() { return errorRes; }
    public Drawable getErrorDrawable() { return errorDrawable; }
    public int getPlaceholderScaleType() { return placeholderScaleType; }
    public int getRounding() { return rounding; }
    public Insets getCornerRadii() { return cornerRadii; }
    public int getScaleType() { return scaleType; }
    public Size getSize() { return size; }
    public BlurConfig getBlurConfig() { return blurConfig; }
    public float getMultiplier() { return multiplier; }
    public int getBorderColor() { return borderColor; }
    public int getBorderWidth() { return borderWidth; }
    public boolean isForceStaticImage() { return forceStaticImage; }
    public boolean isProgressiveRendering() { return progressiveRendering; }

    /**
     * Each build copies the options set so far.
     */
    public static class Builder {
        /**
         * Collects the setter values; build reads it but never hands it out.
         */
        private final ImageRequest2 options = new ImageRequest2();

        public Builder setUri(Uri uri) { options.uri = uri; return this; }
        public Builder setTarget(ImageView target) { options.target = target; return this; }
        public Builder setListener(LoadListener listener) { options.listener = listener; return this; }
        public Builder setPlaceholderRes(int res) { options.placeholderRes = res; return this; }
        public Builder setPlaceholder(Drawable drawable) { options.placeholder = drawable; return this; }
        public Builder setErrorRes(int res) { options.errorRes = res; return this; }
        public Builder setRounding(int rounding) { options.rounding = rounding; return this; }
        public Builder setCornerRadii(Insets cornerRadii) { options.cornerRadii = cornerRadii; return this; }
        public Builder setScaleType(int scaleType) { options.scaleType = scaleType; return this; }
        public Builder setSize(Size size) { options.size = size; return this; }
        public Builder setBlurConfig(BlurConfig config) { options.blurConfig = config; return this; }
        public Builder setMultiplier(float multiplier) { options.multiplier = multiplier; return this; }
        public Builder setBorderColor(int borderColor) { options.borderColor = borderColor; return this; }
        public Builder setBorderWidth(int borderWidth) { options.borderWidth = borderWidth; return this; }
        public Builder setForceStaticImage(boolean forceStaticImage) { options.forceStaticImage = forceStaticImage; return this; }
        public Builder setProgressiveRendering(boolean progressiveRendering) { options.progressiveRendering = progressiveRendering; return this; }

        /** The placeholder and failure images keep their proportions inside the view (CENTER_INSIDE). */
        public Builder setPlaceholderCenterInside() { options.placeholderScaleType = 6; return this; }

        /**
         * The copy is shallow. Insets and Size have final fields, so sharing them is harmless, but
         * a BlurConfig is shared between all builds and its fields are public, so changing one
         * after build changes every request that holds it.
         */
        public ImageRequest2 build() {
            ImageRequest2 copy = new ImageRequest2();
            copy.uri = options.uri;
            copy.thumbnailUri = options.thumbnailUri;
            copy.target = options.target;
            copy.listener = options.listener;
            copy.placeholderRes = options.placeholderRes;
            copy.placeholder = options.placeholder;
            copy.errorRes = options.errorRes;
            copy.errorDrawable = options.errorDrawable;
            copy.placeholderScaleType = options.placeholderScaleType;
            copy.rounding = options.rounding;
            copy.cornerRadii = options.cornerRadii;
            copy.scaleType = options.scaleType;
            copy.size = options.size;
            copy.blurConfig = options.blurConfig;
            copy.multiplier = options.multiplier;
            copy.borderColor = options.borderColor;
            copy.borderWidth = options.borderWidth;
            copy.forceStaticImage = options.forceStaticImage;
            copy.progressiveRendering = options.progressiveRendering;
            return copy;
        }
    }

    public static class Insets {
        private final int topLeft;
        private final int bottomLeft;
        private final int topRight;
        private final int bottomRight;

        /**
         * One radius for all four corners, so new Insets(8) rounds every corner by 8.
         */
        public Insets(int all) {
            this(all, all, all, all);
        }

        /**
         * The order is topLeft, bottomLeft, topRight, bottomRight, which is not the clockwise
         * order, so arguments must be passed in this order.
         */
        public Insets(int topLeft, int bottomLeft, int topRight, int bottomRight) {
            this.topLeft = topLeft;
            this.bottomLeft = bottomLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
        }

        public int getTopLeft() { return topLeft; }
        public int getBottomLeft() { return bottomLeft; }
        public int getTopRight() { return topRight; }
        public int getBottomRight() { return bottomRight; }
    }

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    /**
     * Blur radius in pixels, and the scale the image is blurred at.
     */
    public static class BlurConfig {
        /**
         * A BlurConfig made with no arguments blurs with radius 10 at scale 1.
         */
        public int radius = 10;
        public float scale = 1f;

        public BlurConfig() {
        }

        /**
         * The scale keeps its default of 1.
         */
        public BlurConfig(int radius) {
            this.radius = radius;
        }

        public BlurConfig(int radius, float scale) {
            this.radius = radius;
            this.scale = scale;
        }
    }
}
