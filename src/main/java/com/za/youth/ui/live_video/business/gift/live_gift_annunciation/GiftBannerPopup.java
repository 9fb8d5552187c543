/*
 * Popup window for one gift banner. initViews reads the LiveGiftBannerMsg from the arguments
 * bundle, binds the views and starts a timed reveal, all posted on one Handler that dismissSafely
 * clears. The icon fades in over 400 ms straight away, the background animation starts at 160 ms,
 * the shine at 1400 ms and the text at 1680 ms. The red-packet button appears at 1760 ms when
 * allowed, and the marquee is set up at 3000 ms. Tapping the root layout reports to the
 * DismissListener and closes the window.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.dialog.BasePopupWindow;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.ViewUtils;

/**
 * 礼物霸屏公告弹窗
 *
 */

public class GiftBannerPopup extends BasePopupWindow implements View.OnClickListener {

    private View contentView;
    private ConstraintLayout rootLayout;
    /**
     * Package-private, like the other animated views and msg, so the posted task classes can reach
     * them.
     */
    MarqueeText detailText;
    TextView redPacketButton;
    private ImageView iconView;
    LottieAnimationView bgAnimator;
    LottieAnimationView shiningAnimator;
    private DismissListener dismissListener;
    LiveGiftBannerMsg msg;
    /**
     * Created on demand. dismissSafely removes all its callbacks and nulls it, so a later
     * getHandler starts a new one.
     */
    private Handler handler;


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 构造方法
     */
    public GiftBannerPopup(Activity activity, boolean isLandscape, boolean needDim, Bundle bundle) {
        super(activity, isLandscape, needDim, bundle);
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_annunciation_popup_layout;
    }

    @Override
    protected void initViews() {
        // GiftBannerManager.createPopup sets this key, and initContent dereferences msg right
        // after.
        msg = (LiveGiftBannerMsg) getArguments().getSerializable("live_annunciation");
        contentView = getContentView();
        rootLayout = contentView.findViewById(R.id.cl_all_view);
        detailText = contentView.findViewById(R.id.tv_detail);
        redPacketButton = contentView.findViewById(R.id.tv_get_red_packet);
        iconView = contentView.findViewById(R.id.iv_gift_icon);
        bgAnimator = contentView.findViewById(R.id.bg_animator);
        shiningAnimator = contentView.findViewById(R.id.shining_animator);
        initContent();
        ViewUtils.setOnClickListener(rootLayout, this);
    }

    private void initContent() {
        ImageUtils.displayDefault(iconView, ImageUrls.cropCenterSquare(msg.iconAbilityURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getHostContext(), 55.0F)), R.drawable.default_avatar);
        // hasRedPacket 0 labels the button "去围观"; any other value labels it "抢红包".
        if (msg.hasRedPacket == 0) {
            redPacketButton.setText("去围观");
        } else {
            redPacketButton.setText("抢红包");
        }
        Animation shiningAnimation = AnimationUtils.loadAnimation(getHostContext(), R.anim.gift_banner_alpha);
        showWithAnimation(iconView, 400, shiningAnimation);
        getHandler().postDelayed(new ShowBgAnimationTask(this), 160);
        // 闪亮动画
        getHandler().postDelayed(new ShowShiningAnimationTask(this), 1400);

        // 礼物文案显示
        getHandler().postDelayed(new ShowBannerTextTask(this), 1680);

        // The button is shown only outside a live activity, or when the static
        // BaseLiveActivity.liveMode is 2. onClick uses the same test.
        if (!(getHostContext() instanceof BaseLiveActivity) || BaseLiveActivity.liveMode == 2) {
            // 红包按钮显示
            getHandler().postDelayed(new ShowRedPacketButtonTask(this), 1760);
        }
        getHandler().postDelayed(new MarqueeSetupTask(this), 3000);
    }

    public void dismissSafely() {
        // When the host activity is finishing, destroyed or has no window, nothing happens: the
        // callbacks stay posted and the window stays open.
        if (isActivityAlive(getHostContext())) {
            rootLayout.clearAnimation();
            // Removing every callback stops pending reveal tasks from touching the views after
            // dismissal.
            getHandler().removeCallbacksAndMessages(null);
            handler = null;
            dismiss();
        }
    }

    private boolean isActivityAlive(Context activityContext) {
        // A context that is not an Activity counts as alive.
        return activityContext != null && (!(activityContext instanceof Activity) || (((Activity) activityContext).getWindow() != null && !((Activity) activityContext).isFinishing() && !((Activity) activityContext).isDestroyed()));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.cl_all_view) {
            // Inside a live activity, taps are ignored unless liveMode is 2.
            if (!(getHostContext() instanceof BaseLiveActivity) || BaseLiveActivity.liveMode == 2) {
                if(msg!=null){
                    // isClearAll true makes the manager also empty its queue. With a null msg the
                    // window still closes, but the listener is not notified.
                    dismissListener.onDismissRequest(null, true, msg);
                }
                dismiss();
            }
        }
    }

    private void showWithAnimation(View target, long duration, Animation animation) {
        // Skips a null or already visible view, so the fade plays only on the first reveal.
        if (target == null || target.getVisibility() == View.VISIBLE) {
            return;
        }
        animation.setDuration(duration);
        target.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(target, View.VISIBLE);
        target.clearAnimation();
        target.setAnimation(animation);
        animation.start();
    }

    public void setRedPacketButtonVisibility(int visibility) {
        // Does nothing until initViews has bound the button.
        if (redPacketButton != null) {
            redPacketButton.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(redPacketButton, visibility);
        }
    }

    public interface DismissListener {
        /**
         * 隐藏请求
         */
        void onDismissRequest(Object clazz, boolean isClearAll, LiveGiftBannerMsg msg);
    }
}
