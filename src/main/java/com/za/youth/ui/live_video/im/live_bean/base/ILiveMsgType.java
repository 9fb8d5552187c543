/*
 * Integer codes for live-room and related push message types, gathered in one interface whose
 * fields are implicitly public static final ints. MsgTypeChecker reads every declared field by
 * reflection to decide whether a received code is known, so adding a constant makes its value
 * valid there. ActionSpan compares a message's code against LIVE_ATTENTION_MSG and LIVE_GUARD_MSG.
 * Most codes lie in 1001–1064, a few in 108–116 plus 299, and no two constants share a value.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

/**
 * MsgTypeChecker casts each declared field to Integer. A field that is not an int constant fails
 * that cast, and its slot in the checker's table stays 0, so keep only int constants here.
 */
public interface ILiveMsgType {

    //client access logfile
    int CODE_TYPE_UPLOAD_LOG_FILE = 299;

    //礼物飘屏
    int GIFT_PUSH = 108;

    //礼物飘屏
    int GIFT_PUSH2 = 109;

    //Coin红包飘屏
    int COIN_RED_PACKET_PUSH = 110;

    //Coin红包飘屏
    int COIN_RED_PACKET_PUSH2 = 111;

    //coin场地匹配成功提示
    int COIN_PLAY_GROUND_MATCH_SUCCESS = 112;

    //coin匹配状态信息
    int COIN_PLAY_GROUND_MATCH_STATE = 113;

    //城堡新消息
    int CASTLE_NEW_MSG = 114;

    //访客
    int PROFILE_VISITOR_MSG = 115;

    //城堡果园新消息
    int CASTLE_ORCHARD_NEW_MSG = 116;

    //关注主播
    int LIVE_ATTENTION_MSG = 1004;

    //礼物
    int LIVE_GIFT_MSG = 1003;
    // 点赞信令
    int LIVE_PRAISE_MSG = 1002;
    //进入房间
    int LIVE_ENTER_MSG = 1001;

    //申请上麦
    int LINK_MIC_APPLY_MSG = 1005;
    //同意上麦
    int LINK_MIC_AGREE_MSG = 1010;
    //上麦成功达到所有人都可见的信令
    int LINK_MIC_UP_MSG = 1006;
    //下麦成功
    int LINK_MIC_DOWN_MSG = 1007;
    //发起邀请上麦的信令
    int LINK_MIC_INVITE_MSG = 1009;
    // 守护类信令
    int LIVE_GUARD_MSG = 1008;
    // 取消连麦
    int LINK_MIC_CANCEL_MSG = 1012;
    /**
     * 1013 sits between 1012 above and 1011 below; declaration order is not numeric order, so look
     * codes up by value.
     */
    int LIVE_QUEEN_MSG = 1013;
    // 直播结束消息
    int LIVE_END_MSG = 1011;
    // 观众退出观看
    int LIVE_VIEWER_QUIT = 1014;
    /**
     * 1015 follows LIVE_VIEWER_QUIT (1014), and the next entries run 1016, 1018, then 1017.
     */
    int LIVE_VIEWER_ORDER = 1015;
    //禁言
    int LIVE_STOP_SAY = 1016;
    /**
     * 1018 is declared before LIVE_GLAMOUR_VALUE, which holds 1017.
     */
    int LIVE_MIC = 1018;
    //魅力值
    int LIVE_GLAMOUR_VALUE = 1017;
    //主播切换到后台
    int ANCHOR_SWITCH_BACKGROUND = 1019;
    //系统消息
    int SYSTEM_NOTICE = 1020;
    /**
     * 1021 comes right after SYSTEM_NOTICE (1020).
     */
    int QUEEN_HEART_NOTICE = 1021;
    //直播类型切换通知
    int LIVE_TYPE_CHANGE_NOTIFY = 1022;
    //直播类型切换成功
    int LIVE_TYPE_CHANGE_SUCCEED_NOTIFY = 1023;
    /**
     * KTV: 连接中断
     */
    int LIVE_KTV_BROKEN = 1025;
    /**
     * KTV: 播放
     */
    int LIVE_KTV_PLAY = 1026;
    /**
     * KTV: 结束演唱
     */
    int LIVE_KTV_FINISH = 1027;
    /**
     * KTV: 点歌台
     */
    int LIVE_KTV_ORDER = 1028;
    /**
     * 拒绝直接邀请上麦
     */
    int LIVE_REJECT_DIRECT_INVITE_LINK_MIC = 1029;
    /**
     * 被邀请直接连麦
     */
    int LIVE_RECEIVE_DIRECT_INVITE_LINK_MIC = 1030;
    /**
     * 直接邀请上麦成功
     */
    int LIVE_SUCCEED_INVITE_LINK_MIC = 1031;
    /**
     * 1032 and the next line's 1033 continue on from LIVE_SUCCEED_INVITE_LINK_MIC (1031).
     */
    int LIVE_SUPER_MANAGER_SAY = 1032;
    int LIVE_QUEEN_HEART_EVALUATE = 1033;
    /**
     * 邀请
     */
    int LIVE_TYPE_INVITE = 1034;
    /**
     * 日榜
     */
    int LIVE_TYPE_DAY_RANK = 1035;
    /**
     * 发送星星
     */
    int LIVE_TYPE_SEND_STAR = 1036;
    /**
     * 显示 红包
     */
    int LIVE_TYPE_SHOW_RED_PACKET = 1037;
    /**
     * 接收 红包
     */
    int LIVE_TYPE_RECEIVE_RED_ENVELOPE = 1038;
    /**
     * CP操作消息
     */
    int CP_OPERATION_MSG = 1039;
    /**
     * 主播福利星变化消息
     */
    int ANCHOR_WELFARE_STAR_CHANGE_MSG = 1040;
    /**
     * 屏蔽
     */
    int BLOCK = 1041;
    /**
     * 魅力榜变化
     */
    int CHARM_RANK_CHANGE = 1042;
    /**
     * 财富榜变化
     */
    int WEATHLE_RANK_CHANGE = 1043;
    /**
     * 贡献榜
     */
    int CONTRIBUTOR_RANK_CHANGE = 1044;
    /**
     * 房管员通知
     */
    int ROOM_MANAGER_MSG_NOTIFY = 1045;
    /**
     * 更新用户装扮
     */
    int UPDATE_USER_FASHION = 1046;
    /**
     * 发送游戏邀请
     */
    int SEND_GAME_INVITER = 1047;
    /**
     * 同意参加游戏
     */
    int AGREE_GAME = 1048;
    /**
     * 游戏开始
     */
    int GAME_START = 1049;
    /**
     * 拒绝游戏
     */
    int OTHER_REFUSE_GAME = 1050;
    /**
     * 游戏结束
     */
    int GAME_END = 1051;
    /**
     * 游戏结果显示
     */
    int LIVE_GAME_RESULT = 1052;
    /**
     * 游戏人不在房间
     */
    int LIVE_GAME_OBJECT_NOT_IN_LIVE_ROOM = 1053;
    /**
     * 游戏礼物退回
     */
    int LIVE_GAME_GIFT_RETURN = 1054;
    // 币红包
    int LIVE_TYPE_COIN_REDPACKET = 1056;
    // 收到币红包
    int LIVE_TYPE_RECEIVE_COIN_REDPACKET = 1057;
    // 评论区币红包
    int LIVE_TYPE__COMMENT_AREA_COIN_REDPACKET = 1058;
    /**
     * 离开游戏
     */
    int LIVE_GAME_LEAVE = 1059;
    /**
     * 离开场地聊天室
     */
    int PLAY_GROUND_LEAVE_CHAT_ROOM = 1060;
    /**
     * 场地成员上下麦状态通知
     */
    int PLAY_GROUND_MEMBER_MIC_STATE_CHANGE = 1062;
    /**
     * 再来一局
     */
    int LIVE_GAME_ONE_MORE_GAME = 1063;
    /**
     * 再来一局游戏开始
     */
    int LIVE_GAME_ONE_MORE_GAME_START = 1064;
}
