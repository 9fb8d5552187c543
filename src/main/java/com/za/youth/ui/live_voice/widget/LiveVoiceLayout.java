/*
 * Adapts the shared live layout for voice rooms: each unit is a UserInfoItem whose idView is a
 * VoiceMirUserInfoView seat card. createUnitView places that card in a container sized and
 * positioned from the item's fractional geometry. The other public methods find a seat by user id,
 * parsing string ids with AppUtils.parseIntSafe, and pass an update to its card, doing nothing
 * when the seat or card is absent. Charm totals live on the item itself, so they outlast card
 * rebinding and can be accumulated.
 */
package com.za.youth.ui.live_voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.live_views.BaseLiveLayout;
import com.za.youth.ui.live_video.live_views.LiveLayStyle;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;
import com.za.youth.util2.AppUtils;

import java.util.List;

public class LiveVoiceLayout extends BaseLiveLayout {



    /**
     * Applies four-seat or other sizing to the card of every unit the adapter holds; each unit is
     * cast to UserInfoItem.
     */
    public void setFourSizeMode(boolean fourSize)
    {
        List<VideoTile> list = adapter.getUnits();
        for (VideoTile videoTile : list) {
            UserInfoItem userInfoItem = (UserInfoItem) videoTile;
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            if (null !=  voiceMirUserInfoView){
                voiceMirUserInfoView.setIsFourSizeParams(fourSize);
            }

        }
    }


    public void clearMember(int guid) {
    }

    public void setVipVisible(String guid, boolean visible) {
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(guid));
        if(null != userInfoItem)
        {
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            if (null == voiceMirUserInfoView){
                return;
            }
            voiceMirUserInfoView.setVipVisible(visible);
        }

    }

    public void bindLinkMic(int guid) {
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(guid);
        if(null == userInfoItem)
        {
            return;
        }
        VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
        // A visible nickname means the card has already been filled, since setTvMirNickname shows
        // it, so the card is not rebound.
        if (null == voiceMirUserInfoView || voiceMirUserInfoView.isNicknameVisible()) {
            return;
        }
        // Only an entry that is currently linking and whose linkMicObjectID equals guid as a
        // decimal string gets bound; the first match wins, and with no match the card stays as it
        // was.
        List<ApplyMemberEntity> audioApplyList = MicQueueManager.getAudioApplyList();
        for (ApplyMemberEntity applyMemberEntity : audioApplyList) {
            if (applyMemberEntity.isLinking && applyMemberEntity.linkMicObjectID.equals(String.valueOf(guid))) {
                voiceMirUserInfoView.bindMember(applyMemberEntity);
                return;
            }
        }
    }

    public void setLinkMicEntity(String guid, ApplyMemberEntity applyMemberEntity) {
        if(applyMemberEntity==null)
        {
            return;
        }
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(guid));
        if(null != userInfoItem)
        {
            // Charm is stored on the item before the null-card check, so addCharmValue can later
            // accumulate from it even when there is no card.
            userInfoItem.currentCharmValue = applyMemberEntity.charmValueCount;
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            if (null == voiceMirUserInfoView)
            {
                return;
            }
            voiceMirUserInfoView.bindMember(applyMemberEntity);
        }
    }

    public void setMicOn(String guid, boolean isGuard) {
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(guid));
        if(null != userInfoItem){
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            if (null == voiceMirUserInfoView)
            {
                return;
            }
            // The flag becomes the card's guard state, which also shows the mic icon and hides the
            // VIP badge.
            voiceMirUserInfoView.setMicVisible(isGuard);
        }

    }

    public void setQueenHeartValue(String guid, int queenHeartValue) {
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(guid));
        if(null != userInfoItem){
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            if (null == voiceMirUserInfoView)
            {
                return;
            }
            voiceMirUserInfoView.setQueenHeartValue(queenHeartValue);
        }
    }

    public void setQueenHeartClickListener(String guid,VoiceMirUserInfoView.OnQueenHeartClickListener listener) {
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(guid));
        if(null != userInfoItem){
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            if (null == voiceMirUserInfoView)
            {
                return;
            }
            voiceMirUserInfoView.setQueenHeartClickListener(listener);
        }
    }

    @Override
    public void setLiveLayStyle(LiveLayStyle liveLayStyle) {
        super.setLiveLayStyle(liveLayStyle);
        // Units are rebuilt right after the base class takes the new style, so existing cards are
        // placed again under it.
        this.rebuildViews();
    }

    public LiveVoiceLayout(Context context) {
        super(context);
    }

    public LiveVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVoiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createUnitView(VideoTile tile, int index) {
        // Cards are reused rather than created here, and Android lets a view have only one parent,
        // so the card is detached from any earlier container before it is added below.
        UserInfoItem item = (UserInfoItem) tile;

        // 从原父布局中移除
        if (item.idView.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.idView.getParent()).removeView(item.idView);
        }

        // 创建item view(放入layout)
        int realWidth = (int) Math.ceil(item.width * layWidth);
        // Geometry is fractional: width 0.25 on a 1080 px layout gives ceil(270) = 270 px, and x
        // 0.5 gives leftMargin floor(540) = 540; sizes round up and margins round down.
        int realHeight = (int) Math.ceil(item.height * layHeight);
        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(realWidth, realHeight);
        layoutParams.leftMargin = (int) Math.floor( layWidth * item.x);
        layoutParams.topMargin = (int) Math.floor( layHeight * item.y);
        container.setLayoutParams(layoutParams);

        LoggerFactory.createLogger("live").log("insert:" + item.uid + "|w:" + realWidth + "h:" + realHeight);

        container.addView(item.idView);
        container.setTag(item.uid);

        return container;
    }

    public void addCharmValue(String guid, int charmValue, boolean needAccumulate) {
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(guid));
        if(null != userInfoItem){
            VoiceMirUserInfoView voiceMirUserInfoView = userInfoItem.idView;
            // With accumulation the value adds to the stored total, e.g. stored 120 plus 30 shows
            // 150; without it the value replaces the total. The total is stored even when there is
            // no card.
            if (needAccumulate){
                charmValue += userInfoItem.currentCharmValue;
            }
            userInfoItem.currentCharmValue = charmValue;
            if (null != voiceMirUserInfoView)
            {
                voiceMirUserInfoView.setCharmNum(String.valueOf(charmValue));
            }
        }
    }

    public void updateGamingTap(String tapId,boolean show,String tapTargetId) {
        // tapId picks the seat; tapTargetId is only passed on to the card, which keeps it for its
        // tap click.
        UserInfoItem userInfoItem = (UserInfoItem) findUnit(AppUtils.parseIntSafe(tapId));
        Log.i("rade3","updateGamingTap--------------");
        if(null != userInfoItem){
            Log.i("rade3","unit != null----------------------------");
            VoiceMirUserInfoView view = userInfoItem.idView;
            if (null == view)
            {
                return;
            }
            Log.i("rade3","idView:"+view.hashCode());
            view.updateGamingTap(tapId, show, tapTargetId);
        }
    }
}
