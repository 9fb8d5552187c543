/*
 * Drives the live room's video grid on top of the RTC engine held by the inherited worker thread.
 * It sets up the local camera and beauty renderer, joins the channel, and places each user's video
 * into a seat tile that the layout holder draws. Seat geometry lives in seats, and updateSeats
 * replaces it through findSeat. findSeat also records uids whose video arrived before they had a
 * seat and posts a RenderSeatTask for each of them once a seat exists; RenderSeatTask and
 * bindRemoteView then build the view, and LoadApplyMemberTask fills in member details later.
 * initLayout must run first, because it sets layoutHolder and joins the channel that role changes
 * and seat updates act on.
 */
package com.za.youth.ui.live_video.live_views;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.faceunity.FURenderer;
import com.faceunity.utils.EffectEnum;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.za.youth.ui.live_video.business.live_main.model.StreamConfig;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.face_unity.CustomizedCameraRender;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;
import com.za.youth.ui.live_video.madk.MaskViceAnchorView;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.log.Logger;

import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

public class LiveVideoLayout extends ContextLiveView {

    /**
     * Each createCameraRender call makes a new renderer and stores it here, so the setters act
     * only on the latest one. It stays null until initLayout (for an anchor), attachLocalView or a
     * switch to broadcaster creates one.
     */
    private CustomizedCameraRender cameraRender;
    /**
     * Built once in the constructor with no default effect; every beauty setter forwards to it.
     */
    FURenderer beautyRenderer;

    /**
     * Seat tiles measured as fractions of the layout, so a width of 0.5 is half the view. findSeat
     * replaces the whole list when uid is -1, and a tile is appended here when the local user
     * takes a seat.
     */
    private MemberList<VideoTile> seats = new MemberList<>();

    int seatLimit = 0;

    /**
     * Uids that were looked up before any seat matched them; the list is emptied when the next
     * seat list arrives.
     */
    private MemberList<Integer> pendingUids = new MemberList<>();

    private Runnable pendingViewTask;

    /**
     * local surface view
     **/
    private SurfaceView previewSurface;

    /**
     * The highest layout value updateSeats has accepted so far; the values 0 and 1 never raise it.
     */
    private int currentLevel = 0;

    /**
     * Set by the first leaveChannel call and never cleared in this class, so every later leave is
     * skipped.
     */
    boolean channelLeft;

    String channelName;
    AgoraVideoLayHolder layoutHolder;

    /**
     * The constructor casts the context, so this view must be created with an Activity; several
     * methods cast it further to LiveActivity or BaseLiveActivity.
     */
    Activity activity;

    int deviceLevel;

    public LiveVideoLayout(Context context) {
        super(context);
        activity = (Activity) context;
        beautyRenderer = new FURenderer.Builder(activity)
                .inputTextureType(0)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .build();
        deviceLevel = (int) UserInfoManager.getInstance().getMemberId();
    }

    /**
     * The listener receives this layout, so the renderer's status callbacks can reach it.
     */
    private CustomizedCameraRender createCameraRender() {
        cameraRender = new CustomizedCameraRender(context);
        cameraRender.setOnRendererStatusListener(new LiveCameraRenderCallback(this));
        return cameraRender;
    }

    /**
     * Turns on local camera capture and audio in the engine.
     */
    private void enableLocalMedia() {
        workerThread.getmLiveEngine().enableLocalVideo(true);
        workerThread.getmLiveEngine().enableAudio();
    }

    public void setCameraType(int cameraType) {
        if (null != cameraRender) {
            cameraRender.setCameraType(cameraType);
        }
    }

    public void setPreviewing(boolean isPreviewing) {
        if (cameraRender != null) {
            cameraRender.setIsPreviewing(isPreviewing);
        }
    }

    public void setFaceBeauty(boolean need) {
        if (beautyRenderer != null) {
            beautyRenderer.setNeedFaceBeauty(need);
        }
    }

    public void muteAll(boolean notMuteAll) {
        workerThread.muteAll(false, notMuteAll);
    }

    /**
     * Leaves the configured channel at most once (see leaveChannel), then stops the local preview
     * if this client is broadcasting.
     */
    public void refreshChannel() {
        leaveChannel(workerThread.getEngineConfig().mChannel);
        if (isCurrentClientBroadcaster()) {
            workerThread.preview(false, null, 0);
        }
    }

    public void muteAllAudio() {
        workerThread.muteAll(true);
    }

    /**
     * resume and pause both reset the holder and leave the channel; they differ only in the flag
     * passed to onSurfaceDestroyed.
     */
    public void resume() {
        if (layoutHolder != null) {
            layoutHolder.reset();
        }
        refreshChannel();
        destroyCamera();
    }

    public void destroyCamera() {
        if (cameraRender != null) {
            cameraRender.onSurfaceDestroyed(true);
        }
    }

    public void pauseCamera() {
        if (cameraRender != null) {
            cameraRender.onSurfaceDestroyed(false);
        }
    }

    public void pause() {
        if (layoutHolder != null) {
            layoutHolder.reset();
        }
        refreshChannel();
        if (cameraRender != null) {
            cameraRender.onSurfaceDestroyed(false);
        }
    }

    public void setEngineEventHandler() {
        workerThread.getmLiveEngine().setEngineEventHandlerView(new LiveEngineEventHandler(this));
    }

    public void startPreview() {
        workerThread.preview(true, previewSurface, 0);
    }

    public void stopPreview() {
        workerThread.preview(false, null, 0);
    }

    /**
     * When the engine can encode textures, the external video source is switched off before
     * changeCamera and on again after it. If the engine or its RtcEngine is missing, only the
     * camera is changed.
     */
    public void switchCamera() {
        if (workerThread != null && workerThread.getmLiveEngine() != null && workerThread.getmLiveEngine().getRtcEngine() != null) {
            if (workerThread.getmLiveEngine().getRtcEngine().isTextureEncodeSupported()) {
                workerThread.getmLiveEngine().getRtcEngine().setExternalVideoSource(false, true, true);
            }
        }
        if (cameraRender != null) {
            cameraRender.changeCamera();
        }
        if (workerThread != null && workerThread.getmLiveEngine() != null && workerThread.getmLiveEngine().getRtcEngine() != null) {

            if (workerThread.getmLiveEngine().getRtcEngine().isTextureEncodeSupported()) {
                workerThread.getmLiveEngine().getRtcEngine().setExternalVideoSource(true, true, true);
            }
        }

    }

    /**
     * Pushes the CDN mix layout only when a config with a non-empty CDN server exists. The canvas
     * is twice the stream width, so cdnWidth 360 and cdnHeight 640 give a 720x640 canvas, which
     * fits two half-width seats side by side. Each tile's fractional position and size pass
     * through unchanged as a region.
     */
    private void updateCompositingLayout(MemberList<VideoTile> compositings) {
        if (null != config) {
            if (null != config.stream && !TextUtils.isEmpty(config.stream.cdnServer)) {
                LoggerFactory.createLogger("live").log("cdnVideoSize:" + config.stream.cdnWidth * 2 + "|" + config.stream.cdnHeight);
                VideoCompositingLayout.Builder builder = new VideoCompositingLayout.Builder()
                        .setCanvas(config.stream.cdnWidth * 2, config.stream.cdnHeight, "#391F4D");
                for (VideoTile video : compositings) {
                    VideoCompositingLayout.Region region = new VideoCompositingLayout.Region()
                            .uid(video.uid).position(video.x, video.y).size(video.width, video.height)
                            .alpha(1.0).zOrder(video.z).renderMode(1);
                    builder.addWindow(region);
                }
                VideoCompositingLayout layout = builder.create();
                workerThread.getmLiveEngine().setVideoCompositingLayout(layout);
            }
        }

    }

    public void enableLocalVideo(boolean enabled) {
        workerThread.getmLiveEngine().enableLocalVideo(enabled);
    }

    public void toggleLocalVideo(boolean shown) {
        configureVideoRole(shown);
    }

    public void setColorLevel(float level) {
        if (beautyRenderer != null) {
            beautyRenderer.setColorLevel(level);
        }
    }

    /**
     * The render is posted onto the layout holder, so RenderSeatTask runs later on the view's
     * thread; layoutHolder must already be set by initLayout. Only the latest task is kept in
     * pendingViewTask.
     */
    public void postRemoteView(int uid) {
        pendingViewTask = new RenderSeatTask(this, uid);
        layoutHolder.post(pendingViewTask);
    }

    public void muteLocalVideo(boolean yes) {
        workerThread.muteLocalVideo(yes);
    }

    @Override
    public void onViewReady() {
        if (workerThread != null) {
            if (workerThread.getEngineConfig() != null) {
                onLinkMicAgree(null, 2, "", 2);
            }
        }
    }

    /**
     * Keeps the CDN size and the on-screen size at the same ratio. With ratio 0.75, a cdnWidth of
     * 360 gives 360x480, and a screen 1080 pixels wide gets a 1080x1440 layout.
     */
    public void setAspectRatio(float ratio){
        config.stream.cdnHeight = (int) (config.stream.cdnWidth / ratio);
        int screenWidth = DimensionUtils.getDisplayWidth(context);
        LiveLayStyle.Builder builder = new LiveLayStyle.Builder();
        builder.setSize(screenWidth,(int)(screenWidth / ratio));
        LiveLayStyle style = builder.build();
        layoutHolder.applyLiveLayStyle(style);
    }

    public void setEyeEnlarge(float factor) {
        if (beautyRenderer != null) {
            beautyRenderer.setEyeEnlarging(factor);
        }
    }

    /**
     * The engine uid is this user's member id. An anchor publishes to the CDN when a server is set, enables
     * camera and audio, and takes the left-half seat (x 0, width 1/2, full height). Others only
     * register a left-half placeholder keyed by anchorId. The channel is joined last, after all
     * setup.
     */
    public void initLayout(AgoraVideoLayHolder layout) {
        layoutHolder = layout;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        LiveLayStyle.Builder builder = new LiveLayStyle.Builder();
        // The height is the screen width divided by the activity's seatWidth, so 1080 / 0.75 gives
        // 1440; the activity must be a LiveActivity.
        builder.setSize(width,(int)(width / ((LiveActivity)activity).seatWidth));
        LiveLayStyle style = builder.build();
        layoutHolder.setLiveLayStyle(style);
        // The engine uid has to be set before joinChannel below, which reads it back.
        workerThread.getEngineConfig().mUid = AppUtils.parseIntSafe(config.stream.memberId);
        workerThread.getmLiveEngine().enableWebSdkInteroperability(true);
        if (isAnchor()) {
            // Publisher settings reach the engine only when a CDN URL is configured; the same
            // fields are then logged.
            if (!TextUtils.isEmpty(config.stream.cdnServer)) {
                PublisherConfiguration configuration = new PublisherConfiguration
                        .Builder()
                        .owner(true)
                        .size(config.stream.cdnWidth, config.stream.cdnHeight)
                        .frameRate(config.stream.cdnFps)
                        .bitRate(config.stream.cdnBitrate)
                        .streamLifeCycle(2)
                        .publishUrl(config.stream.cdnServer)
                        .build();
                workerThread.getmLiveEngine().configPublisher(configuration);
                LoggerFactory.createLogger("live").log(config.stream.cdnServer + "|\r\n" + config.stream.cdnWidth + "|" + config.stream.cdnHeight + "|" + config.stream.cdnFps + "|" + config.stream.cdnBitrate);
            }
            enableLocalMedia();
            Logger.error("initFirstView", style.getStyle().width + "  " + style.getStyle().height);
            GLSurfaceView view = createCameraRender();
            view.setZOrderOnTop(true);
            view.setZOrderMediaOverlay(true);
            // A miss here also queues the uid in pendingUids, so a RenderSeatTask is posted for it
            // if a later seat list contains it.
            VideoTile it = findSeat(null, AppUtils.parseIntSafe(config.stream.memberId), false);
            if (null == it) {
                it = new VideoTile();
                it.uid = AppUtils.parseIntSafe(config.stream.memberId);
                it.x = 0F;
                it.y = 0F;
                it.z = 0;
                it.width = 1 / 2F;
                it.height = 1F;
                seats.add(it);
            }
            VideoTileView viewGroup = new VideoTileView()
                    .setUid(it.uid)
                    .setPosition(it.x, it.y)
                    .setSize(it.width, it.height)
                    .setSurfaceView(view);
            // The anchor's own tile gets a mask with no member entity and the local flag set.
            layout.insertUnit(viewGroup.setMaskView(new MaskViceAnchorView((BaseLiveActivity) activity, null, true, ((LiveActivity)activity).anchorGender), null)
                    .setLoadingView(createLoadingView(it)), seats);
            // The preview renders into the camera view under the seat's uid, which is the engine
            // uid set above.
            workerThread.preview(true, view, it.uid);
        } else {
            // Non-anchors only reserve the left half for the anchor's uid. The view for that uid
            // is built when its remote video is rendered and bindRemoteView finds this seat.
            VideoTileView viewGroup = new VideoTileView()
                    .setPosition(0F, 0F)
                    .setSize(1 / 2F, 1F).setUid(config.stream.anchorId);
            seats.add(viewGroup);
        }
        // The engine reports volumes every 500 ms with smoothing 3.
        workerThread.getmLiveEngine().enableAudioVolumeIndication(500, 3);
        workerThread.joinChannel(config.stream.channel, config.stream.channelKey, workerThread.getEngineConfig().mUid);
    }

    /**
     * The branch depends on the current role, not the requested one. A client at role 2 moves to
     * role 1, a client at any other role moves to role 2, and asking for the current role does
     * nothing.
     */
    public void changeRole(int role, String token) {
        if (workerThread.getEngineConfig().mClientRole == role) {
            return;
        }
        if (workerThread.getEngineConfig().mClientRole == 2) {//to broadcaster
            LoggerFactory.createLogger("live").log("gotMic:audience-->broadcaster");
            int profile = config.stream.agoraProfile == 0 ? 20 : config.stream.agoraProfile;
            LoggerFactory.createLogger("live").log("changeRole:audience-->broadcaster|profile:" + profile + "");
            configureVoiceOnly(1, token);
            // Moving to role 1 sets videoPushEnabled but leaves local video off and audio on.
            videoPushEnabled = true;
            workerThread.getmLiveEngine().enableLocalVideo(false);
            workerThread.getmLiveEngine().enableAudio();
        } else {//to audience
            videoPushEnabled = false;
            int profile = config.stream.audienceProfile == 0 ? 20 : config.stream.audienceProfile;
            LoggerFactory.createLogger("live").log("changeRole:broadcaster-->audience|profile:" + profile + "");
            configureVoiceOnly(2, token);
            enableLocalMedia();
        }
    }

    /**
     * The placeholder uid anchorId gets no mask info.
     */
    public void showApplyMember(String uid, ApplyMemberEntity info) {
        if (config.stream.anchorId == AppUtils.parseIntSafe(uid)) {
            return;
        }
        layoutHolder.setMaskEntity(uid, info);
    }

    @Override
    protected int getClientRole() {
        return 1;
    }

    public void setBeautyLevel(float value) {
        if (beautyRenderer != null) {
            beautyRenderer.setCheekThinning(value);
        }
    }

    /**
     * Local media is enabled first. A new camera renderer is then bound as the local canvas under
     * the engine uid and added to parent above other surfaces.
     */
    public void attachLocalView(ViewGroup parent) {
        enableLocalMedia();
        GLSurfaceView view = createCameraRender();
        workerThread.getmLiveEngine().setupLocalVideo(
                new VideoCanvas(view, 1,
                        workerThread.getEngineConfig().mUid));
        view.setZOrderOnTop(true);
        view.setZOrderMediaOverlay(true);
        parent.addView(view);
    }

    /**
     * Returns a new loading view on each call.
     */
    private LiveLoadingView createLoadingView(VideoTile it) {
        LiveLoadingView view = new LiveLoadingView(context);
        return view;
    }

    /**
     * Layouts 0 and 1 are always accepted; any other layout is accepted only if it is above
     * currentLevel. So after 3, a 2 is ignored, but 0, 1 or 4 go through. A null list is dropped.
     */
    public void updateSeats(MemberList<VideoTile> compositings, int layout, boolean firstAdapter, boolean withRole) {
        if (layout > currentLevel || layout == 0 || layout == 1) {
            if (null == compositings) return;
            if (isCurrentClientBroadcaster()) {
                LiveConfig liveConfig = LiveConfigStore.getLiveConfig();
                if (null != liveConfig && null != liveConfig.frameConfig
                        && !TextUtils.isEmpty(workerThread.getEngineConfig().mBroadCasterToken)) {
                    StreamConfig config = null;
                    // Three or more tiles select frame entry "3" and fewer select "2". The engine
                    // is reconfigured only when that entry's width differs from the current one,
                    // and only for a broadcaster that has a token.
                    if (compositings.size() >= 3) {
                        config = liveConfig.frameConfig.get("3");
                    } else {
                        config = liveConfig.frameConfig.get("2");
                    }
                    if (null != config && config.getWidth() != workerThread.getEngineConfig().mWidth) {
                        workerThread.configEngineEx(1,
                                config.getWidth(), config.getHeight(), config.getFps(),
                                config.getBitrate(), workerThread.getEngineConfig().mBroadCasterToken);
                    }
                }
            }
            // The holder's units are updated only when firstAdapter is set and the layout is not
            // 0.
            if (0 != layout) {
                if (1 != layout) {
                    currentLevel = layout;
                }
                if (firstAdapter)
                    layoutHolder.updateUnits(compositings);
            }
            // A uid of -1 makes findSeat replace seats and empty the queue; its return value is
            // always null on this path.
            findSeat(compositings, -1, withRole);
        }
    }

    /**
     * find the seat of the user; an unknown user is queued until the seats are replaced (uid -1),
     * then queued users who got a seat are rendered.
     **/
    private synchronized VideoTile findSeat(MemberList<VideoTile> compositings, int uid, boolean withRole) {
        // The lookup scans the list and returns the first tile with a matching uid.
        if (uid != -1) {
            for (VideoTile vt : seats) {
                if (vt.uid == uid) return vt;
            }
            pendingUids.add(uid);
            LoggerFactory.createLogger("live").log("unknown user:" + uid);
        } else {
            // compositings must be non-null here; updateSeats checks this before calling.
            seats.clear();
            seats.addAll(compositings);
            LoggerFactory.createLogger("live").log("size:" + pendingUids.size());
            if (pendingUids.size() > 0) {
                for (Integer uidr : pendingUids) {
                    VideoTile seat = new VideoTile();
                    seat.uid = uidr;
                    // Membership is tested with a tile that carries only the uid, so the result
                    // depends on VideoTile's equality.
                    if (seats.contains(seat)) {
                        postRemoteView(uidr);
                    }
                }
                // Queued uids that are not in the new seats are dropped as well.
                pendingUids.clear();
            }
            // The CDN mix is refreshed with every new seat list.
            updateCompositingLayout(seats);
        }
        // Reached only after a miss or a replacement, so callers get null in both cases.
        return null;
    }

    /**
     * puts a remote user's video view into her/his seat when the seat is known.
     **/
    void bindRemoteView(SurfaceView surface, int uid) {
        // A null seat means nothing is drawn now. findSeat has queued the uid, and a later seat
        // list that contains it posts a new RenderSeatTask.
        VideoTile vs = findSeat(null, uid, false);
        if (null != vs) {
            boolean local = false;
            // The uid that equals the activity's roomId counts as the local side; its entity is
            // built from the activity's anchor gender.
            if (uid == ((LiveActivity) activity).roomId) {
                local = true;
            }
            ApplyMemberEntity entity = new ApplyMemberEntity();
            if (local) {
                entity.linkMicObjectID = "" + uid;
                entity.linkMicGender = ((LiveActivity) activity).anchorGender;
            } else {
                // If the applicant is not known yet, the mask starts with a null entity, and
                // LoadApplyMemberTask repeats the lookup 2000 ms later.
                entity = ((LiveActivity) activity).findApplyMember("" + uid);
                if (entity == null) {
                    layoutHolder.postDelayed(new LoadApplyMemberTask(this, uid), 2000);
                }
            }
            AgoraVideoLayHolder cg = layoutHolder;
            VideoTileView viewGroup = new VideoTileView()
                    .setUid(vs.uid)
                    .setPosition(vs.x, vs.y)
                    .setSize(vs.width, vs.height)
                    .setSurfaceView(surface);
            cg.insertUnit(viewGroup.setMaskView(new MaskViceAnchorView((BaseLiveActivity)activity, entity, local, ((LiveActivity)activity).anchorGender), null)
                    .setLoadingView(createLoadingView(vs)), seats);

            // Remote users get stream type 0; the engine's own uid is skipped.
            if (workerThread.getEngineConfig().mUid
                    != uid) {
                workerThread.getmLiveEngine().setRemoteVideoStreamType(uid, 0);
            }
            // Every uid other than the anchor's is reported to listener through onUserOffline,
            // when a listener is set.
            if(uid != config.stream.anchorId && null != listener){
                listener.onUserOffline(uid);
            }
            if(local){
                ((LiveActivity)activity).refreshVideoSeats();
            }else{
                ((LiveActivity)activity).updateSeatMember(entity);
            }
            // Mask states are refreshed from the whole seat list after each bind.
            refreshSeats(seats);
        }
    }

    /**
     * Uses the same role rule as changeRole. Here the broadcaster branch also builds a right-half
     * seat (x 1/2, width 1/2) for the applicant in data, shows its camera preview and reports the
     * mic as open; the audience branch removes this member's tile. data must be non-null whenever
     * the client is at role 2, because only that branch reads it.
     */
    public synchronized void onLinkMicAgree(final LinkMicAgreeMsg data, int role, final String token, int oldRole) {
        if (workerThread.getEngineConfig().mClientRole == role) {
            return;
        }
        if (workerThread.getEngineConfig().mClientRole == 2) {
            LoggerFactory.createLogger("live").log("gotMic:audience-->broadcaster");
            // A profile of 0 falls back to 30; customProfile instead uses the explicit encode
            // width, height, fps and bitrate.
            int profile = config.stream.agoraProfile == 0 ? 30 : config.stream.agoraProfile;
            LoggerFactory.createLogger("live").log("changeRole:audience-->broadcaster|profile:" + profile + "");
            if (config.stream.customProfile) {
                workerThread.configEngineEx(1, config.encode.width, config.encode.height, config.encode.fps, config.encode.bitrate, token);
            } else {
                workerThread.configEngine(1, profile, token);
            }
            videoPushEnabled = true;
            GLSurfaceView view = createCameraRender();
            view.setZOrderOnTop(true);
            view.setZOrderMediaOverlay(true);
            ApplyMemberEntity entity = null;
            // If the applicant is unknown, an entity is built from the message with this user's
            // own gender.
            entity = ((LiveActivity)activity).findApplyMember(data.linkMicObjectID);
            if (entity == null) {
                entity = new ApplyMemberEntity();
                entity.linkMicObjectID = String.valueOf(data.linkMicObjectID);
                entity.linkMicGender = UserInfoManager.getInstance().getGender();
                entity.linkMicName = data.linkMicName;
                entity.linkMicAvatarURL = data.linkMicAvatarURL;
            }
            // A seat from the server's list takes precedence over the default right half.
            VideoTile it = findSeat(null, AppUtils.parseIntSafe(data.linkMicObjectID), false);
            if (null == it) {
                it = new VideoTile();
                it.uid = AppUtils.parseIntSafe(data.linkMicObjectID);
                it.x = 1 / 2F;
                it.y = 0F;
                it.z = 0;
                it.width = 1 / 2F;
                it.height = 1F;
                seats.add(it);
            }
            layoutHolder.insertUnit(new VideoTileView()
                    .setUid(AppUtils.parseIntSafe(data.linkMicObjectID))
                    .setPosition(it.x, it.y)
                    .setSize(it.width, it.height)
                    .setSurfaceView(view).setMaskView(new MaskViceAnchorView((BaseLiveActivity) activity,
                            entity, false, ((LiveActivity)activity).anchorGender)
                    , null)
                    .setLoadingView(createLoadingView(it)), seats);
            enableLocalMedia();
            workerThread.preview(true, view, workerThread.getEngineConfig().mUid);
            onLinkMicUpdated(false);
        } else {
            videoPushEnabled = false;
            int profile = config.stream.audienceProfile == 0 ? 30 : config.stream.audienceProfile;
            LoggerFactory.createLogger("live").log("changeRole:broadcaster-->audience|profile:" + profile + "");
            if (config.stream.customProfile) {
                workerThread.configEngineEx(2, config.encode.width, config.encode.height, config.encode.fps, config.encode.bitrate, token);
            } else {
                workerThread.configEngine(2, profile, token);
            }

            // The own tile is keyed by memberId, the same uid that initLayout gave the engine.
            layoutHolder.removeUser(AppUtils.parseIntSafe(config.stream.memberId));
            enableLocalMedia();
            onLinkMicUpdated(true);
        }
        // Masks are refreshed after either branch.
        refreshSeats(seats);
    }

    public void muteRemoteAudio(int uid, boolean yes) {
        workerThread.getmLiveEngine().muteRemoteAudioStream(uid, yes);
    }

    /**
     * Only the first call reaches the worker thread; channelName is whatever the caller passes.
     */
    private void leaveChannel(String channelName) {
        if (!channelLeft) {
            channelLeft = true;
            workerThread.leaveChannel(channelName);
        }
    }

    /**
     * onLinkMicAgree calls this with false on becoming broadcaster and with true on going back to
     * audience; the method does nothing here.
     */
    public void onLinkMicUpdated(boolean toClose) {

    }

    @Override
    public void onCustomEvent(int uid, AnchorInfo anchorInfo) {
        layoutHolder.setAnchorInfo(uid, anchorInfo);
    }

    public void updateApplyMember(String sourceId, ApplyMemberEntity entity) {
        layoutHolder.setLinkMicQueenByName(sourceId, entity);
    }

    /**
     * The parameter shadows the field; the callers in this class pass the field.
     */
    public void refreshSeats(MemberList<VideoTile> seats) {
        layoutHolder.updateMaskStates(seats);
    }

    /**
     * If info.memberID has no tile in the given list, a new default VideoTile is used, so the
     * position and size keep their defaults. The entity comes straight from info, and the new unit
     * goes into this layout's own seats, not into the list that was passed in.
     */
    public void onMemberJoined(LiveUserInfo info, MemberList<VideoTile> seats) {
        VideoTile it = new VideoTile();
        for (VideoTile vt : seats) {
            if (vt.uid == info.memberID) {
                it = vt;
                break;
            }
        }
        ApplyMemberEntity entity = new ApplyMemberEntity();
        entity.linkMicObjectID = "" + info.memberID;
        entity.linkMicGender = info.gender;
        entity.linkMicAvatarURL = info.avatarURL;
        entity.linkMicName = info.nickname;
        SurfaceView view = null;
        try {
            // A failure to create the renderer is printed, and the method then ends without adding
            // a tile.
            view = RtcEngine.CreateRendererView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == view) return;
        view.setZOrderOnTop(true);
        view.setZOrderMediaOverlay(true);
        layoutHolder.insertUnit(new VideoTileView()
                .setUid(it.uid)
                .setPosition(it.x, it.y)
                .setSize(it.width, it.height)
                .setSurfaceView(view).setMaskView(new MaskViceAnchorView((BaseLiveActivity) activity,
                        entity, info.anchor, info.gender)
                , null)
                .setLoadingView(createLoadingView(it)), this.seats);
    }

    public void setBlurLevel(float blurLevel) {
        if (beautyRenderer != null) {
            beautyRenderer.setBlurLevel(blurLevel);
        }
    }
}
