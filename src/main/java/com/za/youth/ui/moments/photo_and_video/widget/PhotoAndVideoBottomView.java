/*
 * Bottom control bar of the capture screen, holding sticker, filter and beauty buttons around a
 * VideoRecordLayout and reporting capture events to one BottomViewListener. Record-button events
 * come back through BottomViewRecordListener into the handle methods. Those methods hide the three
 * buttons while recording, restore them when recording ends and notify the listener. Clicking one
 * of the three buttons opens the matching effect popup, set up with the stored media type and the
 * activity's size type. Clicks are acted on only when the view's context is a
 * PhotoAndVideoActivity.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.PhotoAndVideoActivity;
import com.za.youth.ui.moments.photo_and_video.media.Filter;
import com.za.youth.ui.moments.photo_and_video.widget.effect.BeautyPopupWindow;
import com.za.youth.ui.moments.photo_and_video.widget.effect.EffectPopupWindow;
import com.za.youth.ui.moments.photo_and_video.widget.effect.FilterPopupWindow;
import com.za.youth.ui.moments.photo_and_video.widget.effect.StickerPopupWindow;
import com.talreren.base.util.ViewUtils;

public class PhotoAndVideoBottomView extends FrameLayout implements View.OnClickListener {
    /**
     * 允许点击
     */
    boolean clickAllowed = false;
    /**
     * 底部栏监听
     */
    BottomViewListener listener;
    private Context context;
    /**
     * 贴纸
     */
    private TextView tvSticker;
    /**
     * 滤镜
     */
    private TextView tvFilter;
    /**
     * 美颜
     */
    private TextView tvBeauty;
    /**
     * 录制按钮布局
     */
    VideoRecordLayout recordLayout;
    /**
     * 特效弹出框
     */
    private EffectPopupWindow effectPopupWindow;
    /**
     * 动态是图片还是视频
     */
    private int mediaType;

    public PhotoAndVideoBottomView(Context context) {
        this(context, null);
    }

    public PhotoAndVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoAndVideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Order matters here: the layout must be inflated before initViews looks up its children,
        // and initListeners uses the fields that initViews fills.
        inflateLayout();
        initViews();
        initData();
        initListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.photo_and_video_bottom_layout, this);
    }

    private void initData() {
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        tvSticker = (TextView) findViewById(R.id.tv_sticker);
        recordLayout = (VideoRecordLayout) findViewById(R.id.layout_record_video);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        tvBeauty = (TextView) findViewById(R.id.tv_beauty);
    }

    /**
     * 控件点击监听和状态变化监听
     */
    private void initListeners() {
        ViewUtils.setClickListener(tvSticker, this);
        ViewUtils.setClickListener(tvFilter, this);
        ViewUtils.setClickListener(tvBeauty, this);
        // Record events reach handleRecordTapped, handleRecordStarted and handleRecordFinished
        // through this adapter.
        recordLayout.setRecordListener(new BottomViewRecordListener(this));

    }

    /**
     * Does the same reset and button restore as handleRecordFinished, but does not notify the
     * listener.
     */
    public void resetRecordView() {
        recordLayout.resetRecord();
        tvSticker.setVisibility(VISIBLE);
        tvFilter.setVisibility(VISIBLE);
        tvBeauty.setVisibility(VISIBLE);
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so they are set to its
     * minimum size first. The drawable must be non-null; a missing button only skips the update.
     * The beauty and sticker setters below follow the same steps.
     */
    public void setFilterDrawable(Drawable filterDraw, int color) {
        if (tvFilter != null) {
            filterDraw.setBounds(0, 0, filterDraw.getMinimumWidth(), filterDraw.getMinimumHeight());
            tvFilter.setCompoundDrawables(null, filterDraw, null, null);
            tvFilter.setTextColor(color);
        }
    }

    public void setBeautyDrawable(Drawable beautyDraw, int color) {
        if (tvBeauty != null) {
            beautyDraw.setBounds(0, 0, beautyDraw.getMinimumWidth(), beautyDraw.getMinimumHeight());
            tvBeauty.setCompoundDrawables(null, beautyDraw, null, null);
            tvBeauty.setTextColor(color);
        }
    }

    public void setStickerDrawable(Drawable stickerDraw, int color) {
        if (tvSticker != null) {
            stickerDraw.setBounds(0, 0, stickerDraw.getMinimumWidth(), stickerDraw.getMinimumHeight());
            tvSticker.setCompoundDrawables(null, stickerDraw, null, null);
            tvSticker.setTextColor(color);
        }
    }

    /**
     * Shows the sticker, filter and beauty buttons again.
     */
    void showAllButtons() {
        tvSticker.setVisibility(VISIBLE);
        tvFilter.setVisibility(VISIBLE);
        tvBeauty.setVisibility(VISIBLE);
    }

    /**
     * Hides the sticker, filter and beauty buttons, as while recording.
     */
    void hideAllButtons() {
        tvSticker.setVisibility(GONE);
        tvFilter.setVisibility(GONE);
        tvBeauty.setVisibility(GONE);
    }

    public interface BottomViewListener {
        /**
         * 视频录制结束
         */
        void onControlsShown();

        /**
         * 视频开始录制
         */
        void onRecordStarted();

        void onZoomChanged(float scale);

        void onPhotoSaved(String path);

        void onEffectSelected(Filter filter);

        void onMediaTypeChanged(int type);

        /**
         * 拍照模式下点击录制按钮
         */
        void onControlsHidden();

    }

    /**
     * Reached when the record button is tapped while the record layout's media type is not 1. It
     * only tells the listener to hide the controls.
     */
    final void handleRecordTapped() {
        if (listener != null) {
            listener.onControlsHidden();
        }
    }

    /**
     * Runs from the record layout's start message, which comes one looper pass after the tap. It
     * hides the three effect buttons before notifying the listener.
     */
    final void handleRecordStarted() {
        tvSticker.setVisibility(GONE);
        tvFilter.setVisibility(GONE);
        tvBeauty.setVisibility(GONE);
        if (listener != null) {
            listener.onRecordStarted();
        }
    }

    /**
     * Called from inside VideoRecordLayout's stopRecording. resetRecord therefore clears that
     * layout's pending messages and returns it to the ready state before the listener hears that
     * the controls are back.
     */
    final void handleRecordFinished() {
        recordLayout.resetRecord();
        tvSticker.setVisibility(VISIBLE);
        tvFilter.setVisibility(VISIBLE);
        tvBeauty.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onControlsShown();
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Null turns notifications off, since
     * every handler checks for it.
     */
    public void setOnTakeClickListener(BottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * The record layout resets its recording for type 1 and hides its icon and time label for type
     * 0. The stored value is also passed to each effect popup on click.
     */
    public void setMediaType(int type) {
        mediaType = type;
        recordLayout.setMediaType(type);
    }

    /**
     * The size type goes to the record layout first, so its later status changes pick matching
     * icons. Type 3 gets the white icon with flat ring colors; every other type gets the colored
     * icon with three-stop gradients.
     */
    public void setRecordLayoutBg(int currentSizeType) {
        recordLayout.setCurrentSizeType(currentSizeType);
        if (currentSizeType != 3) {
            recordLayout.getIvRecord().setImageResource(R.drawable.icon_video_ready_recording_color);
            recordLayout.getVoiceProgress().setBackgroundColors(getContext().getResources().getColor(R.color.video_record_color_bg_start_color), getContext().getResources().getColor(R.color.video_record_color_bg_mid_color), getContext().getResources().getColor(R.color.video_record_color_bg_end_color));
            recordLayout.getVoiceProgress().setProgressColors(getContext().getResources().getColor(R.color.video_record_color_progress_start_color), getContext().getResources().getColor(R.color.video_record_color_progress_mid_color), getContext().getResources().getColor(R.color.video_record_color_progress_end_color));
        } else {
            recordLayout.getIvRecord().setImageResource(R.drawable.icon_video_ready_recording_white);
            recordLayout.getVoiceProgress().setBgColor(getResources().getColor(R.color.video_record_white_bg_color));
            recordLayout.getVoiceProgress().setProgressColor(getResources().getColor(R.color.white));
        }
    }


    //===================================================设置监听
    @Override
    public void onClick(View v) {
        // The popups are built from the activity, so a view hosted in any other context ignores
        // clicks.
        if (!(context instanceof PhotoAndVideoActivity)) {
            return;
        }
        // clickAllowed is cleared on every click, and this view is handed to a
        // DelayedEventRunnable posted on the app's main handler 350 ms later.
        clickAllowed = false;
        PhotoAndVideoActivity activity = (PhotoAndVideoActivity) context;
        int currentSize = activity.getSizeType();
        // Only the three effect buttons are registered with this listener. Any other id leaves
        // effectPopupWindow at its previous value.
        if (v.getId() == R.id.tv_filter) {
            effectPopupWindow = new FilterPopupWindow(activity, false);
        } else if (v.getId() == R.id.tv_sticker) {
            effectPopupWindow = new StickerPopupWindow(activity, false);
        } else if (v.getId() == R.id.tv_beauty) {
            effectPopupWindow = new BeautyPopupWindow(activity, false);
        }

        // The popup gets this view's media type through setRecordState and the activity's size
        // type through setMediaType. It is shown before its bottom and dismiss listeners are
        // attached.
        effectPopupWindow.setRecordState(mediaType);
        effectPopupWindow.setMediaType(currentSize);
        effectPopupWindow.showAtBottom();

        App.mainHandler.postDelayed(new DelayedEventRunnable(this), 350);

        // BottomViewCallback and PopupDismissListener both receive this view, which links popup
        // choices and dismissal back to it.
        effectPopupWindow.setBottomListener(new BottomViewCallback(this));
        if (effectPopupWindow != null) {
            effectPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }
}
