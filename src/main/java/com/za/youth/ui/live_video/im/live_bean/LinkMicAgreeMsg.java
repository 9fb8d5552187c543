/*
 * Plain message body for an accepted link-mic request. It holds the channel and its keys for
 * joining, the linked user's name, id and avatar, the link type, and the video and audio seat
 * lists along with the current audio seat count.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.talreren.base.util.MemberList;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.ui.live_video.live_views.model.VideoTile;

public class LinkMicAgreeMsg extends BaseLiveMsg {

    /**
     * 进入房间信息
     */
    public String channel;//房间号
    public String channelKey;//房间密钥
    public String inChannelPermissionKey;//连麦密钥

    public String linkMicName;//连麦用户昵称
    public String linkMicObjectID;//连麦对象id
    public String linkMicAvatarURL;//连麦对象头像

    public String fashionFile;
    public String aspectRatio;
    public int linkType;//连麦的类型
    public MemberList<VideoTile> audioLinkMicSeats;
    public MemberList<VideoTile> linkMicSeats;

    //当前的音频麦上有多少个人
    public int currentAudioSeatSize;
}
