/*
 * Holds a VideoTile layout slot together with a mic user info view and a charm value, set through
 * chained setters that return this.
 */
package com.za.youth.ui.live_voice.userinfo;

import com.za.youth.ui.live_video.helper.RankCallback;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

public class UserInfoItem extends VideoTile {
    public VoiceMirUserInfoView idView;

    public int currentCharmValue = 0;
    public int status = 0;
    public int renderMode;

    /**
     * Stores the view and registers callback as its info-click listener, so bindView must run
     * before idView is used.
     */
    public UserInfoItem bindView(VoiceMirUserInfoView idView, RankCallback callback) {
        this.idView = idView;
        this.idView.setOnInfoClickListener(callback);
        return this;
    }

    // 换成其他用户时清空魅力值
    public UserInfoItem setUid(int uid) {
        // A uid of 0 never clears the charm value, but moving from 0 to a real uid does. For
        // example, 5 to 7 resets it, 5 to 5 keeps it, and 5 to 0 keeps it.
        if (uid != 0) {
            if (this.uid != uid) {
                currentCharmValue = 0;
            }
        }
        this.uid = uid;
        return this;
    }

    @Override
    public String toString() {
        return uid + "|" + x + "|" + y + "|" + width + "|" + height;
    }

    @Override
    public String[] uniqueKey() {
        // Identity is the uid alone, unlike toString, which also includes position and size.
        return new String[]{uid + ""};
    }

    public UserInfoItem setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public UserInfoItem setSize(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
