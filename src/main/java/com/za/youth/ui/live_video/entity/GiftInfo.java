/*
 * Describes one gift in the gift panel, with display URLs, price, effect type and the sender's
 * remaining count. It offers two checks: whether sending is allowed and whether an effect code is
 * special.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Function: 礼物信息实体
 */
public class GiftInfo extends UniqueKeyModel {
    public int giftID;
    public int ability;
    public String iconURL;
    public String tagURL;
    public String fileURL;
    public String name;
    public int effect; //礼物特效（1 普通；2 天使；3 幸运；4 麦流星；）
    public int price;
    public int doubleClick;//连击数
    public String fileMd5;
    public int effectSecond;
    public String resourceID;

    public String receiverNickname;
    public String receiverId;
    /**
     * 送礼人的赠送到当前直播间的赠送数量
     */
    public int giftLeftNum;
    /**
     * 礼物占贵族礼物满星基数
     */
    public int starCount;
    /**
     * 礼物顶部公告
     */
    public String giftTopAnnouncement;
    /**
     * 礼物栏左上角按钮文字
     */
    public String giftTopAnnouncementButton;
    public String iconMiddle;

    /**
     * 是否有赠送权限
     */
    public int sendPrivilege;

    /**
     * Only the value 1 grants permission; 0 or any other code returns false.
     */
    public boolean hasSendPrivilege() {
        return sendPrivilege == 1;
    }

    public String giftIcon = "";


    /**
     * Static, so callers can test a raw effect code; of the codes listed for effect, 2, 3 and 4
     * are special and 1 (normal) is not.
     */
    public static boolean isSpecialEffect(final int effect) {
        return effect == 2 || effect == 3 || effect == 4;
    }

    @Override
    public String[] uniqueKey() {
        return null;
    }


}
