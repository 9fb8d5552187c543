/*
 * Shows a voice or chat gift banner. setGiftData must run before play, which reads giftData.extra;
 * it stores the data and picks the text, background and icon. play fades the view in while lifting
 * it 80 pixels over one second, holding translationX at a centering offset, and hands the set to
 * LoopAnimatorListener; startFadeOut fades it out over 500 ms with ResetAnimatorListener.
 * handleMessage, run through handler, hides the view and reports onAnimEnd; onDetachedFromWindow
 * drops the listener, cancels both animators and clears the handler.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

/**
 * Func: 语音礼物展示布局
 */
@SuppressLint("ViewConstructor")
public class VoiceGiftEffectLayout extends RelativeLayout implements GiftView, GiftMarker, Handler.Callback {
    /**
     * Kept so onDetachedFromWindow can cancel a running entry animation; replaced on each play.
     */
    private AnimatorSet animatorSet;
    private View bgView;
    private TextView giftName;
    private ImageView giftIcon;
    private TextView operationText;
    private ObjectAnimator alphaAnimator;
    GiftLayout.GiftAnimListener animListener;
    Handler handler;
    /**
     * Set by setGiftData; play reads its extra, so calling play before any non-null setGiftData
     * throws NullPointerException.
     */
    GiftInfo giftData;

    public VoiceGiftEffectLayout(Context context) {
        this(context, null);
    }

    public VoiceGiftEffectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceGiftEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_gift_normal_effect, this);
        bindViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animListener = null;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }

        // Cleared after the cancels, so any message posted to the handler while they ran is
        // dropped too.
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

    public void setGiftData(GiftInfo data) {
        if (data == null) {
            return;
        }
        this.giftData = data;
        // extra 3 with a sender name selects the moment style: the sender's name, ellipsized at
        // the end, then "送" and the gift name. Without a name, extra 3 falls to the chat style.
        if (data.extra == 3 && !StringUtils2.isEmpty(data.senderName)) {
            bgView.setBackgroundResource(R.drawable.moment_detail_gift_bg);
            operationText.setText(data.senderName);
            operationText.setEllipsize(TextUtils.TruncateAt.END);
            giftName.setText("送 " + data.giftName);
        } else {
            // The chat style only tells the direction: "对方送你" when the logged-in member is the
            // receiver, else "你送对方".
            boolean isSendToCurUser = data.receiverId == UserInfoManager.getInstance().getMemberId();
            if (isSendToCurUser) { // 送给我
                operationText.setText("对方送你");
            } else {
                operationText.setText("你送对方");
            }
            bgView.setBackgroundResource(R.drawable.secret_chat_gift_bg);
            giftName.setText(data.giftName);
        }
        ImageUtils.displayIfChanged(giftIcon, ImageUrls
                .cropCenterSquare(data.iconUrl, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(),
                        52)));

    }

    private void bindViews() {
        handler = new Handler(this);
        bgView = findViewById(R.id.view_bg);
        giftName = findViewById(R.id.gift_name);
        giftIcon = findViewById(R.id.gift_iv);
        operationText = findViewById(R.id.operation_name_tv);
    }

    @Override
    public void play() {
        animatorSet = new AnimatorSet();
        // -80 is in pixels, since ofFloat animates the raw translationY property.
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(this, "translationY", 0, -80);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        ObjectAnimator translateXAnim;
        // Both ends of translationX are the same value, so the view holds a fixed horizontal
        // offset while it moves: centered for a 300 dp width when extra is 3, otherwise for 280
        // dp.
        if (giftData.extra == 3) {
            translateXAnim = ObjectAnimator
                    .ofFloat(this, "translationX", calcOffset(300), calcOffset(300));
        } else {
            translateXAnim = ObjectAnimator
                    .ofFloat(this, "translationX", calcOffset(280), calcOffset(280));
        }
        animatorSet.playTogether(translateXAnim, translateYAnim, alphaAnim);
        // The set's duration applies to all three animators, so they start and end together.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new LoopAnimatorListener(this));
        animatorSet.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 回调
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (animListener != null) {
            animListener.onAnimEnd(this);
        }

        // Returning false lets the plain Handler's own empty handleMessage run as well.
        return false;
    }

    /**
     * 开始消失
     */
    final void startFadeOut() {
        // Kept in a field so a detach mid-fade can cancel it.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new ResetAnimatorListener(this));
        alphaAnimator.start();
    }

    /**
     * Half of what remains of the display width after subtracting the value DensityUtil.dp2px returns for
     * offset, which centers a view of that width. Example: a width of 1080 and a result of 840
     * give 120.
     */
    private int calcOffset(int offset) {
        return (DimensionUtils.getDisplayWidth(getContext()) - com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), offset)) / 2;
    }

    @Override
    public View getView() {
        return this;
    }
}
