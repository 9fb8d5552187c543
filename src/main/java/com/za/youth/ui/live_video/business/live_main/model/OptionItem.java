/*
 * Selectable option with a selected flag, gender text and content; gender starts non-null.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.talreren.network.model.UniqueKeyModel;

public class OptionItem extends UniqueKeyModel {
    public boolean selected;
    public String gender = "";
    public String content;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
