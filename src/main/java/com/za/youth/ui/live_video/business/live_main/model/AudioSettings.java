/*
 * Plain data model for audio seat settings: a flag and the maximum and minimum counts of audio
 * seats, with an empty unique-key array.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.talreren.network.model.UniqueKeyModel;

public class AudioSettings extends UniqueKeyModel {
    public boolean isO2oInTime;
    public int maxAudioCount;           //最大的音频上麦数
    public int minAudioCount;           //最小的音频上麦数

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
