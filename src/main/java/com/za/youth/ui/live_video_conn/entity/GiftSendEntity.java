/*
 * Holds the fields of a single gift send; equality compares anchor, source, gift and receiver but
 * not count or sendPrivilege.
 */
package com.za.youth.ui.live_video_conn.entity;

/**
 * Description: 送礼实体类
 */

public class GiftSendEntity {
    /**
     * 礼物ID
     */
    public int giftID;
    /**
     * 来源
     */
    public int giftFrom;
    /**
     * 接受者
     */
    public long receiverID;
    /**
     * 主播ID
     */
    public long anchorID;
    /**
     * 数量
     */
    public int count = 1;
    /**
     * 特权
     */
    public int sendPrivilege;

    /**
     * sendPrivilege comes first in the arguments, unlike the field order.
     */
    public GiftSendEntity(int sendPrivilege, int giftID, int giftFrom, long receiverID, long anchorID, int count) {
        this.giftID = giftID;
        this.giftFrom = giftFrom;
        this.receiverID = receiverID;
        this.anchorID = anchorID;
        this.count = count;
        this.sendPrivilege = sendPrivilege;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null && obj instanceof GiftSendEntity) {
            GiftSendEntity entity = (GiftSendEntity) obj;
            // Two sends of the same gift with counts 3 and 5, or with different privileges, still
            // count as equal.
            if (entity.anchorID == anchorID && entity.giftFrom == giftFrom &&
                    entity.giftID == giftID && entity.receiverID == receiverID) {
                equals = true;
            }
        }
        return equals;
    }
}
