/*
 * Reports chess-room analytics events: each static method builds one AccessPointEvent with a fixed
 * resource key, access-point number and description, then reports it at once, keeping no state
 * between calls.
 */
package com.za.youth.ui.home.statistics;

import com.za.youth.analytics3.AccessPointEvent;

/**
 * 棋牌室相关埋点
 */
public class HomeEntryTracker {
    /**
     * 斗地主入口点击
     */
    public static void trackLandlordEntryClick() {
        // The chess-room entries share one resource key, so only the access-point number and the
        // description tell them apart.
        AccessPointEvent.newInstance()
                .setResourceKey("SFCastleChessRoom")
                .setAccessPoint(2)
                .setAccessPointDesc("斗地主入口点击")
                .report();
    }

    /**
     * 欢乐麻将入口点击
     */
    public static void trackMahjongEntryClick() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFCastleChessRoom")
                .setAccessPoint(3)
                .setAccessPointDesc("欢乐麻将入口点击")
                .report();
    }

    /**
     * 棋牌室页面曝光
     */
    public static void trackChessRoomExposure() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFCastleChessRoom")
                .setAccessPoint(1)
                .setAccessPointDesc("棋牌室页面曝光")
                .report();
    }

    /**
     * 榜单点击埋点
     * @param rankType 榜单类型，1：斗地主 2：棋牌室
     */
    public static void trackRankClick(int rankType) {
        // Only 1 and 2 report anything, and any other rankType is ignored; type 2 uses the
        // chess-room key with point 6, while type 1 uses a different key with point 13.
        if (rankType == 2) {
            // 棋牌室
            AccessPointEvent.newInstance()
                    .setResourceKey("SFCastleChessRoom")
                    .setAccessPoint(6)
                    .setAccessPointDesc("榜单按钮点击")
                    .report();
        } else if (rankType == 1) {
            // 斗地主
            AccessPointEvent.newInstance()
                    .setResourceKey("SFCastleLand")
                    .setAccessPoint(13)
                    .setAccessPointDesc("榜单按钮点击")
                    .report();
        }
    }
}
