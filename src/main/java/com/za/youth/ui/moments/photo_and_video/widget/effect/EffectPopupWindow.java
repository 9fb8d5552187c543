/*
 * Base popup for the camera effect panels. It binds the shared close and record buttons, themes
 * them by media type, and sizes the panel to the space below the preview when shown. Subclasses
 * supply the layout and extend findViews and setMediaType, and findViews runs from this
 * constructor. setRecordState must come before setMediaType, which reads the record state, and
 * setMediaType must come before showAtBottom, which sizes the panel from the stored type.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.za.youth.ui.moments.photo_and_video.PhotoAndVideoActivity;
import com.za.youth.ui.moments.photo_and_video.widget.PhotoAndVideoBottomView;
import com.talreren.base.util.DisplayUtils;
import com.talreren.base.util.ViewUtils;

public class EffectPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * With state 0, the video icon is hidden and a record click starts recording. With state 1, a
     * record click hides the controls. Any other value shows the icon, and a record click then
     * only dismisses the popup.
     */
    private int recordState = 0;

    private View rootView;
    private ImageView closeView;
    private ImageView recordBgView;
    private ImageView recordVideoView;

    protected PhotoAndVideoBottomView.BottomViewListener bottomListener;
    /**
     * Set only when the host Activity is a PhotoAndVideoActivity; otherwise it stays null.
     */
    protected PhotoAndVideoActivity activity;

    protected int mediaType;


    public EffectPopupWindow(Activity activity, boolean isBgDark) {
        super(activity, isBgDark);
        if (activity instanceof PhotoAndVideoActivity) {
            this.activity = (PhotoAndVideoActivity) activity;
        }
        // findViews can be overridden and runs here, before subclass field initializers;
        // subclasses add their own views after calling super.findViews.
        findViews();
        setupListeners();
    }

    /**
     * Sets the panel height to the screen space left below the preview, using the application
     * context for screen size and dimensions.
     */
    private void updateHeight(int mediaType) {
        int w = DisplayUtils.getScreenWidth(App.getInstance());
        int h = DisplayUtils.getScreenHeight(App.getInstance());
        int headH = App.getInstance().getResources().getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
        int bottomH;
        // Type 1: screen height minus width minus the head bar; for example, 1920 - 1080 - headH.
        if (mediaType == 1) {
            bottomH = h - w - headH;
        } else if (mediaType == 2) {
            // Type 2: height minus a 3:4 preview; for example, width 1080 gives 1920 - 1440 = 480,
            // which is raised to the minimum dimension if smaller. Because of integer division,
            // width 1081 also gives 1440.
            bottomH = h - ((w / 3) * 4);
            if (bottomH < App.getInstance().getResources().getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen))
                bottomH = App.getInstance().getResources().getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen);
        } else {
            bottomH = App.getInstance().getResources().getDimensionPixelSize(R.dimen.short_video_min_bottom_height_dimen);
        }
        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = bottomH;
            rootView.setLayoutParams(layoutParams);
        }
    }

    private void setupListeners() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(recordBgView, this);
    }

    public void setBottomListener(PhotoAndVideoBottomView.BottomViewListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /**
     * Subclasses must override this; the base version throws AbstractMethodError at runtime.
     */
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    protected void initView() {
        throw new AbstractMethodError();
    }

    public void setRecordState(int state) {
        this.recordState = state;
    }

    public void setMediaType(int mediaType) {
        // Visibility comes from the current recordState, so setRecordState must be called first
        // for it to take effect.
        recordVideoView.setVisibility(recordState == 0 ? View.GONE : View.VISIBLE);
        this.mediaType = mediaType;
        // Every type except 3 gets a white background with dark or colored icons; type 3 gets a
        // translucent black background with white icons.
        if (mediaType != 3) {
            rootView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            closeView.setImageResource(R.drawable.icon_take_photo_video_operation_close_dark);
            recordBgView.setImageResource(R.drawable.bg_take_photo_color);
            recordVideoView.setImageResource(R.drawable.icon_video_ready_recording_color);
        } else {
            rootView.setBackgroundColor(Color.parseColor("#b2000000"));
            closeView.setImageResource(R.drawable.icon_take_photo_video_operation_close_white);
            recordBgView.setImageResource(R.drawable.bg_take_photo_white);
            recordVideoView.setImageResource(R.drawable.icon_video_ready_recording_white);
        }
    }

    @Override
    public void showAtBottom() {
        super.showAtBottom();
        // Height is applied after showing, using the type stored by the last setMediaType call;
        // before any call that type is 0, which takes the minimum-height branch.
        updateHeight(mediaType);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_record_bg:
                // Without a bottom listener, a record click does nothing and the popup stays open.
                if (bottomListener == null) {
                    return;
                }
                if (recordState == 0) {
                    bottomListener.onRecordStarted();
                } else if (recordState == 1) {
                    bottomListener.onControlsHidden();
                }
                // After a record action, the popup closes for every record state.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    protected void findViews() {
        rootView = findView(R.id.layout_root);
        closeView = findView(R.id.iv_close);
        recordBgView = findView(R.id.iv_record_bg);
        recordVideoView = findView(R.id.iv_record_video);
    }
}
