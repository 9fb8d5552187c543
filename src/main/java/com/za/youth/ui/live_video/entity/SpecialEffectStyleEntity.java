/*
 * Same style fields as SpecialEffectEntity without its type code: common and per-platform URLs,
 * spacing, chat text color and edge insets.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class SpecialEffectStyleEntity extends UniqueKeyModel {
    public String commonURL;
    public String iosURL;
    public String androidURL;
    public String space;
    public String chatContentColor;
    public String edgeInsets;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
