package com.za.youth.ui.discovery.tracking;

import com.za.youth.analytics3.AccessPointEvent;

/**
 * Each event has its own accessPoint under its resource key. SFDiscover uses 2 to 9 and SFLiveList
 * uses 12 and 13. A new event needs an unused number so that it stays apart from the existing
 * ones.
 */
public class DiscoveryTracker {

    /**
     * 游乐场-全部小游戏入口点击
     */
    public static void trackGameEntryClick() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(6)
                .setAccessPointDesc("游乐场模块-全部小游戏入口点击")
                .report();
    }

    /**
     * 游乐场-小游戏点击
     */
    public static void trackGameClick(String gameName) {
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(7)
                .setAccessPointDesc("游乐场模块-小游戏点击")
                .setExtString1(gameName)
                .report();
    }

    /**
     * 直播-全部房间点击
     */
    public static void trackLiveEntryClick() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(4)
                .setAccessPointDesc("直播模块-全部直播间入口点击")
                .report();
    }

    /**
     * 直播-房间点击
     *
     * @param position 直播间位置
     */
    public static void trackLiveRoomClick(int position) {
        // The room position is sent in ExtInt1, with no range check.
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(5)
                .setAccessPointDesc(" 直播模块-直播间点击")
                .setExtInt1(position)
                .report();

    }

    /**
     * 棋牌室-全部棋牌游戏入口点击
     */
    public static void trackChessRoomEntryClick() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(8)
                .setAccessPointDesc(" 棋牌室模块-全部棋牌游戏入口点击")
                .report();
    }

    /**
     * 棋牌室-棋牌游戏点击
     *
     * @param gameName 游戏名字
     */
    public static void trackChessClick(String gameName) {
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(9)
                .setAccessPointDesc("棋牌室模块-棋牌游戏点击")
                .setExtString1(gameName)
                .report();
    }

    /**
     * banner位曝光
     *
     * @param bannerId    banner位id
     * @param bannerTitle banner位名称
     */
    public static void trackBannerExposure(int bannerId, String bannerTitle) {
        // The exposure and click events carry the same fields, with bannerId in ExtInt1 and
        // bannerTitle in ExtString1. Only the accessPoint tells them apart: 2 for exposure, 3 for
        // click.
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(2)
                .setAccessPointDesc("banner位曝光")
                .setExtInt1(bannerId)
                .setExtString1(bannerTitle)
                .report();

    }

    /**
     * banner位点击
     *
     * @param bannerId    banner位id
     * @param bannerTitle banner位名称
     */
    public static void trackBannerClick(int bannerId, String bannerTitle) {
        AccessPointEvent.newInstance()
                .setResourceKey("SFDiscover")
                .setAccessPoint(3)
                .setAccessPointDesc("banner位点击")
                .setExtInt1(bannerId)
                .setExtString1(bannerTitle)
                .report();
    }

    /**
     * 直播列表页曝光
     */
    public static void trackLiveListExposure() {
        // This event and the next use the SFLiveList key rather than SFDiscover, so they report
        // under a separate resource.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveList")
                .setAccessPoint(12)
                .setAccessPointDesc("直播间列表页曝光")
                .report();
    }

    /**
     * 直播列表开播按钮点击
     */
    public static void trackLiveListStartClick() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveList")
                .setAccessPoint(13)
                .setAccessPointDesc("直播列表开播按钮点击")
                .report();
    }
}
