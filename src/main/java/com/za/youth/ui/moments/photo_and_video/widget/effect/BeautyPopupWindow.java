/*
 * Beauty effect popup with two seek bars whose values are loaded from, and saved back to, the host
 * PhotoAndVideoActivity. Dragging a bar sends its value live through the bottom listener, and
 * releasing a bar writes both current values to the activity. setMediaType re-themes the labels
 * and bar drawables, using white assets for media type 3 and colored assets for other types. The
 * view fields are filled by findViews, which the base constructor calls before this constructor's
 * body runs.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;

/**
 * 美颜PopupWindow
 */
public class BeautyPopupWindow extends EffectPopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView faceBeautyLabel;

    /**
     * This initializer runs after the base constructor, and initProgress then replaces it with the
     * activity's stored value.
     */
    private int faceBeautyProgress = 50;

    /**
     * Kept as a float because it is passed to onZoomChanged and setProgressValue, and it is cast
     * to int for the seek bar.
     */
    private float cheekThinningProgress = 50;

    /**
     * View fields have no initializer, so the references that findViews assigns during the base
     * constructor are not reset afterwards.
     */
    private SeekBar faceBeautySeekBar;
    private TextView cheekThinningLabel;

    private SeekBar cheekThinningSeekBar;

    public BeautyPopupWindow(Activity activity, boolean isBgDark) {
        super(activity, isBgDark);
        // The seek bars already exist at this point, but the activity must be non-null, which
        // holds only when the host is a PhotoAndVideoActivity.
        initProgress();
        bindSeekBars();
    }

    private void initProgress() {
        faceBeautyProgress = activity.getQuality();
        cheekThinningProgress = activity.getProgressValue();

        // Progress is set before bindSeekBars attaches this listener, so these initial values are
        // not forwarded as changes.
        faceBeautySeekBar.setProgress(faceBeautyProgress);
        cheekThinningSeekBar.setProgress((int) cheekThinningProgress);
    }

    private void bindSeekBars() {
        faceBeautySeekBar.setOnSeekBarChangeListener(this);
        cheekThinningSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setMediaType(int mediaType) {
        super.setMediaType(mediaType);
        // Type 3 gets white text and white bar assets to match the translucent black background
        // set by the base class; every other type gets the grey label color and colored assets.
        if (mediaType == 3) {
            faceBeautyLabel.setTextColor(getContext().getResources().getColor(R.color.white));
            cheekThinningLabel.setTextColor(getContext().getResources().getColor(R.color.white));

            faceBeautySeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_take_photo_video_face_beauty_white));
            faceBeautySeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_thumb_take_photo_video_face_beauty_white));

            cheekThinningSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_take_photo_video_face_beauty_white));
            cheekThinningSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_thumb_take_photo_video_face_beauty_white));

        } else {
            faceBeautyLabel.setTextColor(getContext().getResources().getColor(R.color.color_626166));
            cheekThinningLabel.setTextColor(getContext().getResources().getColor(R.color.color_626166));

            faceBeautySeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_take_photo_video_face_beauty_color));
            faceBeautySeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_thumb_take_photo_video_face_beauty_color));

            cheekThinningSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_take_photo_video_face_beauty_color));
            cheekThinningSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.bg_seek_bar_thumb_take_photo_video_face_beauty_color));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.beauty_window;
    }

    /**
     * Overridden as a no-op because the base version throws AbstractMethodError.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void findViews() {
        super.findViews();
        faceBeautyLabel = findView(R.id.tv_face_beauty);
        cheekThinningLabel = findView(R.id.tv_cheek_thinning);
        faceBeautySeekBar = findView(R.id.sb_face_beauty);
        cheekThinningSeekBar = findView(R.id.sb_cheek_thinning);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // Both values are saved only when a bar is released, so the activity is written once per
        // drag rather than on every step; the values come from onProgressChanged.
        activity.setQuality(faceBeautyProgress);
        activity.setProgressValue(cheekThinningProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // When no bottom listener is set, the early return also skips updating the stored
        // progress, so releasing the bar then saves the previous values.
        if (bottomListener == null) {
            return;
        }
        if (seekBar == faceBeautySeekBar) {
            faceBeautyProgress = progress;
            // The face-beauty value is sent through onMediaTypeChanged, which BottomViewCallback
            // forwards unchanged to the bottom view's listener.
            bottomListener.onMediaTypeChanged(progress);
        } else if (seekBar == cheekThinningSeekBar) {
            cheekThinningProgress = progress;
            // The cheek value is sent through onZoomChanged as a float; for example, progress 30
            // arrives as 30.0f.
            bottomListener.onZoomChanged(cheekThinningProgress);
        }
    }
}
