/*
 * Holds one mask's state (user id, queen and load flags, attached view, type, gender) as a
 * Serializable value; toString reports the id, both load flags and the type.
 */
package com.za.youth.ui.live_video.madk;

import java.io.Serializable;

public class MaskInfo implements Serializable {
    private static final long serialVersionUID = -5653779708118744901L;

    public MaskInfo(String id, boolean queen, boolean loaded, boolean mic_loaded, int gender) {
        this.id = id;
        this.queen = queen;
        this.loaded = loaded;
        this.mic_loaded = mic_loaded;
        this.gender = gender;
    }

    /**
     * Every field except gender is volatile, so a write made on one thread is visible to reads on
     * another.
     */
    public volatile String id;
    public volatile boolean queen;
    public volatile boolean loaded;
    public volatile boolean mic_loaded;
    public volatile MaskView view;
    public volatile int type;
    public int gender;

    @Override
    public String toString() {
        return "Mask[id:" + id + ",loaded:" + loaded + ",mic_loaded:" + mic_loaded + ",type:" + type + "]";
    }

}
