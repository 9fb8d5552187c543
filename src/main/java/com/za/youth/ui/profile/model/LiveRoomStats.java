/*
 * Gathers live-room statistics: a guard count and guard list, total live count and minutes, game
 * entries and badges. isHasGuard is stored apart from guardCount and guardInfoList, so nothing
 * here keeps them in agreement.
 */
package com.za.youth.ui.profile.model;

import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类说明：直播间统计
 */
public class LiveRoomStats extends UniqueKeyModel {

    /**
     * 守护者数量
     */
    public int guardCount;

    public int liveAllCount;
    public List<GameEntity> gameInfoResultList;
    public List<SimpleUserEntity> guardInfoList;
    public List<HonorBadge> honorList;


    /**
     * 是否有守护者
     */
    public boolean isHasGuard;

    /**
     * 直播累计时间：单位：分钟
     */
    public int liveAllMinute;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
