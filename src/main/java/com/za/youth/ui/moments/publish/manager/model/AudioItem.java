/*
 * Audio attachment of a moment: local path and playback state for the list UI, plus the name and
 * second count, the only fields Gson sends.
 */
package com.za.youth.ui.moments.publish.manager.model;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AudioItem implements Serializable,Cloneable{
    private static final long serialVersionUID = 1L;
    public transient RecyclerView.Adapter adapter;
    public int currentPos;
    public String audioPath;
    public boolean isPlaying;
    @Expose
    public String audioName;
    @Expose
    public int secondCount;

    /**
     * super.clone makes a shallow copy that shares the adapter reference; if cloning throws, the
     * trace is printed and null is returned.
     */
    @Override
    public AudioItem clone() {
        AudioItem audioItem = null;
        try {
            audioItem = (AudioItem) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioItem;
    }
}
