/*
 * Holds the UI data for a live room: system tip, special effects as a list and as string-keyed
 * maps, day and week rank text, meteor balances for anchor and viewer, queen info, game records,
 * wealth info, gift-linked red packets, the manager flag and KTV state. KtvInfo carries whether a
 * song is playing and the start message, readable only through getters. The room exposes it
 * through getKtvInfo, and both classes return an empty unique key.
 */
package com.za.youth.ui.live_video.entity;

import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.im.live_bean.LiveKtvSongMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveRedPacketMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveRoomSysMsgInfo;
import com.za.youth.ui.profile.model.WealthInfo;
import com.talreren.network.model.UniqueKeyModel;

import java.util.HashMap;
import java.util.List;

// 直播间UI数据
public class LiveRoomEntity extends UniqueKeyModel {

    //直播间信息提示
    public LiveRoomSysMsgInfo liveRoomSysMsgInfo;

    public static class KtvInfo extends UniqueKeyModel {
        private boolean playing;
        private LiveKtvSongMsg startImInfo;

        public LiveKtvSongMsg getStartImInfo() {
            return startImInfo;
        }

        public boolean isPlaying() {
            return playing;
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    public List<SpecialEffectEntity> specialEffectList;

    /**
     * Per-key special effects, alongside the plain list above; anchorSpecialEffectMap holds style
     * entries instead.
     */
    public HashMap<String, SpecialEffectEntity> specialEffectMap;

    public String weekRankInfoNum;
    public String dayRankInfoNum;
    public String myWeekRankInfo;
    public String myDayRankInfo;
    public String rankInfo;
    public String rankURL;
    public String anchorContributorRank;
    public int anchorMeteorBanance;
    public int myMeteorBanance;
    public String userFashionURL;

    public AnchorInfo queenInfo;

    public List<Object> gameRecordList;

    public WealthInfo wealthInfo;

    public List<LiveRedPacketMsg> redPacketInfoForGiftList;

    public boolean isManager;

    /**
     * Not initialized in this class; getKtvInfo returns it as is, so it stays null until something
     * assigns it.
     */
    private KtvInfo ktvAdditionalInfo;

    public KtvInfo getKtvInfo() {
        return ktvAdditionalInfo;
    }

    public HashMap<String, SpecialEffectStyleEntity> anchorSpecialEffectMap;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
