/*
 * Sends analytics events for the castle feature and its related pages through the AccessPointEvent
 * fluent builder. Each static method starts its own event with newEvent() and sets a resource key
 * that groups the screen: hall, bedroom, farm, main scene, daily task, land or recommend. It then
 * sets an access point number with a Chinese description, fills optional ext fields and calls
 * report(). The class keeps no state, so the methods are independent and can be called in any
 * order. Most methods that take a count return early when it is zero or negative, and several
 * methods have empty bodies and send nothing.
 */
package com.za.youth.ui.profile.tracking;

import com.za.youth.analytics3.AccessPointEvent;

/**
 * 城堡打点上报工具类。
 */
public class CastleEventReporter {

    // ========================================================================
    // 页面曝光
    // ========================================================================

    /**
     * 大厅场景页面曝光。
     */
    public static void reportHallExposure(int sceneType, int pageId, long userId, int count) {
        // The guard returns before any builder is created, so a count of 0 or -3 produces no event
        // at all, while a count of 1 is sent as the text "1". Unlike reportSceneExposure, this
        // method writes sceneType to extInt1 and pageId to extInt2.
        if (count <= 0) return;
        // newEvent() is called fresh on every report and no builder is held by this class. The
        // long userId is sent as its decimal text in extString1, so 10086 becomes "10086", and
        // report() is the last call in the chain.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(1)
                .setAccessPointDesc("大厅场景页面曝光")
                .setExtInt1(sceneType)
                .setExtInt2(pageId)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /**
     * 卧室/果园/主场景页面曝光。
     */
    public static void reportSceneExposure(int sceneType, int pageId, long userId, int count) {
        // Same early return as the other count-taking methods: no key is chosen and nothing is
        // sent when count is 0 or below.
        if (count <= 0) return;
        // Both locals are assigned on every branch of the if/else chain below, so the compiler
        // accepts their use in the builder without initial values.
        String key;
        String desc;
        // sceneType only selects the resource key and description and is never written into the
        // event. For example, 1 gives SFCastleBedroom and 3 gives SFCastleFarm. Any other value,
        // including 2, falls to SFCastleMainScene with the generic text "页面曝光"; hall exposure has
        // its own method above.
        if (sceneType == 1) { key = "SFCastleBedroom"; desc = "卧室场景页面曝光"; }
        else if (sceneType == 3) { key = "SFCastleFarm"; desc = "果园场景页面曝光"; }
        else { key = "SFCastleMainScene"; desc = "页面曝光"; }
        // Access point 1 is the page-exposure point under all three possible keys. pageId goes
        // into extInt1 here, whereas the hall exposure puts it in extInt2.
        AccessPointEvent.newEvent().setResourceKey(key)
                .setAccessPoint(1)
                .setAccessPointDesc(desc)
                .setExtInt1(pageId)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 升级
    // ========================================================================

    /**
     * 城堡升级点击。
     */
    public static void reportCastleUpgradeClick(int pageId, long userId, int count) {
        if (count <= 0) return;
        // Under SFCastleMainScene in this file each access point number is used by exactly one
        // method: 1 exposure, 2 edit, 3 upgrade, 4 to 8 the room buttons, 10 visitor area, 13 and
        // 14 visitor list, 15 and 16 work room, 17 daily task, 18 rank and 19 follow.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(3)
                .setAccessPointDesc("城堡升级点击")
                .setExtInt1(pageId)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 卧室按钮
    // ========================================================================

    /** 打扫卧室按钮曝光 */
    public static void reportBedroomSweepExposure(long userId, int count) {
        // The bedroom button events carry only the user id and count, with no scene type or page
        // id.
        if (count <= 0) return;
        // Bedroom access points 4 to 7 cover sweep exposure, sweep click, star exposure and star
        // click. The same star texts are sent under SFCastleHall as 4 and 5, so an event is
        // identified by its key and access point together, not by the number alone.
        AccessPointEvent.newEvent().setResourceKey("SFCastleBedroom")
                .setAccessPoint(4)
                .setAccessPointDesc("打扫卧室按钮曝光")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 打扫卧室按钮点击 */
    public static void reportBedroomSweepClick(long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleBedroom")
                .setAccessPoint(5)
                .setAccessPointDesc("打扫卧室按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 领取星星按钮曝光 */
    public static void reportBedroomStarExposure(long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleBedroom")
                .setAccessPoint(6)
                .setAccessPointDesc("领取星星按钮曝光")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 领取星星按钮点击 */
    public static void reportBedroomStarClick(long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleBedroom")
                .setAccessPoint(7)
                .setAccessPointDesc("领取星星按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 我要上位/让TA自由按钮点击 */
    public static void reportBedroomSeatClick(long userId, int count, boolean isMine) {
        // The count check comes before the branch, so neither seat variant is sent when count is 0
        // or negative.
        if (count <= 0) return;
        // isMine true sends access point 2 ("我要上位"), false sends 3 ("让TA自由"). Both branches set
        // identical ext fields, so only the access point and description tell the two actions
        // apart.
        if (isMine) {
            AccessPointEvent.newEvent().setResourceKey("SFCastleBedroom")
                    .setAccessPoint(2)
                    .setAccessPointDesc("我要上位按钮点击")
                    .setExtString1(String.valueOf(userId))
                    .setExtString2(String.valueOf(count))
                    .report();
        } else {
            AccessPointEvent.newEvent().setResourceKey("SFCastleBedroom")
                    .setAccessPoint(3)
                    .setAccessPointDesc("让TA自由按钮点击")
                    .setExtString1(String.valueOf(userId))
                    .setExtString2(String.valueOf(count))
                    .report();
        }
    }

    // ========================================================================
    // 主界面按钮点击
    // ========================================================================

    /** 卧室按钮点击 */
    public static void reportBedroomButtonClick(int sceneType, long userId, int count) {
        // Each main-scene button method writes the current sceneType to extInt1. This lets the
        // same button press be split by the scene it came from; for example, a bedroom-button
        // click made from the farm carries extInt1 = 3 if the caller passes the farm's value.
        if (count <= 0) return;
        // Access points 4 through 8 under SFCastleMainScene go in order to the bedroom, hall,
        // farm, wardrobe and work-room buttons.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(4)
                .setAccessPointDesc("卧室按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 大厅按钮点击 */
    public static void reportHallButtonClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(5)
                .setAccessPointDesc("大厅按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 果园按钮点击 */
    public static void reportFarmButtonClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(6)
                .setAccessPointDesc("果园按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 衣帽间按钮点击 */
    public static void reportWardrobeButtonClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(7)
                .setAccessPointDesc("衣帽间按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 工作间按钮点击 */
    public static void reportWorkRoomButtonClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(8)
                .setAccessPointDesc("工作间按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 编辑按钮点击 */
    public static void reportEditButtonClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        // Edit takes access point 2, which sits between page exposure at 1 and upgrade click at 3
        // under the same key.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(2)
                .setAccessPointDesc("编辑按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 访客区域点击 */
    public static void reportVisitorAreaClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        // The visitor area uses 10. Under SFCastleMainScene no method in this file uses 9, 11 or
        // 12.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(10)
                .setAccessPointDesc("访客区域点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 访客列表
    // ========================================================================

    /** 访客列表页面曝光 */
    public static void reportVisitorListExposure(int sceneType, long userId, int count) {
        if (count <= 0) return;
        // The visitor-list exposure (13) and list-item click (14) are a pair with the same ext
        // layout, so clicks can be compared against exposures for the same sceneType.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(13)
                .setAccessPointDesc("访客列表页面曝光")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 访客列表页列表项点击 */
    public static void reportVisitorListItemClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(14)
                .setAccessPointDesc("访客列表页列表项点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 工作间列表
    // ========================================================================

    /** 工作间列表曝光 */
    public static void reportWorkRoomExposure(int sceneType, long userId, int count) {
        if (count <= 0) return;
        // The work-room exposure (15) and its list-item click (16) form the same kind of
        // exposure/click pair as the visitor list.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(15)
                .setAccessPointDesc("工作间页面曝光")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 工作间列表选项点击 */
    public static void reportWorkRoomListItemClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(16)
                .setAccessPointDesc("工作间页列表项点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 每日任务
    // ========================================================================

    /** 每日任务页面曝光 */
    public static void reportDailyTaskExposure() {
        // No arguments and no ext fields: only the key, access point and description are sent, so
        // this event identifies neither a user nor a count.
        AccessPointEvent.newEvent().setResourceKey("SFDailyTask")
                .setAccessPoint(1)
                .setAccessPointDesc("每日任务页面曝光")
                .report();
    }

    /** 每日任务领取星星成功 */
    public static void reportDailyTaskStarSuccess(int expAddCount) {
        // expAddCount is passed straight into extInt1 with no check, so 0 or a negative value is
        // reported as given.
        AccessPointEvent.newEvent().setResourceKey("SFDailyTask")
                .setAccessPoint(2)
                .setAccessPointDesc("每日任务领取星星成功")
                .setExtInt1(expAddCount)
                .report();
    }

    /** 每日任务全部完成 */
    public static void reportDailyTaskAllComplete() {
        // Like the page exposure, this sends only key, access point and description, with no user
        // or count attached.
        AccessPointEvent.newEvent().setResourceKey("SFDailyTask")
                .setAccessPoint(3)
                .setAccessPointDesc("每日任务全部完成")
                .report();
    }

    // ========================================================================
    // 开关麦
    // ========================================================================

    /**
     * 开关麦按钮点击。
     */
    public static void reportSwitchClick(int pageId, String mute) {
        // No count check. pageId goes to extInt1, and the mute string is copied into extString2
        // exactly as given. extString1 is not set, so the user id is not part of this event.
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(10)
                .setAccessPointDesc("开关麦按钮点击")
                .setExtInt1(pageId)
                .setExtString2(mute)
                .report();
    }

    // ========================================================================
    // 用户头像与关注
    // ========================================================================

    /** 用户头像点击 */
    public static void reportAvatarClick(long userId) {
        // The recommend-page key is the string "SFCastleRecommed", written as spelled here and
        // shared with the two methods at the end of the class. Only the user id is attached.
        AccessPointEvent.newEvent().setResourceKey("SFCastleRecommed")
                .setAccessPoint(2)
                .setAccessPointDesc("用户头像点击")
                .setExtString1(String.valueOf(userId))
                .report();
    }

    /** 关注按钮点击 */
    public static void reportFollowClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        // Follow click is access point 19, the highest number used under SFCastleMainScene here.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(19)
                .setAccessPointDesc("关注按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 城堡排行按钮
    // ========================================================================

    /** 城堡排行按钮点击 */
    public static void reportCastleRankClick(int sceneType, long userId, int count) {
        if (count <= 0) return;
        // The rank button uses 18, which sits between the daily-task button at 17 and follow at
        // 19.
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(18)
                .setAccessPointDesc("城堡排行按钮点击")
                .setExtInt1(sceneType)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 房间动态按钮
    // ========================================================================

    /** 卧室/大厅/果园动态按钮点击，其他场景不上报 */
    public static void reportDynamicButtonClick(int sceneType, long userId, int count) {
        // The count check runs before the scene is looked at, so a count of 0 returns early even
        // for a valid scene.
        if (count <= 0) return;
        // These three locals are set together on each matched branch. The final else returns, so
        // they are always assigned before the builder reads them.
        int recordCount;
        String desc;
        String resourceKey;
        // Worked mapping: sceneType 1 sends SFCastleBedroom access point 8, sceneType 2 sends
        // SFCastleHall 11, and sceneType 3 sends SFCastleFarm 7. Any other value, for example 0 or
        // 4, returns without sending anything.
        if (sceneType == 1) { resourceKey = "SFCastleBedroom"; recordCount = 8; desc = "卧室动态按钮点击"; }
        else if (sceneType == 2) { resourceKey = "SFCastleHall"; recordCount = 11; desc = "大厅动态按钮点击"; }
        else if (sceneType == 3) { resourceKey = "SFCastleFarm"; recordCount = 7; desc = "果园动态按钮点击"; }
        else return;
        // sceneType itself is not written into the event, because the resource key already encodes
        // the scene. Only the user id and count are attached.
        AccessPointEvent.newEvent().setResourceKey(resourceKey)
                .setAccessPoint(recordCount)
                .setAccessPointDesc(desc)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /** 空实现，不上报 */
    public static void reportDisabledSceneClick(int sceneType, long userId, int count) {
    }

    // ========================================================================
    // 大厅按钮
    // ========================================================================

    /**
     * 打扫大厅按钮曝光。
     */
    public static void reportHallSweepExposure(long userId, int count) {
        if (count <= 0) return;
        // The hall sweep exposure (6) and click (7) mirror the bedroom sweep pair but live under
        // SFCastleHall with different numbers.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(6)
                .setAccessPointDesc("打扫大厅按钮曝光")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /**
     * 打扫大厅按钮点击。
     */
    public static void reportHallSweepClick(long userId, int count) {
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(7)
                .setAccessPointDesc("打扫大厅按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    public static void reportReceiveStarExposure(long userId, int count) {
        if (count <= 0) return;
        // The hall's star exposure is access point 4 under SFCastleHall. The bedroom sends the
        // same description as 6 under its own key.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(4)
                .setAccessPointDesc("领取星星按钮曝光")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    public static void reportReceiveStarClick(long userId, int count) {
        if (count <= 0) return;
        // The hall's star click is access point 5, paired with the exposure at 4.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(5)
                .setAccessPointDesc("领取星星按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    public static void reportJoinHallClick(long userId, int count) {
        if (count <= 0) return;
        // Joining the hall is access point 2, and the gift button inside the join popup that
        // follows it is 3.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(2)
                .setAccessPointDesc("加入大厅按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    public static void reportHallGiftClick(long userId, int count) {
        if (count <= 0) return;
        // The description marks this as the gift button inside the join-hall popup, not a
        // standalone gift entry.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(3)
                .setAccessPointDesc("加入大厅弹窗-赠送礼物按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    public static void reportInviteFriendClick(long userId, int count) {
        if (count <= 0) return;
        // The invite button uses 9. Under SFCastleHall, 8 and 10 are not used by any method in
        // this file.
        AccessPointEvent.newEvent().setResourceKey("SFCastleHall")
                .setAccessPoint(9)
                .setAccessPointDesc("邀请好友按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 果园按钮
    // ========================================================================

    public static void reportFarmPanelItemClick(int sceneType, int pageId, long userId, long gameAreaId) {
        // There is no count parameter and no guard. extString2 carries gameAreaId as decimal text
        // instead of a count, while sceneType fills extInt1 and pageId fills extInt2, the same
        // layout as the hall exposure.
        AccessPointEvent.newEvent().setResourceKey("SFCastleFarm")
                .setAccessPoint(8)
                .setAccessPointDesc("偷水果面板列表项点击")
                .setExtInt1(sceneType)
                .setExtInt2(pageId)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(gameAreaId))
                .report();
    }

    /**
     * Unlike the count-taking hall and bedroom methods, the farm click methods have no count
     * check, so a count of 0 is still sent as "0" and -1 as "-1".
     */
    public static void reportTreasureBoxClick(long userId, int count) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleFarm")
                .setAccessPoint(3)
                .setAccessPointDesc("宝箱按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /**
     * This follows the treasure-box click (3) as access point 4 and also sends pageId in extInt1.
     * It likewise has no count check.
     */
    public static void reportFarmTreasureDigClick(int pageId, long userId, int count) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleFarm")
                .setAccessPoint(4)
                .setAccessPointDesc("宝箱弹窗-挖宝箱按钮点击")
                .setExtInt1(pageId)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    /**
     * The steal-fruit button is 6 and the steal panel's list-item click is 8. The farm dynamic
     * button takes 7 in reportDynamicButtonClick.
     */
    public static void reportStealFruitClick(long userId, int count) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleFarm")
                .setAccessPoint(6)
                .setAccessPointDesc("偷水果按钮点击")
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 每日任务
    // ========================================================================

    /**
     * 每日任务按钮点击。
     */
    public static void reportDailyTaskClick(int pageId, long userId, int count) {
        // The daily-task entry button is logged under SFCastleMainScene, not SFDailyTask. extInt1
        // holds pageId here rather than the sceneType that the neighbouring main-scene buttons
        // send.
        if (count <= 0) return;
        AccessPointEvent.newEvent().setResourceKey("SFCastleMainScene")
                .setAccessPoint(17)
                .setAccessPointDesc("每日任务按钮点击")
                .setExtInt1(pageId)
                .setExtString1(String.valueOf(userId))
                .setExtString2(String.valueOf(count))
                .report();
    }

    // ========================================================================
    // 匹配中页面
    // ========================================================================

    /** 匹配中页面曝光 */
    public static void reportMatchingPageExposure(String userId) {
        // The match and game-result methods take userId as a String and put it in extString2,
        // leaving extString1 empty. This is the reverse of the long-id methods, which use
        // extString1 for the user and extString2 for the count.
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(3)
                .setAccessPointDesc("匹配中页面曝光")
                .setExtString2(userId)
                .report();
    }

    /**
     * Cancel is access point 5 and return is 4, so the numbering does not follow the order the
     * methods appear in.
     */
    public static void reportMatchCancelClick(String userId) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(5)
                .setAccessPointDesc("匹配中页面-取消匹配按钮点击")
                .setExtString2(userId)
                .report();
    }

    public static void reportMatchReturnClick(String userId) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(4)
                .setAccessPointDesc("匹配中页面-返回按钮点击")
                .setExtString2(userId)
                .report();
    }

    /**
     * The matching float button is access point 6, the last of the matching-page group (3 to 6).
     */
    public static void reportMatchFloatClick(String userId) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(6)
                .setAccessPointDesc("匹配中浮标点击")
                .setExtString2(userId)
                .report();
    }

    // ========================================================================
    // 游戏结果页
    // ========================================================================

    /** 游戏结果页关注按钮点击 */
    public static void reportGameResultFollowClick(String userId) {
        // The result-page follow click is 12 and its exposure is 11, the two highest numbers under
        // SFCastleLand in this file.
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(12)
                .setAccessPointDesc("游戏结果页关注按钮点击")
                .setExtString2(userId)
                .report();
    }

    /** 游戏结果页关注按钮曝光 */
    public static void reportGameResultFollowExposure(String userId) {
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(11)
                .setAccessPointDesc("游戏结果页关注按钮曝光")
                .setExtString2(userId)
                .report();
    }

    /** 再来一局按钮点击 */
    public static void reportPlayAgainClick(String userId) {
        // Play again is 8. SFCastleLand numbers run 1 to 6, then 8, 10, 11 and 12, with 7 and 9
        // not used here.
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(8)
                .setAccessPointDesc("再来一局按钮点击")
                .setExtString2(userId)
                .report();
    }

    /** 开始匹配按钮点击 */
    public static void reportStartMatchClick(String userId) {
        // Start match is 2 and the playground exposure below is 1. Matching then begins its own
        // range at 3.
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(2)
                .setAccessPointDesc("开始匹配按钮点击")
                .setExtString2(userId)
                .report();
    }

    /** 游乐场页面曝光 */
    public static void reportPlaygroundExposure() {
        // This sends only the key, access point and description, with no user or page data.
        AccessPointEvent.newEvent().setResourceKey("SFCastleLand")
                .setAccessPoint(1)
                .setAccessPointDesc("游乐场页面曝光")
                .report();
    }

    // ========================================================================
    // 首页推荐
    // ========================================================================

    public static void reportMyCastleClick() {
        // The my-castle click is access point 3 under the recommend key, after the recommend
        // exposure at 1 and the avatar click at 2.
        AccessPointEvent.newEvent().setResourceKey("SFCastleRecommed")
                .setAccessPoint(3)
                .setAccessPointDesc("我的城堡按钮点击")
                .report();
    }

    /**
     * The recommend-page exposure takes no arguments, like the playground and daily-task
     * exposures.
     */
    public static void reportRecommendPageExposure() {
        AccessPointEvent.newEvent().setResourceKey("SFCastleRecommed")
                .setAccessPoint(1)
                .setAccessPointDesc("首页推荐页面曝光")
                .report();
    }

    // ========================================================================
    // 空实现，不上报
    // ========================================================================

    public static void reportDisabledSceneExposure(int sceneType, long userId, int count) {
    }

    /**
     * An empty body: calling it sends nothing, and sceneType, userId and count are ignored.
     */
    public static void reportDisabledButtonClick(int sceneType, long userId, int count) {
    }

    /**
     * Also empty, so button exposures routed here are never reported whatever count is passed.
     */
    public static void reportDisabledButtonExposure(int sceneType, long userId, int count) {
    }

    /**
     * An empty body, so a firework click has no analytics effect for any pageId, userId or count.
     */
    public static void reportFloatingFireworkClick(int pageId, long userId, int count) {
    }

    /**
     * An empty body: list-item clicks routed here are dropped, while the visitor and work-room
     * list clicks above are sent.
     */
    public static void reportDisabledListItemClick(int sceneType, long userId, int count) {
    }
}
