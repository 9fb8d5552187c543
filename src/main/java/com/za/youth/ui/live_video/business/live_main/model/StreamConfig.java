/*
 * Stream settings where each getter replaces an unset value of 0 with a default: 256x360 at 15 fps
 * and bitrate 220, so a partly filled config still gives usable values.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.talreren.network.model.UniqueKeyModel;

public class StreamConfig extends UniqueKeyModel {

    public int width;
    public int height;
    public int fps;
    public int bitrate;


    public int getBitrate() {
        return bitrate == 0 ? 220 : bitrate;
    }

    public int getFps() {
        return fps == 0 ? 15 : fps;
    }

    public int getHeight() {
        return height == 0 ? 360 : height;
    }

    public int getWidth() {
        return width == 0 ? 256 : width;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset values show as 0, not the getter defaults.
        return width + "  " + height + "  " + fps + "  " + bitrate;
    }
}
