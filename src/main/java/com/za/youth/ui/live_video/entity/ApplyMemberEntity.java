/*
 * Holds one link-mic applicant in a live room: identity, channel keys, flags, and states such as
 * linking, talking or gaming. Two entries are equal when their linkMicObjectID matches, and that
 * ID is also the unique key. Sorting puts linking members first, then guards, then earlier
 * applyTime. getLiveMessage fills the inherited mLiveMsg from the applicant's fields and the
 * message code, then returns the base class result. connect copies a newer applicant's identity
 * and channel fields onto this entry.
 */
package com.za.youth.ui.live_video.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.util2.NumberFormatter;

import java.util.List;
import java.util.Random;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/**
 * 上麦申请实体
 */
public class ApplyMemberEntity extends BaseOperationMsg implements Comparable<ApplyMemberEntity> {
    public String aspectRatio;// --视频信息-宽高比
    public String linkMicAvatarURL;// 申请上麦人头像
    public String linkMicName;// 申请上麦人昵称
    public int linkMicGender;// 申请上麦人性别
    public String linkMicObjectID;// 申请上麦人ID
    public int linkMicQueenScore;
    public int linkMicAge;// 申请上麦人年龄
    public long applyTime;// 申请上麦时间
    public List<GameStatusEntity> flagList; // 申请上麦人标
    public String fashionFile; //申请上麦人fm
    public boolean isGuard; // --申请上麦人是否为本房间主播的守护
    public boolean isQueenOpen;
    public boolean isLinking; //是否已连麦
    public boolean isAnim;// -- 麦位动画
    public int linkType;
    //随机聊天文案
    private String[] randomText = new String[]{
            "别光顾着看我，快来和我连麦！",
            "来呀~连麦呀~",
            "我想和你聊聊天~",
            "来陪我聊天嘛~"
    };

    public String inChannelPermissionKey;
    public String channelKey;
    public String channel;
    public String micSeats;

    public boolean isTalking;

    public boolean isGaming;

    public String gameRecordID;

    public int charmValueCount;

    public boolean isOpenMic;

    public int linkingSize;


    public boolean isUploading = false;

    /**
     * Picks one of the four invite lines at random, using a fresh Random on each call; only the
     * invite message code uses it.
     */
    private String getRandomText() {
        int rand = new Random().nextInt(randomText.length);
        return randomText[rand];
    }

    /**
     * Copies ID, name, avatar, gender, age, guard flag, apply time and the three channel fields
     * from newMember. isLinking, flagList, linkType, queen score and the game and talk states keep
     * this object's values.
     */
    public void connect(ApplyMemberEntity newMember) {
        linkMicObjectID = newMember.linkMicObjectID;
        linkMicName = newMember.linkMicName;
        linkMicAvatarURL = newMember.linkMicAvatarURL;
        linkMicGender = newMember.linkMicGender;
        linkMicAge = newMember.linkMicAge;
        isGuard = newMember.isGuard;
        applyTime = newMember.applyTime;
        channel = newMember.channel;
        channelKey = newMember.channelKey;
        inChannelPermissionKey = newMember.inChannelPermissionKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof ApplyMemberEntity)) {
                return false;
            } else {
                ApplyMemberEntity other = (ApplyMemberEntity) obj;
                // Only linkMicObjectID decides equality, so two entries for the same user with
                // different apply times or states are equal.
                return linkMicObjectID.equals(other.linkMicObjectID);
            }
        }
    }

    /**
     * The code picks the text. Up and down messages get fixed text, while invite and apply
     * messages also get a clickable extra label and clickType 1. Any other code leaves content,
     * extraString and clickType as they already were in mLiveMsg.
     */
    public LiveMessageEntity getLiveMessage(int code) {
        mLiveMsg.avatarURL = linkMicAvatarURL;
        mLiveMsg.nickname = NumberFormatter.ellipsize(linkMicName);
        mLiveMsg.code = code;

        try {
            // If the ID is not a decimal int, the exception is printed and senderID keeps its
            // earlier value.
            mLiveMsg.senderID = Integer.parseInt(linkMicObjectID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code == ILiveMsgType.LINK_MIC_UP_MSG) {
            mLiveMsg.content = "上麦啦";
        } else if (code == ILiveMsgType.LINK_MIC_DOWN_MSG) {
            mLiveMsg.content = "下麦了";
        } else if (code == ILiveMsgType.LINK_MIC_INVITE_MSG) {
            mLiveMsg.content = getRandomText();
            mLiveMsg.extraString = "点击上麦";
            mLiveMsg.clickType = 1;
        } else if (code == ILiveMsgType.LINK_MIC_APPLY_MSG) {
            mLiveMsg.content = "想和你连麦";
            mLiveMsg.extraString = "点我查看";
            mLiveMsg.clickType = 1;
        }

        // Returns the base class result once the fields above are set.
        return super.getLiveMessage();
    }

    public boolean isGuard() {
        return isGuard;
    }

    public boolean isMale() {
        // Gender 0 counts as male; any other value does not.
        return linkMicGender == 0;
    }

    /**
     * 是不是当前登录的用户
     */
    public boolean isMe() {
        // An empty or null ID is never the current user; otherwise the ID string must equal the
        // decimal form of the logged-in member ID.
        return !TextUtils.isEmpty(linkMicObjectID) && linkMicObjectID.equals(String.valueOf(UserInfoManager.getInstance().getMemberId()));
    }

    /**
     * 是否VIP标签
     */
    public boolean isVip() {
        // True as soon as one flag has type 1 and status 1; a null or empty flagList gives false.
        if (flagList != null && flagList.size() > 0) {
            for (GameStatusEntity flagEntity : flagList) {
                if (flagEntity.type == 1 && flagEntity.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return String.format("%s(ID:%s)", linkMicName, linkMicObjectID);
    }

    @Override
    public int compareTo(@NonNull ApplyMemberEntity that) {
        if (this == that) {
            return 0;
        }

        // Linking members sort before waiting ones, whatever their guard state or apply time.
        if (isLinking != that.isLinking) {
            return isLinking ? -1 : 1;
        } else if ((!isGuard && !that.isGuard) || (isGuard && that.isGuard)) {
            return (int) (applyTime - that.applyTime);
        } else {
            // Here exactly one side is a guard, and the guard sorts first; for example, a guard
            // who applied at 200 precedes a non-guard at 100.
            return isGuard ? -1 : 1;
        }
    }

    @Override
    public String[] uniqueKey() {
        // The applicant ID is the only key, matching what equals compares.
        return new String[]{linkMicObjectID};
    }

}
