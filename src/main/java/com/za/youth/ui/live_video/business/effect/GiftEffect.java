/*
 * Holds the display data for one gift effect and serves as an item in the scheduler queue.
 * GiftEffectManager builds one per gift, marks it ready and submits it. The manager's comparator
 * then orders queued items by their finished flag, ready flag and priority, and the player passes
 * the item to the layout for display.
 */
package com.za.youth.ui.live_video.business.effect;

import com.za.youth.ui.live_video.business.giftqueue.scheduler.QueueItem;

public class GiftEffect implements QueueItem {
    public int id;// 礼物id
    public String iconUrl; // 礼物图片链接
    public int count; //礼物数量
    public String senderName; //用户名
    public String senderAvatarUrl; // 用户头像链接
    public String receiverName; //用户名
    public String receiverAvatarUrl; // 用户头像链接
    public String giftTag; // 标签
    public boolean vip; //是否VIP
    public boolean anonymous; // 是否匿名
    public boolean flagged; // 是否备注
    public boolean finished;
    public long timestamp; // 时间戳
    public String message;// 信息栏
    public String extraText; //信息栏额外信息
    public boolean ready;

    public String textA;
    public String textB;

    /**
     * Read by GiftEffectManager's comparator, which casts the difference between two priorities to
     * int. No constructor argument sets it, so it starts at 0.
     */
    public float priority;
    private String cachedKey;

    public GiftEffect(int id, String iconUrl, int count, String senderName,
                      String senderAvatarUrl, String receiverName,
                      String receiverAvatarUrl, String giftTag,
                      boolean vip, boolean anonymous, boolean flagged, boolean finished, long timestamp,
                      String message, String extraText, String textA, String textB) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.count = count;
        this.senderName = senderName;
        this.senderAvatarUrl = senderAvatarUrl;
        this.receiverName = receiverName;
        this.receiverAvatarUrl = receiverAvatarUrl;
        this.giftTag = giftTag;
        this.vip = vip;
        this.anonymous = anonymous;
        this.flagged = flagged;
        this.finished = finished;
        this.timestamp = timestamp;
        this.message = message;
        this.extraText = extraText;
        // Always starts false whatever the arguments are. GiftEffectManager sets it to true right
        // after construction.
        this.ready = false;
        this.textA = textA;
        this.textB = textB;
    }

    @Override
    public boolean isPriority() {
        // An item counts as a priority item for the scheduler once it is finished or ready, and
        // add always sets ready.
        return finished || ready;
    }

    @Override
    public void update(QueueItem target) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public String getKey() {
        // 首次调用时生成唯一key
        if (cachedKey == null) {
            // The key is fixed on the first call from System.nanoTime. It depends on no gift
            // field, and later calls return the same string.
            cachedKey = String.valueOf(System.nanoTime());
        }
        return cachedKey;
    }
}
