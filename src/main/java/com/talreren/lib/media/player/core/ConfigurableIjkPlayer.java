/*
 * Builds a MediaPlayerWrapper backed by an IjkMediaPlayer and applies player, format and codec
 * options taken from a PlayerConfig. The constructor gives the raw player to the base class and
 * copies it into a private player field. configure sets options through that field, may swap the
 * field for a TextureMediaPlayer wrapping it, then applies mute, looping, screen-on and custom
 * options. Base-class methods keep using the raw player, while setVolumeMuted and configure's
 * later settings act on the field.
 */
package com.talreren.lib.media.player.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

import com.talreren.lib.media.player.config.PlayerConfig;

/**
 * 可配置的IjkPlayer的包装类
 */
public class ConfigurableIjkPlayer extends MediaPlayerWrapper {

    public ConfigurableIjkPlayer() {
        super(new IjkMediaPlayer());
        initLogLevel();
        initDefaults();
        // The private field starts as the same object the base class holds; configure may replace
        // it later.
        player = getMediaPlayer();
    }

    private void initLogLevel() {
        // A static call, so every construction resets the ijk library's native log level for the
        // whole process.
        IjkMediaPlayer.native_setLogLevel(3);
    }

    private void initDefaults() {
    }

    /**
     * Acts on the private field, which after configure may be the TextureMediaPlayer wrapper; does
     * nothing if that field is null.
     */
    public void setVolumeMuted(boolean isMuted) {
        if (player != null) {
            if (isMuted) {
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
        }
    }


    /**
     * A null config is stored and nothing else changes; returns this so calls can be chained.
     */
    public ConfigurableIjkPlayer configure(PlayerConfig playerConfig) {
        this.config = playerConfig;

        if (playerConfig != null) {
            // These casts rely on the field still being the IjkMediaPlayer, which holds because
            // the TextureMediaPlayer swap comes later.
            if (playerConfig.isMediaCodecEnabled()) {
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",
                        1);

                // The auto-rotate and resolution-change options are set only when mediacodec is
                // on; with it off they keep the library defaults.
                if (playerConfig.isAutoRotate()) {
                    ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            1);
                } else {
                    ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate", 0);
                }

                if (playerConfig.isResolutionChangeHandled()) {
                    ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change", 1);
                } else {
                    ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-handle-resolution-change", 0);
                }
            } else {
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",
                        0);
            }

            if (playerConfig.isOpenSlesEnabled()) {
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles",
                        1);
            } else {
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles",
                        0);
            }

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                    playerConfig.getOverlayFormat());

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "start-on-prepared", 0);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "http-detect-range-support", 0);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,
                    "skip_loop_filter", 48);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "analyzemaxduration", 100L);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 32L);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets",
                    1L);

            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "packet-buffering", 0L);

            // The options above are applied on every non-null configure whatever the config says.
            // From here on setVolumeMuted, setLooping and setScreenOnWhilePlaying act through the
            // TextureMediaPlayer, while getMediaPlayer() still returns the raw IjkMediaPlayer.
            if (playerConfig.isUseTextureView()) {
                player = new TextureMediaPlayer(this.player);
            }

            // Runs on every configure, so a config whose isMuted is false sets the volume back to
            // 1 on both channels.
            this.setVolumeMuted(playerConfig.isMuted());
            player.setLooping(playerConfig.isLooping());
            player.setScreenOnWhilePlaying(true);

            // Uses getMediaPlayer() so the IjkMediaPlayer cast targets the base-class player
            // rather than a possible TextureMediaPlayer. These run after the fixed options, so an
            // entry with the same category and name is set last.
            if (playerConfig.getOptions() != null && !playerConfig.getOptions().isEmpty()) {
                for (PlayerConfig.OptionEntry option : playerConfig.getOptions()) {
                    if (option == null) {
                        continue;
                    }

                    // A non-null stringValue takes precedence; otherwise longValue is sent, and
                    // null entries are skipped.
                    String value = option.stringValue;
                    if (value != null) {
                        ((IjkMediaPlayer) getMediaPlayer()).setOption(option.category, option.name, value);
                    } else {
                        ((IjkMediaPlayer) getMediaPlayer()).setOption(option.category, option.name,
                                option.longValue);
                    }
                }
            }
        }

        return this;
    }


    /**
     * Holds the last value given to configure, null included.
     */
    private PlayerConfig config;
    /**
     * Target of the volume, looping and screen-on settings: either the base-class IjkMediaPlayer
     * or a TextureMediaPlayer around it.
     */
    private IMediaPlayer player;
}
