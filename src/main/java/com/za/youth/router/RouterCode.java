/*
 * Defines the integer bizType codes that a RouterEntity carries to say where a routing request
 * should lead. -1 marks an invalid jump, 0 means no jump and 1 opens an H5 banner, while 2101 to
 * 2131 each name an in-app page. RouterFilter groups some of these codes.
 */
package com.za.youth.router;

/**
 * Values must stay unique, apart from the alias below, because a switch over these codes rejects
 * duplicate case labels. The codes are not declared in numeric order (2103 comes before 2102), so
 * check the whole list before picking a new one.
 */
public interface RouterCode {

    /**
     * 无效跳转
     */
    int TYPE_INVALIDATE = -1;

    /**
     * 不跳转
     */
    int TYPE_DEFAULT = 0;

    /**
     * 打开H5页
     */
    int TYPE_BANNER_H5 = 1;

    /**
     * 聊天界面
     */
    int TYPE_CHAT_SESSION = 2101;

    /**
     * 打开编辑界面
     */
    int TYPE_PROFILE_EDIT = 2103;

    /**
     * 我的关注
     */
    int TYPE_MY_FOLLOW_LIST = 2102;

    /**
     * 视频直播
     */
    int TYPE_LIVE = 2104;

    /**
     * H5页面
     */
    int TYPE_H5 = 2105;

    /**
     * 跳转到回调地址
     */
    int TYPE_CALL_BACK = 2106;

    /**
     * 密聊列表
     */
    int TYPE_SECRET_CHAT = 2107;

    /**
     * 跳动态详情页
     */
    int TYPE_MOMENT_DETAIL = 2108;

    /**
     * 跳转到话题页
     */
    int TYPE_TOPIC_PAGE = 2109;

    /**
     * 跳转到排队列表页
     */
    int TYPE_QUEUE_HEART_PAGE = 2110;

    /**
     * 跳转到个人动态列表页
     */
    int TYPE_MOMENT_MY_MOMENT = 2111;

    /**
     * 跳转到其他人的个人主页
     */
    int TYPE_OTHER_PROFILE = 2112;

    /**
     * 跳转到直播列表
     */
    int TYPE_GO_TO_LIVE = 2113;

    /**
     * 跳转到个人动态发布页
     */
    int TYPE_PUBLISH_MOMENT = 2114;

    /**
     * 动态页
     */
    int TYPE_MOMENT_TAB = 2115;

    /**
     * VIP中心
     */
    int TYPE_VIP_CENTER = 2116;

    /**
     * 介绍一下页
     */
    int TYPE_LIVE_TAB_VOICE = 2117;
    /**
     * Alias with the same value, 2117, as TYPE_LIVE_TAB_VOICE, so both names route the same way,
     * and the two cannot both be case labels in one switch.
     */
    int TYPE_MAIN_TAB_VOICE = TYPE_LIVE_TAB_VOICE;

    /**
     * 我的页
     */
    int TYPE_MINE_PAGE = 2118;

    /**
     * 跳转到身份证认证页
     */
    int IDCARD_CERTIFICATION = 2119;

    /**
     * 我的钱包
     */
    int MY_WALLET = 2120;

    /**
     * 守护页
     */
    int GUARD_PAGE = 2121;

    /**
     * 参加(进入声聊)活动页
     */
    int TYPE_PROFILE_ACTIVITY = 2122;
    /**
     * 城堡推荐页-支持返回
     */
    int CASTLE_RECOMMEND_INDEX = 2123;
    /**
     * 城堡舞台-支持返回
     */
    int CASTLE_WORK_SHOP = 2124;
    /**
     * 宠物乐园-支持返回
     */
    int CASTLE_FARM = 2125;
    /**
     * 话题-同城群聊
     */
    int LIVE_INDEX = 2126;
    /**
     * 话题-游乐场首页
     */
    int PLAYGROUND_INDEX = 2127;
    /**
     * 棋盘游戏页面
     */
    int CHESS_GAME_INDEX = 2128;
    /**
     * 发现首页
     */
    int TYPE_DISCOVERY_TAB = 2129;
    /**
     * 消息首页
     */
    int TYPE_MESSAGE_TAB = 2130;
    /**
     * 她喜欢我页面
     */
    int TYPE_LIKE_ME_TAB = 2131;

}
