/*
 * Player setup flags, a pixel format and raw player options, filled through Builder and read by a
 * player that configures itself from them. Builder writes straight into a single PlayerConfig, and
 * build hands back that same object.
 */
package com.talreren.lib.media.player.config;

import java.util.ArrayList;
import java.util.List;

/**
 * How a player is set up (ConfigurableIjkPlayer.configure reads it); built with Builder.
 */
public class PlayerConfig {
    private boolean mediaCodecEnabled;
    private boolean autoRotate;
    private boolean resolutionChangeHandled;
    private boolean openSlesEnabled;
    private boolean useTextureView;
    private boolean detachedSurfaceTexture;
    /**
     * Read as a flag only; there is no data source here.
     */
    private boolean mediaDataSource;
    private boolean backgroundPlay;
    private boolean noView;
    private boolean looping;
    private boolean muted;
    /**
     * 0 unless setPixelFormat is called.
     */
    private int overlayFormat;
    /**
     * No Builder method adds entries, so entries are added to the list getOptions returns.
     */
    private final List<OptionEntry> options = new ArrayList<>();

    public boolean isMediaCodecEnabled() { return mediaCodecEnabled; }
    public boolean isAutoRotate() { return autoRotate; }
    public boolean isResolutionChangeHandled() { return resolutionChangeHandled; }
    public boolean isOpenSlesEnabled() { return openSlesEnabled; }
    public boolean isUseTextureView() { return useTextureView; }
    public boolean isDetachedSurfaceTexture() { return detachedSurfaceTexture; }
    public boolean isMediaDataSource() { return mediaDataSource; }
    public boolean isBackgroundPlay() { return backgroundPlay; }
    public boolean isNoView() { return noView; }
    public boolean isLooping() { return looping; }
    public boolean isMuted() { return muted; }
    /** the player's pixel format as a fourcc, e.g. 842225234 for RV32 */
    public int getOverlayFormat() { return overlayFormat; }
    /**
     * Returns the live list, not a copy, so adding to it changes this config.
     */
    public List<OptionEntry> getOptions() { return options; }

    /**
     * A player option by category (IjkMediaPlayer.OPT_CATEGORY_*) and name, with a text or a
     * number value.
     */
    public static class OptionEntry {
        /**
         * The category groups the option for the player (format, codec, player and so on, by the
         * IjkMediaPlayer constants).
         */
        public int category;
        public String name;
        /**
         * An entry holds both a text and a number field, and which one is used is left to the code
         * that reads it.
         */
        public String stringValue;
        public long longValue;
    }

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder setUseMediaCodec(boolean enabled) { config.mediaCodecEnabled = enabled; return this; }
        public Builder setMediaCodecAutoRotate(boolean enabled) { config.autoRotate = enabled; return this; }
        public Builder setMediaCodecHandleResolutionChange(boolean enabled) { config.resolutionChangeHandled = enabled; return this; }
        public Builder setUseOpenSLES(boolean enabled) { config.openSlesEnabled = enabled; return this; }
        /**
         * Same as setUseOpenSLES.
         */
        public Builder setOpenSLES(boolean enabled) { return setUseOpenSLES(enabled); }
        /**
         * This flag is kept as useTextureView.
         */
        public Builder setEnableSurfaceTexture(boolean enabled) { config.useTextureView = enabled; return this; }
        public Builder setDetachedSurfaceTexture(boolean enabled) { config.detachedSurfaceTexture = enabled; return this; }
        public Builder setMediaDataSource(boolean enabled) { config.mediaDataSource = enabled; return this; }
        /**
         * Stored as the overlay format, a fourcc value as getOverlayFormat describes.
         */
        public Builder setPixelFormat(int format) { config.overlayFormat = format; return this; }
        public Builder setBackgroundPlay(boolean enabled) { config.backgroundPlay = enabled; return this; }
        public Builder setNoView(boolean enabled) { config.noView = enabled; return this; }
        public Builder setLooping(boolean looping) { config.looping = looping; return this; }
        public Builder setMute(boolean mute) { config.muted = mute; return this; }

        /**
         * Returns the builder's own object rather than a copy, so setters called after build still
         * change the returned config, and building twice gives the same instance.
         */
        public PlayerConfig build() {
            return config;
        }
    }
}
