/*
 * Stacks a background image and three AgoraVideoLayout layers in one FrameLayout, each layer
 * driven by its own LiveAdapter, and routes each video tile to a layer by its z value. Tiles enter
 * through insertUnit, which syncs the chosen layer with the full list before adding. They leave
 * through removeUser or a later sync, and the adapters' observers turn those list changes into
 * child views. Lookups such as findUnit search all three adapters together, so mask, anchor and
 * loading updates reach a tile whichever layer holds it. Tile geometry is scaled by each layer's
 * stored size, which stays 0 until a style is applied, so a style should be set before tiles are
 * inserted.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;
import com.za.youth.ui.live_video.madk.MaskViceAnchorView;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.MemberList;

import java.util.Iterator;

public class AgoraVideoLayHolder extends FrameLayout implements LiveViewTag {
    /**
     * Pixel size taken from the last style applied, and copied into this view's layout params.
     */
    private int layWidth;
    private int layHeight;

    private AgoraVideoLayout firstLayout;
    private AgoraVideoLayout secondLayout;
    private AgoraVideoLayout thirdLayout;

    private LiveAdapter firstAdapter;
    private LiveAdapter secondAdapter;
    private LiveAdapter thirdAdapter;

    /**
     * Copy of the most recent list given to setUnits or updateUnits; getUnits does not read it and
     * builds its result from the adapters instead.
     */
    private MemberList<VideoTile> units = new MemberList<>();

    private ImageView  backgroundView;
    public AgoraVideoLayHolder(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AgoraVideoLayHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AgoraVideoLayHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        backgroundView =new ImageView(getContext());
        backgroundView.setImageResource(R.drawable.zalive_video_base_bg);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        firstLayout = new AgoraVideoLayout(getContext());
        secondLayout = new AgoraVideoLayout(getContext());
        thirdLayout = new AgoraVideoLayout(getContext());

        firstAdapter = new LiveAdapter(getContext());
        secondAdapter = new LiveAdapter(getContext());
        thirdAdapter = new LiveAdapter(getContext());

        // Setting an adapter registers the layer's observer, which is what turns later notify
        // calls into child views.
        firstLayout.setLiveAdapter(firstAdapter);
        secondLayout.setLiveAdapter(secondAdapter);
        thirdLayout.setLiveAdapter(thirdAdapter);


        // Added first so it draws beneath the layers; child order is drawing order, so thirdLayout
        // ends up on top.
        addView(backgroundView);

        addView(firstLayout);
        addView(secondLayout);
        addView(thirdLayout);
    }

    private LiveAdapter findAdapter(int uid) {
        // Checks the first, second and third adapters in that order and returns the first whose
        // list contains a probe tile built with only the uid, so the match rests on VideoTile
        // equality; null means no layer holds the uid.
        if (firstAdapter.getUnits().contains(new VideoTileView().setUid(uid))) return firstAdapter;
        if (secondAdapter.getUnits().contains(new VideoTileView().setUid(uid)))
            return secondAdapter;
        if (thirdAdapter.getUnits().contains(new VideoTileView().setUid(uid)))
            return thirdAdapter;

        return null;
    }


    public synchronized void setUnits(MemberList<VideoTile> units) {
        // Replaces the contents rather than the reference, so later changes to the caller's list
        // do not reach this copy.
        this.units.clear();
        this.units.addAll(units);
    }

    public void updateUnits(MemberList<VideoTile> units) {
        setUnits(units);
        // Every layer syncs against the same full list: each drops tiles missing from it and
        // re-places those whose region changed, but tiles a layer does not hold yet are not added
        // here.
        firstLayout.syncUnits(units);
        secondLayout.syncUnits(units);
        thirdLayout.syncUnits(units);
    }

    /**
     * 显示加载中
     */
    public void showLoading(int uid) {
        // Only the first adapter holding the uid is scanned; every tile in it with that uid gets
        // its loading overlay shown, and the change is reported to VdsAgent.
        LiveAdapter liveAdapter = findAdapter(uid);
        if (liveAdapter != null) {
            for (Iterator<VideoTile> iterator = liveAdapter.getUnits().iterator(); iterator.hasNext(); ) {
                VideoTile ut = iterator.next();
                if (ut.uid == uid) {
                    // The cast requires tiles in the adapters to be VideoTileView.
                    FrameLayout loadingView = ((VideoTileView) ut).loadingView;
                    loadingView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
                }
            }
        }
    }

    public MemberList<VideoTile> getUnits() {
        // A new list on each call, in first, second, third layer order, so edits to the result do
        // not reach the adapters.
        MemberList<VideoTile> res = new MemberList<>();
        res.addAll(firstAdapter.getUnits());
        res.addAll(secondAdapter.getUnits());
        res.addAll(thirdAdapter.getUnits());
        return res;
    }


    public void setLiveLayStyle(LiveLayStyle liveLayStyle) {
        layWidth = liveLayStyle.getStyle().width;
        layHeight = liveLayStyle.getStyle().height;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Falls back to WRAP_CONTENT params when the holder has none yet; both sizes are then
        // overwritten with the style's pixels.
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = layWidth;
        layoutParams.height = layHeight;
        setLayoutParams(layoutParams);

        // Writes into the caller's StyleSpec, so the same style object stays transparent for the
        // layers below and for any later user of it.
        liveLayStyle.style.backgroundColor = R.color.transparent;

        firstLayout.setLiveLayStyle(liveLayStyle);
        secondLayout.setLiveLayStyle(liveLayStyle);
        thirdLayout.setLiveLayStyle(liveLayStyle);
    }
    /**
     * 添加item
     */
    public synchronized void insertUnit(VideoTileView unit, MemberList<VideoTile> units) {
        // z picks the layer: 0 first, 1 second, 2 third; any other z matches no case and the tile
        // is not inserted.
        switch (unit.z) {
            case 0:
                MemberList<VideoTile> firstUnits = firstAdapter.getUnits();
                if (!firstUnits.contains(unit)) {
                    LoggerFactory.createLogger("live").log("insertuser" + unit.toString());
                    // Only the z 0 branch updates the activity's seat layout, and this cast
                    // requires the view's context to be a LiveActivity.
                    LiveActivity liveActivity = (LiveActivity) getContext();
                    liveActivity.updateSeatLayout(units);
                    // Syncing runs before the add, so syncUnits does not judge the new tile.
                    // notifyUnitAdded then has the layer's observer build its view; with three
                    // tiles in units it receives size 3.
                    firstLayout.syncUnits(units);
                    firstUnits.add(unit);
                    firstAdapter.notifyUnitAdded(unit.uid, units.size());
                }
                break;
            case 1:
                MemberList<VideoTile> secondUnits = secondAdapter.getUnits();
                if (!secondUnits.contains(unit)) {
                    LoggerFactory.createLogger("live").log("insertuser" + unit.toString());
                    secondLayout.syncUnits(units);
                    secondUnits.add(unit);
                    secondAdapter.notifyUnitAdded(unit.uid, units.size());
                }
                break;
            case 2:
                MemberList<VideoTile> thirdUnits = thirdAdapter.getUnits();
                if (!thirdUnits.contains(unit)) {
                    LoggerFactory.createLogger("live").log("insertuser" + unit.toString());
                    thirdLayout.syncUnits(units);
                    thirdUnits.add(unit);
                    thirdAdapter.notifyUnitAdded(unit.uid, units.size());
                }
                break;
        }
    }

    public void showSurfaceView(int uid) {
        VideoTile videoTileView = findUnit(uid);
        // Logs the uid followed by the tile text or "null"; the surface is made visible only when
        // some layer holds the uid.
        LoggerFactory.createLogger("live").log(uid + (videoTileView == null ? "null" : videoTileView.toString()));
        if (videoTileView != null) {
            ((VideoTileView) videoTileView).surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除item通过uid
     */
    public void removeUser(int uid) {
        // Removes every entry with the uid from the first layer found holding it, notifying once
        // per removal so that layer's observer drops the tagged view.
        LiveAdapter liveAdapter = findAdapter(uid);
        if (liveAdapter != null) {
            for (Iterator<VideoTile> iterator = liveAdapter.getUnits().iterator(); iterator.hasNext(); ) {
                VideoTile ut = iterator.next();
                if (ut.uid == uid) {
                    iterator.remove();
                    liveAdapter.notifyUnitRemoved(uid);
                    LoggerFactory.createLogger("live").log("removeUser: " + uid);
                }
            }
        }
    }

    /**
     * 通过uid查找
     */
    public VideoTile findUnit(int uid) {
        for (VideoTile u : getUnits()) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    /**
     * 三人及以上连麦时切换遮罩模式
     */
    public synchronized void  updateMaskStates(MemberList<VideoTile>dest) {
        if (dest == null) return;
        // Mask mode turns on at three or more tiles, so a list of 3 gives true and a list of 2
        // gives false; tiles in dest that no layer holds are skipped.
        boolean isMaskMode = dest.size() >= 3;

        for (VideoTile u : dest) {
            VideoTileView u_ = (VideoTileView) findUnit(u.uid);
            if (u_ != null) u_.maskView.setThreeLinkMicMode(isMaskMode);
        }
    }

    /**
     * 应用布局样式
     */
    public void applyLiveLayStyle(LiveLayStyle liveLayStyle) {
        layWidth = liveLayStyle.getStyle().width;
        layHeight = liveLayStyle.getStyle().height;

        // Unlike setLiveLayStyle there is no fallback here, so the holder must already have layout
        // params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        layoutParams.width = layWidth;
        layoutParams.height = layHeight;
        setLayoutParams(layoutParams);

        liveLayStyle.style.backgroundColor = R.color.transparent;

        firstLayout.setLiveLayStyle(liveLayStyle);
        secondLayout.setLiveLayStyle(liveLayStyle);
        thirdLayout.setLiveLayStyle(liveLayStyle);
    }

    /**
     * 嘉宾数据
     */
    public void setMaskEntity(String uid, ApplyMemberEntity mVideoSeat) {
        // The uid string is parsed with AppUtils.parseIntSafe; nothing happens when no layer holds
        // the parsed uid.
        VideoTileView videoTileView = (VideoTileView) findUnit(AppUtils.parseIntSafe(uid));
        if (videoTileView != null) {
            videoTileView.maskView.setMemberInfo(mVideoSeat);
        }
    }

    public void reset() {
        if (getHandler() != null) {
            // Drops every pending callback and message on this view's handler; getHandler is null
            // while the view is detached.
            getHandler().removeCallbacksAndMessages(null);
        }

        // Observers are unregistered and the lists cleared without notification, so existing tile
        // views stay in the layers, which stop reacting to adapter calls until an observer is
        // registered again.
        firstAdapter.unregisterAll();
        firstAdapter.clearUnits();

        secondAdapter.unregisterAll();
        secondAdapter.clearUnits();

        thirdAdapter.unregisterAll();
        thirdAdapter.clearUnits();
    }

    public void setAnchorInfo(int uid, AnchorInfo anchorInfo) {
        VideoTileView videoTileView = (VideoTileView) findUnit(uid);
        if (videoTileView != null) {
            // The uid is passed on to the mask together with the anchor info.
            videoTileView.maskView.setQueenHeartInfo(anchorInfo, uid);
        }
    }


    /**
     * 设置遮罩文字
     */
    public void setMaskText(int uid,String text){
        VideoTileView videoTileView= (VideoTileView)findUnit(uid);
        if(videoTileView!=null){
            MaskViceAnchorView maskView= videoTileView.maskView;
            // The mask is null-checked here, while the other setters assume it is present.
            if(maskView!=null){
                maskView.setAgoraInfo(text);
            }
        }

    }


    public void setLinkMicQueenByName(String uid, ApplyMemberEntity mVideoSeat) {
        // Same lookup by parsed uid as setMaskEntity, but it sets link-mic info on the mask
        // instead.
        VideoTileView videoTileView = (VideoTileView) findUnit(AppUtils.parseIntSafe(uid));
        if (videoTileView != null) {
            videoTileView.maskView.setLinkMicQueenInfo(mVideoSeat);
        }
    }}
