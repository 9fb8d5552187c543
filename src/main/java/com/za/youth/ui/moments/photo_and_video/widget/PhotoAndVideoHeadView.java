/*
 * Top bar of the capture screen, with close, frame-size and camera-switch buttons over a
 * background view. Clicks become calls on one HeadViewListener. The size button sends the next
 * size type in a cycle, based on the value last given to setSizeType. updateButtons and the
 * drawable setters restyle the bar to match the current capture state.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.za.youth.R;

public class PhotoAndVideoHeadView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * 背景
     */
    private View bgView;
    /**
     * 关闭
     */
    private ImageView ivClose;
    /**
     * 尺寸切换
     */
    private ImageView ivChangeSize;
    /**
     * 摄像头切换
     */
    private ImageView ivTurnCamera;

    /**
     * 按钮点击监听
     */
    private HeadViewListener listener;

    /**
     * 当前尺寸类型
     */
    private int sizeType;

    public PhotoAndVideoHeadView(Context context) {
        this(context, null);
    }

    public PhotoAndVideoHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initViews, and initListeners uses the image views that initViews
     * found.
     */
    public PhotoAndVideoHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        initViews();
        initListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.photo_and_video_head_layout, this);
    }

    private void initViews() {
        bgView = findViewById(R.id.bg_view);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivChangeSize = (ImageView) findViewById(R.id.iv_change_size);
        ivTurnCamera = (ImageView) findViewById(R.id.iv_turn_camera);
    }

    private void initListeners() {
        ivClose.setOnClickListener(this);
        ivChangeSize.setOnClickListener(this);
        ivTurnCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is dropped when no listener is set.
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.iv_change_size:
                if (listener != null) {
                    // 尺寸类型按 1 -> 2 -> 3 -> 1 循环切换
                    int currentType = 1;
                    // sizeType changes only through setSizeType, so the caller must pass the
                    // chosen type back or every click sends the same value. After setSizeType(2) a
                    // click sends 3. The starting value 0, or any value other than 1 and 2, sends
                    // 1.
                    if (sizeType == 1) {
                        currentType = 2;
                    } else if (sizeType == 2) {
                        currentType = 3;
                    }
                    Log.i("33333", "currentType:" + currentType);
                    listener.onChangeSizeClick(currentType);
                }
                break;
            case R.id.iv_turn_camera:
                if (listener != null) {
                    listener.onTurnCameraClick();
                }
                break;
        }
    }

    public void setBgColor(int color) {
        if (bgView != null) {
            bgView.setBackgroundColor(color);
        }
    }

    public void setChangeSizeDrawable(int resId) {
        if (ivChangeSize != null) {
            ivChangeSize.setImageResource(resId);
        }
    }

    public void setCloseDrawable(int resId) {
        if (ivClose != null) {
            ivClose.setImageResource(resId);
        }
    }

    public interface HeadViewListener {
        void onCloseClick();

        void onChangeSizeClick(int currentType);

        void onTurnCameraClick();

    }

    /**
     * A later call replaces the listener, and null silences all three buttons.
     */
    public void setOnHeadViewClickListener(HeadViewListener listener) {
        this.listener = listener;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setTurnCameraDrawable(int resId) {
        if (ivTurnCamera != null) {
            ivTurnCamera.setImageResource(resId);
        }
    }

    /**
     * 根据不同状态隐藏不同按钮
     */
    public void updateButtons(boolean saveStatus, boolean mIsPhotoStyle, boolean requestRecord) {
        // When saveStatus is true, the size and camera buttons are hidden and the close button
        // keeps its current visibility. Otherwise requestRecord shows or hides all three together.
        if (saveStatus) {
            ivChangeSize.setVisibility(GONE);
            ivTurnCamera.setVisibility(GONE);
        } else {
            if (requestRecord) {
                ivChangeSize.setVisibility(VISIBLE);
                ivTurnCamera.setVisibility(VISIBLE);
                ivClose.setVisibility(VISIBLE);
            } else {
                ivChangeSize.setVisibility(GONE);
                ivTurnCamera.setVisibility(GONE);
                ivClose.setVisibility(GONE);
            }
        }
        // The background depends only on mIsPhotoStyle: transparent when true, white otherwise,
        // whatever the other two flags are.
        if (mIsPhotoStyle) {
            setBgColor(getResources().getColor(R.color.transparent));
        } else {
            setBgColor(getResources().getColor(R.color.white));
        }
    }

}
