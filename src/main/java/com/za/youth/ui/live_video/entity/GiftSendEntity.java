/*
 * Describes one gift send: which gift, from which source, to which receiver, in which anchor's
 * room or moment, how many, and the display name, icon and price. Two sends are equal when anchor,
 * source, gift, receiver and moment all match. hashCode mixes exactly those five fields, so count,
 * privilege, name, icon and price do not affect equality or hashing.
 */
package com.za.youth.ui.live_video.entity;

public class GiftSendEntity {
    public int giftID;
    public int giftFrom; //礼物来源
    public long receiverID; //礼物接受人ID
    public long anchorID;
    public int count = 1; //礼物数量
    public int sendPrivilege;//发送礼物权限
    public long momentID;//动态ID
    public String giftName;
    public String iconURL;//礼物图片
    public int price;
    /**
     * Argument order differs from field order: sendPrivilege comes first and giftID second.
     */
    public GiftSendEntity(int sendPrivilege, int giftID, int giftFrom, long receiverID, long anchorID, int count, long momentID, String giftName, String iconURL, int price) {
        this.giftID = giftID;
        this.giftFrom = giftFrom;
        this.receiverID = receiverID;
        this.anchorID = anchorID;
        this.count = count;
        this.sendPrivilege = sendPrivilege;
        this.momentID = momentID;
        this.giftName = giftName;
        this.iconURL = iconURL;
        this.price = price;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof GiftSendEntity) {
            GiftSendEntity that = (GiftSendEntity) obj;
            return that.anchorID == anchorID && that.giftFrom == giftFrom && that.giftID == giftID && that.receiverID == receiverID && that.momentID == momentID;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, as Long.hashCode does.
        // The parts are then combined with multiplier 31 in the same order equals checks them.
        int result = (int) (anchorID ^ (anchorID >>> 32));
        result = 31 * result + giftFrom;
        result = 31 * result + giftID;
        result = 31 * result + (int) (receiverID ^ (receiverID >>> 32));
        result = 31 * result + (int) (momentID ^ (momentID >>> 32));
        return result;
    }
}
