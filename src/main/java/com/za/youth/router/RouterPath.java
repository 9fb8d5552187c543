/*
 * Lists the ARouter paths that ZARouter builds Postcards from. Each string must equal the path
 * declared on the target page's route annotation character for character, or navigation finds no
 * destination. ARouter takes the first segment as the route group, so entries under one comment
 * heading can still sit in different groups, as the live, setting and playground sections show.
 */
package com.za.youth.router;

/**
 * <p>
 * 一级目录名称 + 二级目录名称
 * 传到路由的路径
 * </p>
 */
public interface RouterPath {

    // Framework相关
    String SPLASH_ACTIVITY = "/framework/splashActivity";// 启动页
    String MAIN_ACTIVITY = "/framework/mainActivity";// 首页
    /**
     * MineFragment sits in the mine group, not framework, even though it is listed here.
     */
    String MineFragment = "/mine/mineFragment";// 个人页面

    // Moment相关
    String MOMENT_PUBLISH_ACTIVITY = "/moment/PublishActivity";// 动态发布页
    String MOMENT_LOCATION_SEARCH = "/moment/LocationSearchActivity";// 地位搜索页
    String MOMENT_TOPIC_SELECT_ACTIVITY = "/moment/TopicSelectActivity";// 话题选择页
    String MOMENT_MY_MOMENT = "/moment/MyMomentActivity";// 个人动态列表页
    String MOMENT_DETAIL_ACTIVITY = "/moment/MomentDetailActivity";// 动态详情页
    String MOMENT_NEARBY_MOMENT = "/moment/NearbyMomentActivity";// 附近动态列表页
    /**
     * PhotoAndVideoActivity is in the moment group, while the preview and album pages below use
     * the media group.
     */
    String PhotoAndVideoActivity = "/moment/PhotoAndVideoActivity";// 图片视频列表页

    // HTML相关
    String HTML_ACTIVITY = "/html/BaseHtmlActivity";// 基础HTML页
    String TAG_HTML_ACTIVITY = "/html/TagInterceptHtmlActivity";// TAG拦截Html页
    String ShopCenterHtmlActivity = "/html/ShopCenterHtmlActivity";// 个人商店Html页
    String REGISTER_HTML_ACTIVITY = "/html/RegisterHtmlActivity";

    /**
     * These three use the moments group, with a trailing s, which is a different group from the
     * moment paths above, so mixing the spellings breaks lookup.
     */
    String TOPICS_ACTIVITY = "/moments/topicsActivity";// 话题页
    String HOT_TOPIC_DETAIL_ACTIVITY = "/moments/hotTopicDetailActivity";// 热门话题页
    String MOMENT_NOTICE_ACTIVITY = "/moments/momentNoticeActivity";// 动态通知

    // 登录相关
    String LOGIN_ACTIVITY = "/login/loginActivity";// 登录页

    // 媒体相关
    String PhotoPreviewActivity = "/media/photoPreviewActivity";// 图片预览
    String PhotoAlbumActivity = "/media/photoAlbumActivity";// 手机相册加载器

    // shortvideo相关
    String LocalVideoPlayActivity = "/shortvideo/LocalVideoPlayActivity";// 本地视频
    String ShortVideoPlayActivity = "/shortvideo/ShortVideoPlayActivity";// 短视频

    // profile相关 个人信息的相关
    String ProfileActivity = "/profile/ProfileActivity";// 个人资料
    String visitorActivity = "/profile/visitorActivity";// 访客记录页
    String MyProfileEditActivity = "/profile/myProfileEditActivity";// 编辑资料
    String NickNameEditActivity = "/profile/nickNameEditActivity";// 编辑昵称
    String SchoolEditActivity = "/profile/schoolEditActivity";// 编辑学校
    String PersonalSignatureEditActivity = "/profile/personalSignatureEditActivity";// 编辑签名
    /**
     * WorkshopActivity keeps a capitalized last segment while its neighbours are camel-cased, and
     * because paths are compared exactly the case must match the declaration.
     */
    String WorkshopActivity = "/profile/WorkshopActivity";// 个人名片页面（移动端用于活动二维码）

    // queen_heart相关
    String QUEEN_HEART_ACTIVITY = "/queen_heart/queenHeartActivity";//女神库主页
    /**
     * This path is spelled Queue while its group is queen_heart, and both spellings must be kept
     * as written.
     */
    String QueueHeartHtmlActivity = "/queen_heart/QueueHeartHtmlActivity";//女神库排队页面

    // email_chat相关
    String PreviewBigPhotoActivity = "/email_chat/PreviewBigPhotoActivity";// 大图预览
    String EmailChatActivity = "/email_chat/emailChatActivity";// 聊天页面
    String EMAIL_CHAT_LIKE_ACTIVITY = "/email_chat/EmailChatLikeActivity";// 收藏喜欢

    // 升级相关
    String FORCE_UPGRADE_ACTIVITY = "/upgrade/forceUpgradeActivity";//强制升级页

    // 游乐场相关
    String playGroundActivity = "/playground/PlaygroundActivity";//游乐场首页
    /**
     * Unlike the playground entry above, these two belong to the home group, though they sit under
     * the playground heading.
     */
    String HomeGameActivity = "/home/HomeGameActivity";//游戏
    String ChessRoomActivity = "/home/ChessRoomActivity";//棋盘

    // upload相关
    String TakeAvatarActivity = "/upload/TakeAvatarActivity";// 拍照裁剪并上传头像
    String CropAvatarActivity = "/upload/CropAvatarActivity";// 更改图片并上传头像

    // identitfication相关
    String IdentityCertificationActivity = "/identification/identityCertificationActivity";// 身份认证

    // vipcenter相关
    String VipCenterActivity = "/vipcenter/vipCenterActivity";

    // mywallet相关
    String MyWalletActivity = "/mywallet/myWalletActivity";// 我的钱包

    // Guide相关
    String GUIDE_ACTIVITY = "/guide/GuideActivity";// 引导页

    // live相关
    String LIVE_MAIN_ACTIVITY = "/live/LiveMainActivity";// 直播主页
    String CHAT_RECORD_ACTIVITY = "/live/chatRecordActivity";// 聊天记录
    String LIVE_ANCHOR = "/live/liveAnchorActivity";// 一对一主播
    String LIVE_VIEWER = "/live/liveViewerActivity";// 一对一观众
    String VOICE_LIVE_ANCHOR = "/live/voiceLiveAnchorActivity";// 语音直播一对一主播
    String VOICE_LIVE_VIEWER = "/live/voiceLiveViewerActivity";// 语音直播一对一观众
    String LIVE_START = "/live/liveStartActivity";// 美女开播
    String LIVE_END_ACTIVITY = "/live/liveEndActivity";// 直播结束
    /**
     * Although listed among live pages, this entry belongs to the setting group, and
     * GUARD_PAY_ACTIVITY below belongs to the pay group.
     */
    String CancelAccountPhoneActivity = "/setting/cancelAccountPhoneActivity";// 手机号注销
    String GUARD_PAY_ACTIVITY = "/pay/guardActivity";// 守护者
    String SECRET_CHAT_ACTIVITY = "/live/secretChatActivity";// 密聊列表
    String QUEUE_LIVE_END_ACTIVITY = "/live/QueueLiveEndActivity";// 语音直播结束

    // Setting相关
    String ModifyPasswordActivity = "/setting/modifyPasswordActivity";// 修改密码
    String SettingActivity = "/setting/settingActivity";// 应用设置
    String AboutActivity = "/setting/aboutActivity";// 关于
    /**
     * FeedbackActivity is in the feedback group, not setting.
     */
    String FeedbackActivity = "/feedback/feedbackActivity";// 意见反馈
    String CancelAccountReadActivity = "/setting/cancelAccountReadActivity";// 注销帐号阅读
    String CancelAccountThirdPartyActivity = "/setting/cancelAccountThirdPartyActivity";// 注销三方帐号
    String UserProtocolHtmlActivity = "/setting/UserProtocolHtmlActivity";// 用户协议
    String PrivacyPolicyHtmlActivity = "/setting/PrivacyPolicyHtmlActivity";// 隐私政策
    String AccountAndSafeActivity = "/setting/accountAndSafeActivity";// 账号与安全
    String ChangePhoneNumberActivity = "/setting/changePhoneNumberActivity";// 更换手机对比

    // landing_page
    String LANDING_PAGE_ACTIVITY = "/landing_page/LandingPageActivity";// 推广页

    // guide
    String EMPTY_ACTIVITY = "/guide/emptyActivity";// 引导页
    /**
     * MyLiveHtmlActivity is in the mine group despite sitting under the guide heading.
     */
    String MyLiveHtmlActivity = "/mine/myLiveHtmlActivity";//我的直播页

    // O2OTestRoom
    String O2OTestRoomActivity = "/setting/test/O2OTestRoomActivity";//O2O测试页

    // follow_fans
    String FollowAndFansActivity = "/followed/followAndFansActivity";//关注和粉丝页面
}
