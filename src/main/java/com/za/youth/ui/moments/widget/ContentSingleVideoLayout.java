/*
 * Shows a moment's short-video cover with a play icon at a size computed by ImageSizeUtil, and
 * opens a player on click. setAudioContent fills it from moment.shortVideo: it resets play state,
 * hides the view when there is no video name and computes the size. It then loads either the local
 * video file or a north-cropped snapshot into VideoCoverLoadCallback. start and stop switch the
 * cover and play icon off and on and post VideoPlayingEvent or VideoStopEvent. moment, width,
 * height, placeholder and playing are shared between these calls, and onMeasure reads width and
 * height.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.VideoPlayingEvent;
import com.za.youth.event.VideoStopEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.moments.util.ImageSizeUtil;
import com.za.youth.ui.short_video.metadata.VideoMetadata;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;
import java.util.List;

public class ContentSingleVideoLayout extends FrameLayout implements MomentContentLayout, View.OnClickListener, VideoPlayerView {

    public ContentSingleVideoLayout(@NonNull Context context) {
        this(context, null);
    }

    public ContentSingleVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentSingleVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    ImageView coverView;
    private ImageView playView;
    private Moment moment;

    /**
     * Inflates the layout into this FrameLayout, so img_cover and img_play must exist in it for
     * the casts to work.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_moments_content_video, this);
        coverView = (ImageView) findViewById(R.id.img_cover);
        playView = (ImageView) findViewById(R.id.img_play);
    }

    /**
     * Drawable that stop puts back on the cover once and then clears. setAudioContent also clears
     * it on each rebind.
     */
    Drawable placeholder;

    /**
     * Every rebind first drops play state and posts VideoStopEvent, then hides the view when the
     * moment, its shortVideo or its videoName is missing.
     */
    @Override
    public void setAudioContent(Moment moment) {
        placeholder = null;
        playing = false;
        EventBusUtil.post(new VideoStopEvent());
        if (moment == null || moment.shortVideo == null || StringUtils2.isEmpty(moment.shortVideo.videoName)) { // 数据有误, 默认隐藏控件
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);

        } else {
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
            this.moment = moment;

            playView.setVisibility(VISIBLE);
            coverView.setVisibility(VISIBLE);

            // A local video whose file is missing loses its play icon and click handler. Its size
            // is a square of the larger side, such as 720×1280 becoming 1280×1280, and no cover is
            // loaded.
            if (moment.shortVideo.videoName.startsWith("/") && !new File(moment.shortVideo.videoName).exists()) {
                // 本地视频文件不存在时, 显示预设的封面图片
                if (placeholder != null) {
                    coverView.setImageDrawable(placeholder);
                }
                playView.setVisibility(View.GONE);
                ViewUtils.setOnClickListener(this, null);

                int photoWidth = Math.max(moment.shortVideo.width, moment.shortVideo.height);
                int photoHeight = Math.max(moment.shortVideo.width, moment.shortVideo.height);
                setShowSize(photoWidth, photoHeight);
                return;
            }

            ViewUtils.setOnClickListener(this, this);

            int photoWidth = moment.shortVideo.width;
            int photoHeight = moment.shortVideo.height;
            setShowSize(photoWidth, photoHeight);
            // The view is hidden when no size was ever computed or ImageUtils.isViewAlive rejects
            // the cover view. Nothing is loaded then.
            if (width == 0 || height == 0 || !ImageUtils.isViewAlive(coverView)) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                return;
            }

            String imageUrl = ImageUrls.cropNorth(moment.shortVideo.videoSnapShotName, width, height);
            File videoFile = new File(moment.shortVideo.videoName);
            String videoUrl = Uri.fromFile(videoFile).toString();
            RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(getContext());
            builder.load(VideoMetadata.isLocalPath(moment.shortVideo.videoName) ? videoUrl : imageUrl);
            builder.progressiveRendering();
            builder.resize(width, height);
            builder.error(R.drawable.default_img);
            builder.placeholderRes(R.drawable.default_img);
            builder.into(new VideoCoverLoadCallback(this));
        }
    }

    @Override
    public void prepare() {
        
    }

    @Override
    public void setVideoSize(int width, int height) {
        
    }

    @Override
    public void setPhotoContent(List<MomentPhoto> photoList) {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void showCover() {
    }

    @Override
    public void hideCover() {
    }

    @Override
    public void showControls() {
    }

    @Override
    public View getLayoutView() {
        return ContentSingleVideoLayout.this;
    }

    @Override
    public void setOnClickListener(ContentItemClickListener listener) {
        // do nothing, no call
    }

    @Override
    public ViewGroup getVideoLayout() {
        return ContentSingleVideoLayout.this;
    }

    /**
     * Returns the raw videoName, which may be a local path, or null when no video is bound.
     */
    @Override
    public String getVideoUrl() {
        if (moment != null && moment.shortVideo != null) {
            return moment.shortVideo.videoName;
        }
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Local paths open LocalVideoPlayActivity with only the URL. Remote videos open
        // ShortVideoPlayActivity with the URL and the whole moment as a Serializable extra.
        if(moment != null && moment.shortVideo != null &&!StringUtils2.isEmpty(moment.shortVideo.videoName)) {
            if (VideoMetadata.isLocalPath(moment.shortVideo.videoName)) {
                Postcard postcard = ZARouter.getInstance().getARouter("/shortvideo/LocalVideoPlayActivity");
                postcard.withString("short_video_url", moment.shortVideo.videoName);
                postcard.navigation(getContext());
            } else {
                Postcard postcard = ZARouter.getInstance().getARouter("/shortvideo/ShortVideoPlayActivity");
                postcard.withString("short_video_url", moment.shortVideo.videoName);
                postcard.withSerializable("moment_full_entity", moment);
                postcard.navigation(getContext());
            }
        }
    }

    @Override
    public void pause() {
    }

    private int width;
    private int height;

    /**
     * Unlike the single-photo layout there is no 171dp fallback here, so a 0 or negative dimension
     * hides the view. On any failure width and height keep their previous values.
     */
    public void setShowSize(int photoWidth, int photoHeight) {
        if (photoWidth > 0 && photoHeight > 0) {
            // 数组下标0表示width, 下标1表示height
            int[] size = ImageSizeUtil.computeShowSize(getContext(), photoWidth, photoHeight);
            if (size == null || size.length != 2 || size[0] <= 0 || size[1] <= 0) { // 数组下标0表示width, 下标1表示height
                ContentSingleVideoLayout.this.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(ContentSingleVideoLayout.this, GONE);
            } else {
                ContentSingleVideoLayout.this.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(ContentSingleVideoLayout.this, VISIBLE);
                width = size[0];
                height = size[1];
                invalidate();
            }
        } else {
            ContentSingleVideoLayout.this.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ContentSingleVideoLayout.this, GONE);
        }
    }

    @Override
    public void onError(int error) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size always comes from width and height set by setShowSize, 0x0 before that.
        int wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(wSpec, hSpec);
    }

    /**
     * True between start and stop, and reset to false by setAudioContent.
     */
    boolean playing = false;

    @Override
    public void start() {
        // Hides the cover and play icon so the player beneath shows, then posts VideoPlayingEvent.
        playing = true;
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        if (playView != null) {
            playView.setVisibility(GONE);
        }
        EventBusUtil.post(new VideoPlayingEvent());
    }

    @Override
    public void stop() {
        // Restores the cover and play icon, and posts VideoStopEvent. The pending placeholder is
        // applied once and then cleared.
        playing = false;
        if (coverView != null) {
            if (placeholder != null) {
                coverView.setImageDrawable(placeholder);
                placeholder = null;
            }
            coverView.setVisibility(VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(VISIBLE);
        }
        EventBusUtil.post(new VideoStopEvent());
    }

}
