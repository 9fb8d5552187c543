/*
 * Moment entity carrying a post's text, author, counters, photos, gifts, audio, location, video
 * and publish state. Its unique key is momentID.
 */
package com.za.youth.ui.moments.entity;

import com.za.youth.ui.moments.publish.manager.model.AudioItem;
import com.za.youth.ui.moments.publish.manager.model.LocationInfo;
import com.za.youth.ui.moments.publish.manager.model.ShortVideoInfo;

import java.util.List;

public class Moment extends MomentBaseBean implements Cloneable {

    public long momentID;
    //文字内容
    public String content;
    public int type;
    public long memberID;
    public String nickname;
    public int gender;
    public String avatarURL;
    public boolean hasPraised;
    public int praiseCount;
    public int commentCount;
    public long topicID;
    public String topicName;
    public String topicImg;
    public long publishTime;
    public List<MomentPhoto> photos;
    public boolean hasFollowed;
    public boolean vipFlag;
    public boolean hasDeleted;
    public com.za.youth.ui.moments.entity.MomentGiftInfo momentGiftInfo;
    public int giftCount;
    public List<MomentGift> gifts;
    // 动态音频
    public AudioItem audio;
    public LocationInfo location;

    /**
     * Both states start at 0 until they are assigned.
     */
    public int publishState = 0;
    public int verifyStatus = 0;
    public long publishingMomentID;

    public ShortVideoInfo shortVideo;


    @Override
    public String[] uniqueKey() {
        return new String[]{String.valueOf(momentID)};
    }

    @Override
    public Moment clone() {
        Moment moment = null;
        try {
            // Shallow copy from Object.clone. Only audio gets its own clone, while photos, gifts,
            // location and shortVideo stay shared with the source. If cloning throws, the trace is
            // printed and null is returned.
            moment = (Moment) super.clone();
            if (audio != null) {
                moment.audio = audio.clone();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return moment;
    }
}
