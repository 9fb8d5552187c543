package com.za.youth.ui.live_video.im.live_bean;

/**
 * The content of a visit notice (IM code 115): who looked at the profile, and how many visits
 * the owner has not seen yet.
 */
public class TextMessageWrapper {
    public long objectID;
    public String avatarURL;
    public boolean isVIP;
    public int newUnReadCount;
}
