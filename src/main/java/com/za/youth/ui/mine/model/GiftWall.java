/*
 * Holds the gift-wall payload: a received total, an avatar URL and two lists of gift items. Each
 * item works out its own icon, count label and badge colour from its receive count alone.
 */
package com.za.youth.ui.mine.model;

import android.graphics.Color;

import com.za.youth.util2.NumberFormatter;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 礼物墙
 */

public class GiftWall extends UniqueKeyModel {

    public int receiveGiftCount;
    public String avatarURL;
    public List<GiftItem> receiveGiftList;
    public List<GiftItem> previewGiftList;

    public static class GiftItem extends UniqueKeyModel {
        public int localRes;
        public String iconGrayURL;
        public String iconBrightURL;
        public String name;
        public int receiveCount;

        /**
         * A positive receive count picks the bright icon; zero or a negative count falls back to
         * the gray one.
         */
        public String currentIcon() {
            return this.receiveCount > 0 ? this.iconBrightURL : this.iconGrayURL;
        }

        public String countLabel() {
            // The count goes through NumberFormatter.capCount with 9999 as the cap and gets a
            // multiplication sign in front; how values above the cap are shown is up to that
            // helper.
            return "×" + NumberFormatter.capCount(this.receiveCount, 9999);
        }

        /**
         * Thresholds are tested from the highest down, so each count falls into exactly one band;
         * for example 150 fails the 999 test, passes the 99 test and gets the pink band.
         */
        public int badgeColor() {
            String color = "";
            if (this.receiveCount > 999) {
                // 大于999时，底色，紫色#A277F7
                color = "#A277F7";
            } else if (this.receiveCount > 99) {
                // 大于99且小于等于999时，底色，粉色 #FA5067
                color = "#FA5067";
            } else if (this.receiveCount > 9) {
                // 大于9且小于等于99时，底色，橙色#FF9C19
                color = "#FF9C19";
            } else if (this.receiveCount > 0) {
                // 小于等于9 底色为#221C33
                color = "#221C33";
            } else {
                // 等于0时，底色为#b5b4b8
                color = "#B5B4B8";
            }
            // Every branch assigns a hex string, so the empty starting value never reaches
            // parseColor, which returns a packed ARGB int.
            return Color.parseColor(color);
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
