/*
 * Camera screen that takes photos or records short videos, then shows the result on a preview page
 * laid over the camera. Header taps, the bottom bar, the two mode tabs and an event-bus
 * subscription all feed back into shared fields such as mediaType, sizeType, player and
 * previewShowing. sizeType picks the preview shape: 1 is square, 2 has a height of four thirds of
 * the width, and any other value is full screen. The layout methods recompute margins and heights
 * from the display size for that shape. switchPlayPage flips between the camera and preview pages,
 * while the lifecycle callbacks pause, resume and release the recorder and the preview player.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.za.shortvideo.preview.PreviewSize;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.BottomPopupEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.moments.photo_and_video.image.PhotoFileProcessor;
import com.za.youth.ui.moments.photo_and_video.manager.FilterManager;
import com.za.youth.ui.moments.photo_and_video.manager.StickerManager;
import com.za.youth.ui.moments.photo_and_video.widget.PhotoAndVideoBottomView;
import com.za.youth.ui.moments.photo_and_video.widget.PhotoAndVideoHeadView;
import com.za.youth.ui.moments.photo_and_video.widget.PreViewPhotoBottomView;
import com.za.youth.ui.short_video.autoplay.VideoPlayerManager;
import com.za.youth.ui.short_video.widget.SimpleVideoView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;
import com.talreren.video.recorder.VideoRecorder;
import com.talreren.video.recorder.config.RecordConfig;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;

public class PhotoAndVideoActivity extends BaseTitleActivity implements PhotoAndVideoView,
        View.OnClickListener {

    /**
     * Package-visible so helper listeners such as HeadViewClickHandler can restyle it directly.
     */
    PhotoAndVideoHeadView headView;

    GLSurfaceView surfaceView;

    LinearLayout cameraTypeLayout;

    private TextView photoTab;

    private TextView videoTab;

    PhotoAndVideoBottomView bottomView;

    SimpleVideoView previewVideoView;

    private PreViewPhotoBottomView previewPhotoBottomView;

    /**
     * Camera recorder, created in initRecorder and set to null in onDestroy, which is why most
     * handlers check it for null.
     */
    VideoRecorder player;
    RecordConfig recordConfig;
    MediaMetadataRetriever retriever;
    /**
     * Bitmap currently shown in the photo preview; ShowBitmapTask sets it on the UI thread.
     */
    Bitmap previewBitmap;

    /**
     * 0 is photo mode, which the photo tab sets; any other value makes initRecorder configure
     * video output and duration limits.
     */
    int mediaType = 0;

    /**
     * Preview shape, starting at 2: 1 is square below the header, 2 has a height of width * 4 / 3,
     * and any other value uses the display height plus the status bar.
     */
    int sizeType = 2;

    String photoPath;
    // 上次视频地址
    String pendingVideoPath;

    private String extraText;
    PhotoFileProcessor photoPresenter;

    private long duration = 0;

    private int quality = 50;

    private float progressValue = 50.0f;

    /**
     * True while the preview page is up; releasePreviewVideo and updatePreviewPlayback only touch
     * the preview player when it is set.
     */
    private boolean previewShowing = false;

    /**
     * onCacheShortVideoCancelAuto shows the tab row again only once at least 1000 ms have passed
     * since this time.
     */
    long lastShowTime;

    /**
     * Width is always the display width; the height depends on sizeType. For a 1080 x 2160 display
     * with a 60 px status bar, sizeType 1 gives 1080 x 1080, sizeType 2 gives 1080 x 1440, and
     * sizeType 3 gives 1080 x 2220. computeEncodeSize then shrinks the last two to 720 x 960 and
     * 540 x 1110.
     */
    final PreviewSize createRecordSize() {
        int width = DimensionUtils.getDisplayWidth(getContext());
        int height = DimensionUtils.getDisplayHeight(getContext())
                + DimensionUtils.getStatusBarHeight(getContext());
        if (sizeType == 1) {
            height = DimensionUtils.getDisplayWidth(getContext());
        } else if (sizeType == 2) {
            height = width * 4 / 3;
        }
        int[] actualSize = computeEncodeSize(width, height);
        return new PreviewSize(0, 0, width, height, actualSize[0], actualSize[1]);
    }

    /**
     * 创建视频保存文件
     */
    final String createOutputPath() {
        // Each call returns a new .mp4 path in the app's video directory, named by the current
        // milliseconds.
        return new File(StoragePaths.getVideoDir(App.getAppContext()),
                System.currentTimeMillis() + ".mp4").getPath();
    }

    /**
     * Needs surfaceView from findViews and recordConfig from initRecordConfig, so initViewData
     * calls it after both.
     */
    private void initRecorder() {
        player = RecorderFactory.createRecorder(getActivity(), createRecordSize());
        player.setSurfaceView(surfaceView);
        player.setCameraType(1);
        player.setPreviewEnabled(true);
        player.setFilter("");
        player.setRecordListener(new RecorderCallback(this));
        // Photo mode clears the record config and both duration limits. Video mode gets a fresh
        // output path and a 1000 to 65000 ms range.
        if (mediaType == 0) {
            player.setRecordConfig((RecordConfig) null);
            player.setMinDuration(0L);
            player.setMaxDuration(0L);
        } else {
            player.setOutputPath(createOutputPath());
            player.setRecordConfig(recordConfig);
            player.setMinDuration(1000L);
            player.setMaxDuration(65000L);
        }
    }

    /**
     * Fixed encoder settings. Its width and height are the display size without the status bar,
     * unlike the preview size from createRecordSize.
     */
    private void initRecordConfig() {
        RecordConfig.Builder builder = new RecordConfig.Builder();
        builder.setFrameRate(30);
        builder.setBitRate(3000);
        builder.setKeyFrameInterval(5);
        builder.setProfile(3);
        builder.setChannelCount(2);
        builder.setWidth(DimensionUtils.getDisplayWidth(getContext()));
        builder.setHeight(DimensionUtils.getDisplayHeight(getContext()));
        builder.setMaxSize(720);
        recordConfig = builder.build();
    }

    /**
     * Highlights the tab for the current mode: photo when mediaType is 0, video otherwise. In
     * full-screen sizeType 3 the tabs sit over the camera image, so the checked tab uses white
     * text (-1 is opaque white as an ARGB int) and a white underline. The other sizes use dark
     * text and a blue underline.
     */
    final void updateModeTabs() {
        if (mediaType == 0) {
            if (sizeType == 3) {
                setTabStyle(photoTab, videoTab, -1,
                        R.drawable.shape_camera_line_white, Color.parseColor("#5FFFFFFF"));
            } else {
                setTabStyle(photoTab, videoTab, Color.parseColor("#221C33"),
                        R.drawable.shape_camera_line_blue, Color.parseColor("#626166"));
            }
        } else {
            if (sizeType == 3) {
                setTabStyle(videoTab, photoTab, -1,
                        R.drawable.shape_camera_line_white, Color.parseColor("#5FFFFFFF"));
            } else {
                setTabStyle(videoTab, photoTab, Color.parseColor("#221C33"),
                        R.drawable.shape_camera_line_blue, Color.parseColor("#626166"));
            }
        }
    }

    /**
     * Gives the GL surface the same height that createRecordSize hands the recorder. Only the
     * square layout is pushed below the header; the others start at the top. HeadViewClickHandler
     * repeats these steps after a size change.
     */
    private void adjustPreviewLayout() {
        PreviewSize ratio = createRecordSize();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = ratio.height;
        if (sizeType == 1) {
            params.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
        } else {
            params.topMargin = 0;
        }
        surfaceView.setLayoutParams(params);
    }

    /**
     * Places the bottom control bar under the preview. On a 1080 x 2160 display, sizeType 2 puts
     * it at 1440 px, leaving 720 px. If that room is less than the minimum bottom height, the
     * margin moves up to leave exactly that minimum.
     */
    private void adjustBottomLayout() {
        if (bottomView != null) {
            FrameLayout.LayoutParams contentViewParams = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
            int displayHeight = DimensionUtils.getDisplayHeight(App.getInstance());
            int displayWidth = DimensionUtils.getDisplayWidth(App.getInstance());
            int height = FrameLayout.LayoutParams.MATCH_PARENT;
            if (sizeType == 1) {
                contentViewParams.topMargin = displayWidth + getResources()
                        .getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
            } else if (sizeType == 2) {
                contentViewParams.topMargin = DimensionUtils.getDisplayWidth(App.getAppContext()) * 4 / 3;
                if ((displayHeight - contentViewParams.topMargin) < getResources()
                        .getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen)) {
                    contentViewParams.topMargin = displayHeight - getResources()
                            .getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen);
                }
            } else {
                // For sizes other than 1 and 2 the margin is left as it was, and the height
                // becomes 2160 - 360 * 4 = 720 on the example display.
                height = displayHeight - displayWidth / 3 * 4;
            }
            contentViewParams.height = height;
            bottomView.setLayoutParams(contentViewParams);
        }
    }

    private void setPreviewBackgroundBlack() {
        previewVideoView.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * Mirrors adjustBottomLayout for the preview page's bottom bar, including the minimum-height
     * clamp for sizeType 2. For full screen it only sets the height and leaves the margin
     * unchanged.
     */
    private void adjustPreviewPhotoLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewPhotoBottomView.getLayoutParams();
        if (sizeType == 1) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = DimensionUtils.getDisplayWidth(getContext()) + getResources()
                    .getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
        } else if (sizeType == 2) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = DimensionUtils.getDisplayWidth(App.getAppContext()) * 4 / 3;
            if ((DimensionUtils.getDisplayHeight(App.getInstance()) - params.topMargin) < getResources()
                    .getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen)) {
                params.topMargin = DimensionUtils.getDisplayHeight(App.getInstance()) - getResources()
                        .getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen);
            }
        } else {
            params.height = DimensionUtils.getDisplayHeight(getContext())
                    - DimensionUtils.getDisplayWidth(getContext()) / 3 * 4;

        }
        previewPhotoBottomView.setLayoutParams(params);
    }

    /**
     * Stops the player only while the preview is marked as showing, then clears the flag. Repeated
     * calls, such as from switchPlayPage and then onDestroy, therefore stop it once.
     */
    private synchronized void releasePreviewVideo() {
        if (previewShowing) {
            VideoPlayerManager.getInstance().stopVideo(previewVideoView);
            previewShowing = false;
        }
    }

    /**
     * Storage access is requested from init; the denied and granted actions are separate objects
     * holding this activity.
     */
    private void requestStoragePermission() {
        ZAPermission.with(this)
                .permission(PermissionGroup.STORAGE)
                .onDenied(new PermissionDeniedAction(this))
                .onGranted(new EmptyPermissionAction(this))
                .start();
    }

    /**
     * Opening the preview page first sets previewShowing, so releasePreviewVideo and
     * updatePreviewPlayback act on this playback later. onStart calls this method again with
     * pendingVideoPath to restart a video that onStop stopped.
     */
    final void showPreviewVideo(String videoPath) {
        switchPlayPage(true, true);
        previewVideoView.videoUrl = videoPath;
        setPreviewBackgroundBlack();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewVideoView.getLayoutParams();
        if (sizeType == 1) {
            params.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
        } else {
            params.topMargin = 0;
        }
        previewVideoView.setLayoutParams(params);
        VideoPlayerManager.PlayerOptions playerOptions = new VideoPlayerManager.PlayerOptions(false, true, false, false);
        VideoPlayerManager.getInstance().play(previewVideoView, playerOptions);
        VideoPlayerManager.getInstance().setAspectRatio(6);
        // Playback is top-aligned for the square and 4/3 layouts so it lines up with the camera
        // area, and centered in full screen.
        if (sizeType != 3) {
            VideoPlayerManager.getInstance().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            VideoPlayerManager.getInstance().setGravity(Gravity.CENTER);
        }
        previewPhotoBottomView.applySizeType(sizeType);
        adjustPreviewPhotoLayout();
    }

    /**
     * Each call adds a new ImageView to the preview container; switchPlayPage(false, ...) removes
     * it again through removeAllViews.
     */
    final void showPreviewPhoto(String imagePath) {
        switchPlayPage(true, true);
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        setPreviewBackgroundBlack();
        previewVideoView.addView(iv, params);

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) previewVideoView.getLayoutParams();
        if (sizeType == 1) {
            containerParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
        } else {
            containerParams.topMargin = 0;
        }
        previewVideoView.setLayoutParams(containerParams);
        previewPhotoBottomView.applySizeType(sizeType);
        // addView attached FrameLayout params just above, so this cast reads those same params.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) iv.getLayoutParams();
        // The image height matches the camera preview: the display width for square, width * 4 / 3
        // for sizeType 2 (1440 px on a 1080 px wide screen), and the whole container otherwise.
        if (sizeType == 1) {
            imageParams.height = DimensionUtils.getDisplayWidth(App.getInstance());
        } else if (sizeType == 2) {
            imageParams.height = DimensionUtils.getDisplayWidth(App.getAppContext()) * 4 / 3;
        } else {
            imageParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        iv.setLayoutParams(imageParams);
        // Loading is skipped when the path is empty or the file does not exist. Otherwise the
        // decoded bitmap arrives through ImageLoadCallback.
        if (!StringUtils2.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                RequestBuilder request = ImageLoader.newRequest();
                request.bindTo(this);
                request.load(imageFile);
                request.placeholderCenterInside();
                request.placeholder(new ColorDrawable(Color.parseColor("#00000000")));
                request.error(R.drawable.photo_loading);
                request.fitCenter();
                request.fitCenter();
                request.into(new ImageLoadCallback(this, iv));
            }
        }
        adjustPreviewPhotoLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_and_video;
    }

    @Override
    public void findViews() {
        headView = find(R.id.head_view);
        surfaceView = find(R.id.surface_view);
        cameraTypeLayout = find(R.id.ll_camera_type);
        photoTab = find(R.id.photo);
        videoTab = find(R.id.video);
        bottomView = find(R.id.bottom_view);
        previewVideoView = find(R.id.preview_layout);
        previewPhotoBottomView = find(R.id.preview_photo_bottom_view);
    }

    @Override
    public void bindListener() {
        // Each listener object is built with this activity, and both mode tabs route to onClick.
        headView.setOnHeadViewClickListener(new HeadViewClickHandler(this));
        bottomView.setOnTakeClickListener(new RecordBottomListener(this));
        previewPhotoBottomView.setOnCropBottomViewClickListener(new PreviewBottomListener(this));
        ViewUtils.setOnClickListener(photoTab, this);
        ViewUtils.setOnClickListener(videoTab, this);
    }

    @Override
    public void init() {
        setTitleBarVisible(false);
        requestStoragePermission();
    }

    /**
     * Order matters. The header and tabs are styled from the starting sizeType and mediaType,
     * recordConfig is built before initRecorder reads it, and adjustPreviewLayout runs once the
     * recorder exists. PhotoLoadRunnable runs later on the UI thread, after this method returns.
     */
    @Override
    public void initViewData() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.reset();
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.init();

        headView.setSizeType(sizeType);
        headView.post(new PhotoLoadRunnable(this));
        bottomView.setMediaType(mediaType);
        updateModeTabs();
        photoPresenter = new PhotoFileProcessor(this);
        initRecordConfig();
        initRecorder();
        StickerManager.getInstance().refresh();
        FilterManager.getInstance().refresh();
        adjustPreviewLayout();
        retriever = new MediaMetadataRetriever();
    }

    /**
     * A value of 0 restores the bottom bar. It also restores the tab row, unless a recording is
     * running or fewer than 1000 ms have passed since lastShowTime. Any other value hides both.
     * player is read without a null check, so this expects the recorder to exist.
     */
    @Subscribe
    public void onCacheShortVideoCancelAuto(BottomPopupEvent event) {
        if (event.value == 0) {
            bottomView.setVisibility(View.VISIBLE);
            if (!player.isRecording()) {
                if (System.currentTimeMillis() - lastShowTime >= 1000) {
                    cameraTypeLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            bottomView.setVisibility(View.GONE);
            cameraTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The photo tab switches mode at once and strips the recorder's video config and duration
     * limits. The video tab changes nothing here; it only starts an audio permission check with a
     * CameraReadyCallback built on this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                mediaType = 0;
                updateModeTabs();
                player.setRecordConfig((RecordConfig) null);
                player.setMinDuration(0L);
                player.setMaxDuration(0L);
                bottomView.setMediaType(mediaType);
                break;
            case R.id.video:
                LivePermissionHelper.checkAudioPermission(this, new CameraReadyCallback(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered at the end of onDestroy, so onCacheShortVideoCancelAuto
        // receives events for the activity's whole life.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is destroyed and set to null, so handlers that check player afterwards skip
        // it.
        if (player != null) {
            player.onDestroy();
            player = null;
        }
        releasePreviewVideo();
        if (retriever != null) {
            // release() declares IOException from API 33 on
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        StickerManager.getInstance().release();
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (player != null) {
            // While recording, the back key is swallowed so it cannot leave the screen. Other
            // keys, and back when idle, take the default path.
            if (player.isRecording() && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the camera preview, then restarts the preview video if the preview page was left
        // open with a pending video path.
        if (player != null) {
            player.onResume();
        }
        updatePreviewPlayback(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.onPause();
            // A recording interrupted by leaving the screen is abandoned: the pending path is
            // cleared, the record button is reset and the camera page is restored. switchPlayPage
            // also clears previewShowing, so the updatePreviewPlayback(true) that follows has
            // nothing to stop.
            if (player.isRecording()) {
                pendingVideoPath = null;
                if (bottomView != null) {
                    bottomView.resetRecordView();
                    cameraTypeLayout.setVisibility(View.VISIBLE);
                }
                switchPlayPage(false, true);
            }
        }
        updatePreviewPlayback(true);
    }

    public float getProgressValue() {
        return progressValue;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public PhotoAndVideoHeadView getHeadView() {
        return headView;
    }

    /**
     * Acts only while the preview page shows. true stops the preview player; false replays
     * pendingVideoPath when it is set.
     */
    private void updatePreviewPlayback(boolean paused) {
        if (previewShowing) {
            if (paused) {
                VideoPlayerManager.getInstance().stopVideo(previewVideoView);
            } else if (!TextUtils.isEmpty(pendingVideoPath)) {
                showPreviewVideo(pendingVideoPath);
            }
        }
    }

    public int getSizeType() {
        return sizeType;
    }

    // 缩小编码尺寸，并保证宽高为偶数
    private int[] computeEncodeSize(int width, int height) {
        int[] ints = new int[2];
        if (width >= 1900 || height >= 1900) {
            ints[0] = width / 2;
            ints[1] = height / 2;
        } else if (width >= 900 || height >= 900) {
            ints[0] = (int) ((width * 1.0f) / 1.5d);
            ints[1] = (int) ((height * 1.0f) / 1.5d);
        } else {
            ints[0] = width;
            ints[1] = height;
        }
        for (int i = 0; i < ints.length; i++) {
            if (ints[i] % 2 != 0) {
                ints[i] = ints[i] - 1;
            }
        }
        Log.i("rade3", "width:" + ints[0] + "    height:" + ints[1] + "    bit_rate:" + ints[0] * ints[1] * 3);
        return ints;
    }

    /**
     * toPlay hides the camera bottom bar and shows the preview page. The preview bar is white,
     * except in full screen where it is transparent. false reverses this and empties the preview
     * container.
     */
    final void switchPlayPage(boolean toPlay, boolean fromUser) {
        Log.i("rade3", "switch play page:" + toPlay);
        if (toPlay) {
            bottomView.setVisibility(View.GONE);
            headView.updateButtons(true, sizeType != 1, fromUser);
            if (sizeType != 3) {
                previewPhotoBottomView.setBackgroundColor(Color.WHITE);
            } else {
                previewPhotoBottomView.setBackgroundColor(Color.TRANSPARENT);
            }
            previewPhotoBottomView.setVisibility(View.VISIBLE);
            previewVideoView.setVisibility(View.VISIBLE);
        } else {
            headView.updateButtons(false, sizeType != 1, fromUser);
            bottomView.setVisibility(View.VISIBLE);
            previewPhotoBottomView.setVisibility(View.GONE);
            previewVideoView.setVisibility(View.GONE);
            previewVideoView.removeAllViews();
            releasePreviewVideo();
        }
        // Written last, so the releasePreviewVideo in the false branch still sees the old value
        // and stops a preview that was playing.
        previewShowing = toPlay;
    }

    /**
     * 设置标签样式
     */
    private void setTabStyle(TextView tabChecked, TextView tabUnchecked, int checkedTextColorID, int lineDrawableID, int unCheckedTextColorID) {
        // The checked tab gets bold text, its color and the given underline drawable. The other
        // tab gets normal weight, its own color and the transparent underline.
        tabChecked.getPaint().setFakeBoldText(true);
        tabChecked.setTextColor(checkedTextColorID);
        tabChecked.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                getContext().getResources().getDrawable(lineDrawableID));
        tabUnchecked.getPaint().setFakeBoldText(false);
        tabUnchecked.setTextColor(unCheckedTextColorID);
        tabUnchecked.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                getContext().getResources().getDrawable(
                        R.drawable.shape_camera_line_transparent));
    }

    /**
     * Each view is checked for null, so this can run before findViews. updateModeTabs and
     * adjustBottomLayout read the sizeType field, not the argument, so callers set the field
     * first, as HeadViewClickHandler does.
     */
    public void applySizeType(int sizeTypeId) {
        if (photoTab != null && videoTab != null) {
            updateModeTabs();
        }
        if (headView != null) {
            // The square layout gets a white header with dark icons. The other sizes get a
            // transparent header with light icons, plus a size icon for 2 or 3.
            if (sizeTypeId == 1) {
                headView.setBgColor(getResources().getColor(R.color.white));
                headView.setCloseDrawable(R.drawable.icon_camera_close_dark);
                headView.setTurnCameraDrawable(R.drawable.icon_camera_flip_dark);
                headView.setChangeSizeDrawable(R.drawable.icon_moment_camera_1_1);
            } else {
                headView.setBgColor(getResources().getColor(R.color.transparent));
                headView.setCloseDrawable(R.drawable.icon_camera_close_light);
                headView.setTurnCameraDrawable(R.drawable.icon_camera_flip_light);
                if (sizeTypeId == 2) {
                    headView.setChangeSizeDrawable(R.drawable.icon_moment_camera_3_4);
                } else if (sizeTypeId == 3) {
                    headView.setChangeSizeDrawable(R.drawable.icon_moment_camera_9_16);
                }
            }
        }
        if (bottomView != null) {
            // Full screen keeps the bottom bar transparent with white icons and leaves its layout
            // alone. The other sizes re-run adjustBottomLayout and use a white bar with gray
            // labels.
            if (sizeTypeId == 3) {
                bottomView.setBackgroundColor(Color.parseColor("#00000000"));
                bottomView.setStickerDrawable(getResources()
                        .getDrawable(R.drawable.icon_camera_emoji_light), getResources().getColor(R.color.white));
                bottomView.setFilterDrawable(getResources()
                        .getDrawable(R.drawable.icon_camera_filter_light), getResources().getColor(R.color.white));
                bottomView.setBeautyDrawable(getResources()
                        .getDrawable(R.drawable.icon_camera_beauty_light), getResources().getColor(R.color.white));
            } else {
                adjustBottomLayout();
                bottomView.setBackgroundColor(getResources().getColor(R.color.white));
                bottomView.setStickerDrawable(getResources()
                        .getDrawable(R.drawable.icon_camera_emoji_dark), Color.parseColor("#626166"));
                bottomView.setFilterDrawable(getResources()
                        .getDrawable(R.drawable.icon_camera_filter_color), Color.parseColor("#626166"));
                bottomView.setBeautyDrawable(getResources()
                        .getDrawable(R.drawable.icon_camera_beauty_dark), Color.parseColor("#626166"));
            }
            bottomView.setRecordLayoutBg(sizeTypeId);
        }
    }
}
