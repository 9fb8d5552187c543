/*
 * Renders one regular gift banner (sender avatar and name, target text, gift icon, x1 badge) and
 * animates it in from the left. setGiftMode fills the views and computes displayDuration.
 * GiftLayout.addGiftView sets the end listener and calls play, which slides the banner in; the
 * bounce methods chain further animators through separate listener classes. handleMessage on the
 * internal Handler hides the view and reports onAnimEnd. Detaching drops the listener, cancels
 * running animators and clears the Handler, so nothing fires afterwards.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.business.giftqueue.GiftMarker;
import com.za.youth.ui.live_video.business.giftqueue.GiftView;
import com.za.youth.ui.live_video.business.animation.AnimatorHelper;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CircleTextView;

/**
 * 普通礼物效果
 */
@SuppressLint("ViewConstructor")
public class GiftEffectLayout extends RelativeLayout implements
        GiftView, GiftMarker,
        Handler.Callback {
    /**
     * Created with this view as its callback, so every message delivered to it ends the banner.
     */
    Handler handler;
    GiftLayout.GiftAnimListener animListener;
    private CircleTextView avatarBgView;
    // 属性动画
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator bounceDownAnimator;
    private ObjectAnimator bounceUpAnimator;
    private LinearLayout infoLayout;
    private ImageView senderAvatar;
    private TextView senderName;
    private ImageView giftIcon;
    private ImageView numberIcon;
    private TextView anchorName;
    /**
     * Set by setGiftMode; nothing in this class reads it.
     */
    long displayDuration;
    private View vipIconView;

    public GiftEffectLayout(Context context) {
        this(context, null);
    }

    public GiftEffectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_live_gift_normal_effect, this);

        initViews();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hides the banner and reports the end. Returning false lets the Handler also run its own
        // handleMessage, which is empty for a plain Handler.
        setVisibility(View.GONE);
        if (animListener != null) {
            animListener.onAnimEnd(this);
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared first so a late animator callback cannot report an end for a view that is
        // already gone.
        animListener = null;
        if (slideInAnimator != null && slideInAnimator.isRunning()) {
            slideInAnimator.cancel();
        }

        if (bounceUpAnimator != null && bounceUpAnimator.isRunning()) {
            bounceUpAnimator.cancel();
        }

        if (bounceDownAnimator != null && bounceDownAnimator.isRunning()) {
            bounceDownAnimator.cancel();
        }

        // Drops any pending end message so handleMessage cannot run after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setGiftAnimListener(GiftLayout.GiftAnimListener listener) {
        animListener = listener;
    }

    public void setGiftMode(GiftInfo info) {
        if (info == null) {
            return;
        }
        // Privilege 1 gets the VIP badge, a gold avatar ring and all-white text. Other senders get
        // dark text with the target part coloured.
        if (info.sendPrivilege == 1) {
            vipIconView.setVisibility(View.VISIBLE);
            infoLayout.setBackgroundResource(R.drawable.bg_live_video_gift_effect);
            anchorName.setTextColor(Color.parseColor("#FFFFFF"));
            senderName.setTextColor(Color.parseColor("#FFFFFF"));
            anchorName.setText(buildSenderText(info.receiverId, info.receiverName));
            avatarBgView.setBgColor(Color.parseColor("#ffc002"));
        } else {
            vipIconView.setVisibility(View.GONE);
            avatarBgView.setBgColor(Color.WHITE);
            infoLayout.setBackgroundResource(R.drawable.bg_live_video_gift_effect_normal);
            senderName.setTextColor(Color.parseColor("#221C33"));
            anchorName.setTextColor(Color.parseColor("#221C33"));

            String format = buildSenderText(info.receiverId, info.receiverName);
            SpannableString spannableString = new SpannableString(format);
            // Colours from index 1 to the end. For "送你" only the second character is coloured; for
            // "送 Name" the space and the name are.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5C7C")), 1, format.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            anchorName.setText(spannableString);
        }

        // Slot 2 always gets 7000. Otherwise rank 0 gives 2000 and any other rank gives rank times
        // 1000; for example, rank 3 gives 3000.
        if (info.slot == 2) {
            displayDuration = 7000;
        } else if (info.rank == 0) {
            displayDuration = 2000;
        } else {
            displayDuration = info.rank * 1000;
        }

        ImageUtils.displayTransformed(senderAvatar, ImageUrls.cropCenterSquare(info.senderAvatarUrl, 120));
        senderName.setText(info.senderName);
        ImageUtils.displayIfChanged(giftIcon, ImageUrls.cropCenterSquare(info.iconUrl, 140));

        // The count badge is always x1, since setComboCount ignores combos.
        numberIcon.setImageResource(R.drawable.icon_live_video_gift_count_x1);
    }

    private String buildSenderText(long receiverId, String receiverName) {
        // Compares the current member ID with the receiver ID to choose the second-person text or
        // "送 " plus the receiver's name.
        return UserInfoManager.getInstance().getMemberId() == receiverId ? "送你" : "送 " + receiverName;
    }

    @Override
    public void setComboCount(int comboCount) {
        //do nothing
    }

    private void initViews() {
        handler = new Handler(this);
        infoLayout = findViewById(R.id.layout_git_info);
        senderAvatar = findViewById(R.id.iv_gift_effect_sender_head);
        senderName = findViewById(R.id.txt_gift_effect_sender_name);
        anchorName = findViewById(R.id.txt_gift_effect_anchor_name);
        giftIcon = findViewById(R.id.iv_gift_effect_content);
        numberIcon = findViewById(R.id.iv_gift_effect_number);
        vipIconView = findViewById(R.id.gift_avatar_vip_icon_view);
        avatarBgView = findViewById(R.id.avatar_bg_view);
    }

    @Override
    public void play() {
        //平移显示
        slideInAnimator = AnimatorHelper.translateX(this, -com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 260.0F), 0.0F, 500L);
        // Slides from 260dp left of its resting place to 0 over 500; GiftEffectShowListener
        // receives this animator's events.
        slideInAnimator.addListener(new GiftEffectShowListener(this));
        slideInAnimator.start();
    }

    final void playBounceUp() {
        //左平移一丁点
        bounceUpAnimator = AnimatorHelper.translateX(this, 0.0F, -com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 10.0F), 60L);
        // A 60-long nudge to 10dp left; GiftEffectHideListener receives its events.
        bounceUpAnimator.addListener(new GiftEffectHideListener(this));
        bounceUpAnimator.start();
    }


    final void playBounceDown() {
        //回原位
        bounceDownAnimator = AnimatorHelper.translateX(this, -com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 10.0F), 0.0F, 60L);
        // Returns from 10dp left to the resting place in 60; GiftEffectRetryListener receives its
        // events.
        bounceDownAnimator.addListener(new GiftEffectRetryListener(this));
        bounceDownAnimator.start();
    }

}
