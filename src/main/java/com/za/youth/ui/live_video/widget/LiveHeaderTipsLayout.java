/*
 * Shows message tips, each an inflated row with text and avatar, in the live list header. setTips
 * drops whatever is showing and feeds each item to enqueueTip. When the layout is idle, a tip is
 * inflated, bound and slid in at once; otherwise it waits in pendingTips. animateIn and animateOut
 * hand each finished view to a listener object built with this layout and that view.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 直播列表头部TIPS背景提示
 */
public class LiveHeaderTipsLayout extends FrameLayout {

    // 该控件是否被占用，占用则往队列尾放，否则直接执行
    boolean busy;
    /**
     * Set in the constructor to tip height plus left margin, 24dp + 15dp = 39dp. It places each
     * tip below the top edge and is also how far animateOut lifts a tip.
     */
    private int tipTopMargin = 0;
    private int tipLeftMargin;
    BlockingQueue<LiveRoom.MessageItem> pendingTips;
    private int tipHeight;

    public LiveHeaderTipsLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveHeaderTipsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHeaderTipsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        busy = false;
        pendingTips = new LinkedBlockingQueue<>();
        tipHeight = DimensionUtils.dpToPx(getContext(), 24F);
        tipLeftMargin = DimensionUtils.dpToPx(getContext(), 15F);
        tipTopMargin = tipHeight + tipLeftMargin;
    }

    public void setTips(List<LiveRoom.MessageItem> tips) {
        // The queue and views are dropped before the new list is read, so tips from an earlier
        // list never come back. busy is left as it was, so while it is still set, every new tip
        // goes to the queue.
        pendingTips.clear();
        removeAllViews();
        // A null or empty list leaves the layout blank and only clears a view animation on the
        // layout itself.
        if (tips == null || tips.size() <= 0) {
            clearAnimation();
            return;
        }
        for (LiveRoom.MessageItem tip : tips) {
            enqueueTip(tip);
        }
    }

    void enqueueTip(LiveRoom.MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        // Only this line raises busy, and this class never lowers it. So after the first tip, each
        // further call only queues while the flag stays set.
        if (busy) {
            pendingTips.offer(messageItem);
        } else {
            busy = true;
            View tipsView = createTipView();
            bindTip(tipsView, messageItem);
            animateIn(tipsView);
        }
    }

    private void bindTip(View tipsView, LiveRoom.MessageItem messageItem) {
        TextView tipText = tipsView.findViewById(R.id.tips_tv);
        tipText.setText(messageItem.content);
        // 头像
        ImageView avatarView = tipsView.findViewById(R.id.avatar_view);
        ImageUtils.displayAvatar(avatarView, messageItem.avatarURL);
    }

    private View createTipView() {
        // Inflated with no parent, so the params are built here: content width, 24dp high, 39dp
        // from the top and 15dp from the left.
        View tipsView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_main_header_tips_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, tipHeight);
        params.topMargin = tipTopMargin;
        params.leftMargin = tipLeftMargin;
        addView(tipsView, params);
        return tipsView;
    }

    final void animateOut(View tipsView) {
        // Lifts the tip by its 39dp top offset while fading alpha from 1 to 0 over one second, so
        // it ends just above its starting row.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(tipsView, "translationY", 0.0f, -tipTopMargin);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(tipsView, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, translationX);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new TipsFadeOutListener(this, tipsView));
        animatorSet.start();
    }

    private void animateIn(View tipsView) {
        // Slides in from 200px left of its place while fading alpha from 0 to 1 over half a
        // second.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(tipsView, "translationX", -200f, 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(tipsView, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY);
        animatorSet.setDuration(500);
        animatorSet.addListener(new TipsAnimatorListener(this, tipsView));
        animatorSet.start();
    }

}
