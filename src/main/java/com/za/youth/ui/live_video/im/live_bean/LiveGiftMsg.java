/*
 * Turns a received gift event into a chat-line entity. getLiveMessage copies the sender, receiver,
 * gift name, small icon and count into the inherited mLiveMsg, and sets the content to "送你" when
 * the receiver is the logged-in member and to "送" otherwise. It then picks one of three text
 * builders: box opening when boxName is non-empty, game unlock when isGameGift is set, or a plain
 * gift line. Each builder lays out the text, sets name spans at computed offsets, and passes the
 * builder with the icon URL to an image-loader target before the base class returns the entity.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.za.youth.App;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveGiftMsg extends BaseLiveMsg {

    public float price;
    public int giftID;
    public String resourceID;
    public String iconSmall;
    public String iconURL;
    public String iconMiddle;
    public String iconLarge;
    public String iconMinURL;
    public String name;
    // the name as the gift messages show it; the room fills it from name when the server leaves it out
    public String giftName;

    public boolean isLinkMicGift;
    public boolean isGameGift;

    public String boxName;
    public String boxIconURL;
    public String boxIconMinURL;

    public int sendPrivilege;
    public int freeNum;

    public String giftTopAnnouncement;// 礼物顶部公告文案
    public String giftTopAnnouncementButton;// 礼物顶部公告按钮文案

    public String openBoxFileURL;
    /**
     * 礼物对应的资源文件
     */
    public String fileMd5;
    public String fileURL;
    /**
     * 礼物对应的资源文件
     */
    public String boxFileMd5;
    public String boxEffectSecond;
    public int count;
    /**
     * 礼物描述
     */
    public String desc;

    /**
     * 发送者id
     */
    public int senderID;
    /**
     * 接受者id
     */
    public int receiverID;

    /**
     * 接收者昵称
     */
    public String receiverName;

    /**
     * 发送者昵称
     */
    public String senderName;

    /**
     * 发送人员头像
     */
    public String senderAvatarURL;

    /**
     * 特效规则
     */
    public int effect;
    /**
     * 特效播放秒数
     */
    public int effectSecond;

    /**
     * Starts as an empty string rather than null.
     */
    public String giftIcon = "";


    public boolean firstSend;
    public boolean diffFirst;

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.nickname = senderName;
        mLiveMsg.senderID = senderID;
        mLiveMsg.avatarURL = senderAvatarURL;
        mLiveMsg.receiverID = receiverID;
        mLiveMsg.receiverNickname = receiverName;
        // This same comparison against the logged-in member ID is repeated in getSendGiftMsg and
        // getOpenBoxMsg, and decides both the wording and whether a receiver span is added.
        if (receiverID == UserInfoManager.getInstance().getMemberId()) {
            mLiveMsg.content = "送你";
        } else {
            mLiveMsg.content = "送";
        }
        // extraString holds the gift name and receiveGiftUrl holds iconMinURL; each builder reads
        // these from the entity.
        mLiveMsg.extraString = giftName;
        mLiveMsg.receiveGiftUrl = iconMinURL;
        mLiveMsg.receiveGiftCount = count;
        mLiveMsg.code = ILiveMsgType.LIVE_GIFT_MSG;
        mLiveMsg.isGameGift = isGameGift;
        // The box check comes first, so a game gift that also has a boxName is shown as a box
        // opening.
        if (isOpenBox()) {
            mLiveMsg.setSpannableText(getOpenBoxMsg(mLiveMsg));
        } else {
            if (mLiveMsg.isGameGift) {
                mLiveMsg.setSpannableText(getUnlockGameMsg(mLiveMsg));
            } else {
                mLiveMsg.setSpannableText(getSendGiftMsg(mLiveMsg));
            }
        }
        return super.getLiveMessage();
    }

    /**
     * 获取解锁游戏礼物的文案
     */
    private SpannableStringBuilder getUnlockGameMsg(LiveMessageEntity message) {
        // receiverNickname is read for its length, so it must not be null in this branch.
        SpannableStringBuilder sb = new SpannableStringBuilder(message.receiverNickname + " 接受了 "
                + message.nickname + " 的游戏邀请，收到了解锁游戏礼物 " + message.extraString + " ");
        sb.setSpan(new GiftReceiverSpan(this, message), 0, message.receiverNickname.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!StringUtils2.isEmpty(message.nickname)) {
            // " 接受了 " is 5 characters, so the sender name starts right after it: with receiver
            // "Amy" the sender span begins at 8.
            int start = message.receiverNickname.length() + 5;
            sb.setSpan(new GiftSenderNameSpan(this, message),
                    start,
                    start + message.nickname.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The icon request is bound to the application context and loads receiveGiftUrl into a
        // GiftIconLoader, which receives this same builder and message.
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(App.getAppContext());
        builder.load(message.receiveGiftUrl);
        builder.into(new GiftIconLoader(this, message, sb));
        return sb;
    }

    /**
     * 获取送礼消息SpannableStringBuilder
     */
    private SpannableStringBuilder getSendGiftMsg(LiveMessageEntity message) {
        SpannableStringBuilder sb;
        // When the logged-in member is the receiver, the receiver name is left out, since "送你"
        // already names them.
        if (receiverID == UserInfoManager.getInstance().getMemberId()) {
            sb = new SpannableStringBuilder(message.nickname + " " + message.content + " " + message.extraString + " ");
        } else {
            sb = new SpannableStringBuilder(message.nickname + " " + message.content + " " +
                    message.receiverNickname + " " + message.extraString +
                    " ");
        }
        sb.setSpan(new GiftSenderNickNameSpan(this, message), 0,
                message.nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        if (receiverID != UserInfoManager.getInstance().getMemberId()) {
            // The 2 counts the two spaces around the content: with "Tom" and "送" the receiver name
            // starts at 6, as in "Tom 送 Amy".
            int start = message.nickname.length() + message.content.length() + 2;
            sb.setSpan(new GiftReceiverNameClickSpan(this, message), start,
                    start + message.receiverNickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(App.getAppContext());
        builder.load(message.receiveGiftUrl);
        // The same builder is passed to GiftCountIconLoader, so the text it returns is the object
        // that loader gets.
        builder.into(new GiftCountIconLoader(this, message, sb));
        return sb;
    }


    /**
     * 获取开宝箱礼物消息SpannableStringBuilder
     */
    private SpannableStringBuilder getOpenBoxMsg(LiveMessageEntity message) {
        SpannableStringBuilder sb;
        // Same layout as the plain gift line, with the box name and "，开出了" placed before the gift
        // name.
        if (receiverID == UserInfoManager.getInstance().getMemberId()) {
            sb = new SpannableStringBuilder(message.nickname + " " + message.content + " "
                    + boxName + "，开出了 " + message.extraString + " ");
        } else {
            sb = new SpannableStringBuilder(message.nickname + " " + message.content + " "
                    + message.receiverNickname + " " + boxName + "，开出了 " + message.extraString + " ");
        }
        sb.setSpan(new GiftSenderNickSpan(this, message), 0,
                message.nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 如果不是赠送给自己
        if (receiverID != UserInfoManager.getInstance().getMemberId()) {
            // As in getSendGiftMsg, the two added 1s are the spaces on either side of the content.
            int start = message.nickname.length() + message.content.length() + 1 + 1;
            sb.setSpan(new GiftReceiverNameSpan(this, message), start,
                    start + message.receiverNickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(App.getAppContext());
        builder.load(message.receiveGiftUrl);
        builder.into(new GiftIconLoaderAlt(this, message, sb));
        return sb;
    }


    /**
     * 是否开宝箱
     */
    private boolean isOpenBox() {
        // A box opening is detected only from a non-empty boxName; the other box fields play no
        // part in the choice.
        return !StringUtils2.isEmpty(boxName);
    }
}
