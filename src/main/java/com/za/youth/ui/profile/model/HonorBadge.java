/*
 * A badge with text, an icon and a count; the count picks both the badge color and a capped label.
 */
package com.za.youth.ui.profile.model;

import android.graphics.Color;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 荣誉徽章
 */
public class HonorBadge extends UniqueKeyModel {
    public String content;
    public String icon;
    public int count;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * 获取徽章颜色
     */
    public int getCountColor() {
        // Checks run from the highest threshold down: a count of 150 fails >999 and matches >99.
        // Zero or negative counts fall to the last color.
        if (count > 999) {
            return Color.parseColor("#A277F7");
        } else if (count > 99) {
            return Color.parseColor("#FA5067");
        } else if (count > 9) {
            return Color.parseColor("#FF9C19");
        } else if (count > 0) {
            return Color.parseColor("#221C33");
        } else {
            return Color.parseColor("#B5B4B8");
        }
    }

    /**
     * 获取徽章角标
     */
    public String getCountText() {
        // A count of 10000 shows ×9999+, while 9999 shows ×9999; negative counts print as they
        // are.
        return count > 9999 ? "×9999+" : "×" + count;
    }
}
