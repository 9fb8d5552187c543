/*
 * Common base type for room and banner entries; recommendType defaults to 2.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.talreren.network.model.UniqueKeyModel;

public abstract class BaseLiveModel extends UniqueKeyModel{
    public int recommendType = 2;
}
