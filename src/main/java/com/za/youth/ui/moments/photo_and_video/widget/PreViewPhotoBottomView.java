/*
 * Bottom bar shown while previewing a captured photo, with retake, confirm and save buttons over a
 * background view. Each click goes to a single CropBottomListener. applySizeType restyles the
 * bar's background, icons and text color to suit the chosen frame size.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.talreren.base.util.ViewUtils;

public class PreViewPhotoBottomView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * 背景
     */
    private View bgView;
    /**
     * 重拍 view
     */
    private TextView tvRetake;
    /**
     * 确认
     */
    private TextView tvConfirm;
    /**
     * 下载
     */
    private TextView tvSave;

    /**
     * 底部view操作监听
     */
    private CropBottomListener listener;

    public PreViewPhotoBottomView(Context context) {
        this(context, null);
    }

    public PreViewPhotoBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflate, then find the views, then register the clicks; each step needs the one before it.
     */
    public PreViewPhotoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        initViews();
        initData();
        initListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.pre_view_photo_bottom_layout, this);
    }

    private void initData() {
    }

    private void initViews() {
        bgView = findViewById(R.id.bg_view);
        tvRetake = (TextView) findViewById(R.id.tv_retake);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvSave = (TextView) findViewById(R.id.tv_save);
    }

    /**
     * 组件点击监听
     */
    private void initListeners() {
        ViewUtils.setClickListener(tvRetake, this);
        ViewUtils.setClickListener(tvConfirm, this);
        ViewUtils.setClickListener(tvSave, this);

    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in initListeners reach here, and their clicks are
        // dropped when no listener is set.
        switch (v.getId()) {
            case R.id.tv_retake:
                if (listener != null) {
                    listener.onRetake();
                }
                break;
            case R.id.tv_save:
                if (listener != null) {
                    listener.onSave();
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();

                }
                break;
        }
    }


    public interface CropBottomListener {
        void onSave();

        void onRetake();

        void onConfirm();
    }

    /**
     * Only the latest listener is kept, and null silences the buttons.
     */
    public void setOnCropBottomViewClickListener(CropBottomListener listener) {
        this.listener = listener;
    }

    /**
     * Size type 3 gets a transparent background, light icons and white text, in line with the
     * white record icon VideoRecordLayout uses for that type. Any other type gets a white
     * background, dark icons and black text.
     */
    public void applySizeType(int sizeType) {
        if (sizeType == 3) {
            applyStyle(getResources().getColor(R.color.transparent), R.drawable.icon_camera_retake_light, R.drawable.camera_confirm_white, R.drawable.icon_camera_download_light, getResources().getColor(R.color.white));
        } else {
            applyStyle(getResources().getColor(R.color.white), R.drawable.icon_camera_retake_dark, R.drawable.camera_confirm_color, R.drawable.icon_camera_download_dark, getResources().getColor(R.color.black));
        }
    }

    /**
     * Each icon is loaded from resources and given bounds of its minimum size, because
     * setCompoundDrawables draws with the bounds already set. The null checks make a missing view
     * skip its step instead of failing.
     */
    private void applyStyle(int bg, int retakeRes, int confirmRes, int downloadRes, int tvColor) {
        if (bgView != null) {
            bgView.setBackgroundColor(bg);
        }
        if (tvRetake != null) {

            Drawable drawable = getResources().getDrawable(retakeRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRetake.setCompoundDrawables(null, drawable, null, null);
            tvRetake.setTextColor(tvColor);
        }
        if (tvConfirm != null) {
            Drawable drawable = getResources().getDrawable(confirmRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvConfirm.setCompoundDrawables(null, drawable, null, null);
            tvConfirm.setTextColor(tvColor);
        }
        if (tvSave != null) {
            Drawable drawable = getResources().getDrawable(downloadRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSave.setCompoundDrawables(null, drawable, null, null);
            tvSave.setTextColor(tvColor);
        }
    }
}
