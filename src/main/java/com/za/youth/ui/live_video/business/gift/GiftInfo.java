/*
 * Mutable holder for one gift event, built through several constructors that each fill a different
 * subset of fields. Setters adjust it afterwards, and some of them return this for chaining.
 * Identity for equals and hashCode rests only on the gift id and the sender and receiver ids, so
 * objects differing in names, counts or URLs still compare equal.
 */
package com.za.youth.ui.live_video.business.gift;

public class GiftInfo {
    public int giftId;
    public long senderId;
    public long receiverId;
    public int sendPrivilege;

    public String senderName;
    public String receiverName;
    public String senderAvatarUrl;
    public String iconUrl;

    public boolean sent = false;
    public boolean flagged = false;

    /**
     * Defaults to 1. Only the nine-argument constructor overrides it, and only with a positive
     * value.
     */
    public int count = 1;

    public String giftName;
    /**
     * Only the four-argument constructor fills this, taking its count argument.
     */
    public int extra;
    public int rank;
    public int slot;

    public GiftInfo() {
    }

    /**
     * Returns void, unlike the chaining setters, so it cannot sit in a setter chain.
     */
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public GiftInfo setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public GiftInfo setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    public GiftInfo setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
        return this;
    }

    public GiftInfo setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        // Equality ignores names, URLs, count and flags, so as a map key or list entry a GiftInfo
        // matches any other with the same three ids.
        if (o instanceof GiftInfo) {
            GiftInfo info = (GiftInfo) o;
            return info.giftId == giftId && info.senderId == senderId && info.receiverId == receiverId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long id is folded the way Long.hashCode does it. For example, giftId 2, senderId 5
        // and receiverId 0 give 31*(31*2+5)+0 = 2077, which stays consistent with equals.
        int result = giftId;
        result = 31 * result + (int) (senderId ^ (senderId >>> 32));
        result = 31 * result + (int) (receiverId ^ (receiverId >>> 32));
        return result;
    }

    public GiftInfo setReceiverId(long receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * giftId and senderId stay 0, so among instances built this way equality depends on receiverId
     * alone.
     */
    public GiftInfo(String iconUrl, String giftName, long receiverId) {
        this.iconUrl = iconUrl;
        this.giftName = giftName;
        this.receiverId = receiverId;
    }

    public GiftInfo(String iconUrl, String giftName, long senderId, long receiverId) {
        this.iconUrl = iconUrl;
        this.giftName = giftName;
        this.senderId = senderId;
        this.receiverId = receiverId;
    }

    public GiftInfo(int giftID, String iconUrl, String senderName, long senderId, String senderAvatarUrl, String
            receiverName, long receiverId, int sendPrivilege, int count) {
        this.giftId = giftID;
        this.iconUrl = iconUrl;
        this.senderName = senderName;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.senderAvatarUrl = senderAvatarUrl;
        this.sendPrivilege = sendPrivilege;
        // A count of zero or less keeps the default 1 rather than being stored.
        if (count > 0) {
            this.count = count;
        }
    }

    /**
     * giftId and senderId stay 0 here as well, so they do not take part in telling such instances
     * apart.
     */
    public GiftInfo(String iconUrl, String senderName, String senderAvatarUrl, String receiverName, long receiverId, int sendPrivilege) {
        this.iconUrl = iconUrl;
        this.senderName = senderName;
        this.senderAvatarUrl = senderAvatarUrl;
        this.receiverName = receiverName;
        this.sendPrivilege = sendPrivilege;
        this.receiverId = receiverId;
    }

    public GiftInfo(int count, String iconUrl, String senderName, String receiverName) {
        // The count argument goes to extra, not count, so count stays at its default 1.
        this.extra = count;
        this.iconUrl = iconUrl;
        this.senderName = senderName;
        this.receiverName = receiverName;
    }
}
