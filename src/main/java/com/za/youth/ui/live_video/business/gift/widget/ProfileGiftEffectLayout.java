/*
 * Shows a profile gift banner that slides up into view and hides itself after a delay. setGiftMode
 * fills the text, VIP mark and images and picks durationMs, so it belongs before play. play starts
 * the slide with ProfileGiftAnimListener, which shows the view and forwards onAnimStart, then on
 * end or cancel posts message 1 to handler after durationMs; handleMessage hides the view and
 * reports onAnimEnd. onDetachedFromWindow drops the listener, cancels the slide and clears the
 * handler so nothing fires after detach.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.giftqueue.GiftMarker;
import com.za.youth.ui.live_video.business.giftqueue.GiftView;
import com.za.youth.ui.live_video.business.animation.AnimatorHelper;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;

/**
 * Func: 礼物展示布局
 */
@SuppressLint("ViewConstructor")
public class ProfileGiftEffectLayout extends RelativeLayout implements GiftView, GiftMarker, Handler.Callback {
    /**
     * Receives onAnimStart from ProfileGiftAnimListener and onAnimEnd from handleMessage; nulled
     * on detach so neither fires afterwards.
     */
    GiftLayout.GiftAnimListener animListener;
    Handler handler;
    private ObjectAnimator animator;
    private ImageView senderHead;
    private TextView anchorName;
    private ImageView contentImage;
    private ImageView numberImage;
    private View vipIcon;
    private RelativeLayout rootLayout;

    /**
     * Milliseconds the banner stays after its slide-in; set by setGiftMode and 0 until then, in
     * which case the hide message is not delayed.
     */
    long durationMs;

    public ProfileGiftEffectLayout(Context context) {
        this(context, null);
    }

    public ProfileGiftEffectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileGiftEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_profile_gift_normal_effect, this);
        initViews();
        // Runs after initViews because it reads rootLayout.
        centerRoot();
    }

    /**
     * Compares the logged-in member id with the receiver: as receiver the text names the sender,
     * otherwise the receiver.
     */
    private String buildText(GiftInfo data) {
        if (UserInfoManager.getInstance().getMemberId() == data.receiverId) {
            return data.senderName + "  送你";
        } else {
            return "你送  " + data.receiverName;
        }
    }

    private void centerRoot() {
        LayoutParams params = (LayoutParams) rootLayout.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL);
        rootLayout.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animListener = null;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Cleared after the cancel: cancelling makes ProfileGiftAnimListener post message 1, and
        // this call removes it along with any earlier pending hide.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setGiftAnimListener(GiftLayout.GiftAnimListener listener) {
        animListener = listener;
    }

    @Override
    public void setComboCount(int count) {
        // no op
    }

    public void setGiftMode(GiftInfo data) {
        if (data == null) {
            return;
        }
        anchorName.setText(buildText(data));
        if (data.sendPrivilege == 1) {
            vipIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vipIcon, View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vipIcon, View.GONE);
        }

        // Example: slot 2 gives 7000 ms whatever the rank; otherwise rank 0 gives 2000 ms and rank
        // 3 gives 3 × 1000 = 3000 ms.
        if (data.slot == 2) {
            durationMs = 7000;
        } else if (data.rank == 0) {
            durationMs = 2000;
        } else {
            durationMs = data.rank * 1000;
        }

        ImageUtils.displayTransformed(senderHead, ImageUrls.cropCenterSquare(data.senderAvatarUrl, 120));
        ImageUtils.displayIfChanged(contentImage, ImageUrls.cropCenterSquare(data.iconUrl, 140));
        // The count badge is always x1; setComboCount ignores combos.
        numberImage.setImageResource(R.drawable.icon_live_video_gift_count_x1);
    }

    private void initViews() {
        handler = new Handler(this);
        senderHead = findViewById(R.id.iv_gift_effect_sender_head);
        anchorName = findViewById(R.id.txt_gift_effect_anchor_name);
        contentImage = findViewById(R.id.iv_gift_effect_content);
        numberImage = findViewById(R.id.iv_gift_effect_number);
        vipIcon = findViewById(R.id.gift_avatar_vip_icon_view);
        rootLayout = findViewById(R.id.layout_root);
    }

    @Override
    public void play() {
        // Builds a Y translation between 400 dp and 0 dp, converted to pixels, with 1000 as its
        // duration argument; the animator is kept so detaching can cancel it.
        animator = AnimatorHelper
                .translateY(this, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 400), com.lcodecore
                        .tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 0), 1000);
        animator.addListener(new ProfileGiftAnimListener(this));
        animator.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 回调
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (animListener != null) {
            animListener.onAnimEnd(this);
        }

        // Returning false lets the Handler's own handleMessage run too, which for this plain
        // Handler does nothing.
        return false;
    }

    @Override
    public View getView() {
        return this;
    }
}
