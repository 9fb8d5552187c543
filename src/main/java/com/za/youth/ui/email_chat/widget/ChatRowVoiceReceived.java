/*
 * Chat-list row for a received voice message. It shows the avatar, the time, a duration label and
 * a bubble whose width grows with the voice length, plus a load-status area for the voice file.
 * Playback goes through the static VoicePlayer, so only one voice plays at a time: tapping the
 * playing row stops it, and tapping another row stops the current voice and tells the adapter
 * before starting. The listeners, the delayed runnable and the download callback created here all
 * receive this row, so they can reach the shared fields message, adapter and callback and the
 * package-level methods showLoading, playVoice and downloadVoice. A main-looper handler and the
 * loadingStopped flag gate the loading animation, as in the sent-text row.
 */
package com.za.youth.ui.email_chat.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.chat.ChatActionListener;
import com.za.youth.media.voice.VoiceDownloader;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.email_chat.adapter.EmailChatAdapter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

import java.util.Date;
import java.util.Locale;

public class ChatRowVoiceReceived extends LinearLayout {

    private View itemLayout;
    private FrameLayout bubbleLayout;
    private ImageView avatarView;
    private ImageView statusView;
    private ImageView playIconView;
    private TextView contentView;
    private TextView loadingView;
    private TextView timeView;

    MessageEntity message;
    EmailChatAdapter adapter;
    ChatActionListener callback;

    private Handler handler;
    private VoiceDownloader voiceDownloader;
    /**
     * Bubble width bounds in pixels, fixed at construction from the display width at that time.
     */
    private int minBubbleWidth, maxBubbleWidth;
    private boolean loadingStopped = false;
    private ObjectAnimator loadingAnimator;


    public ChatRowVoiceReceived(Context context) {
        super(context);
        voiceDownloader = new VoiceDownloader();
        // Screen width minus 124 dp leaves room beside the bubble; on a 360 dp screen the maximum
        // is 236 dp.
        maxBubbleWidth = DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 124);
        minBubbleWidth = DimensionUtils.dpToPx(getContext(), 125);
        initViews();
    }

    /**
     * Builds the same 500 ms scale pulse as the sent-text row, repeating without end. It returns
     * early while loadingStopped is set, and it cancels any earlier animator before keeping the
     * new one.
     */
    final void showLoading() {
        if (loadingStopped) return;
        loadingView.setVisibility(VISIBLE);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1.2f, 0.8f, 0.8f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1.2f, 0.8f, 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(loadingView, pvhX, pvhY);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        loadingAnimator = animator;
        animator.start();
    }

    /**
     * The cast requires chat_voice_playing_anim to inflate as an AnimationDrawable; any other
     * drawable type would throw a ClassCastException here.
     */
    private void startPlayAnimation() {
        playIconView.setImageResource(R.drawable.chat_voice_playing_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) playIconView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Sets the gate, drops every queued handler task including a pending delayed runnable, then
     * cancels and hides the loading animation.
     */
    private void stopLoading() {
        loadingStopped = true;
        handler.removeCallbacksAndMessages(null);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.clearAnimation();
            loadingView.setVisibility(GONE);
        }
    }

    private void showPlayIcon() {
        playIconView.setImageResource(R.drawable.icon_chat_voice_other_play);
    }

    /**
     * If VoicePlayer is busy, it is always stopped first. If this message was the one playing, the
     * flag is cleared and the adapter refreshes the row, so the tap acts as a toggle and returns.
     * Otherwise, another voice was playing, so the adapter is asked to stop that playback, and
     * this message then starts from its local file.
     */
    final void playVoice() {
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
            if (message.voicePlaying) {
                message.voicePlaying = false;
                adapter.updateMessage(message);
                return;
            } else {
                if (adapter != null) {
                    adapter.stopVoicePlayback();
                }
            }
        }

        // Both listeners are given this row and message, so preparation and completion can update
        // this row's play state.
        VoicePlayer.play(message.voiceLocalPath,
                new VoiceReceivedPreparedListener(this, message),
                new VoiceReceivedCompletionListener(this, message));
    }

    /**
     * Removes any fixed width left by an earlier bind; updateBubbleWidth sets a new one later in
     * the same bind.
     */
    private void resetStatus() {
        statusView.setVisibility(GONE);
        loadingView.setVisibility(GONE);

        //重置背景
        bubbleLayout.setBackgroundResource(R.drawable.email_chat_row_other_bg);

        //重置width
        ViewGroup.LayoutParams lp = bubbleLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleLayout.setLayoutParams(lp);
    }

    /**
     * stopLoading sets loadingStopped, so it is cleared after it to let showLoading run again.
     */
    private void hideLoadingAndStatus() {
        // Both branches take the same steps, so the read flag does not change what this method
        // does.
        if (!message.hasRead) {
            loadingView.setVisibility(GONE);
            statusView.setVisibility(GONE);
            stopLoading();
            loadingStopped = false;
        } else {
            loadingView.setVisibility(GONE);
            statusView.setVisibility(GONE);
            stopLoading();
            loadingStopped = false;
        }
    }

    /**
     * Lengths of 3 or less use the minimum width. Longer ones grow linearly so that 60 reaches the
     * maximum. For example, with min 300 px and max 900 px, length 30 gives 300 + 27 × (600 / 57)
     * ≈ 584 px. Length 60 gives 900 px, and anything longer is capped. When the loading label or
     * the status icon is visible, the maximum shrinks by 28 dp to make room for it.
     */
    private void updateBubbleWidth() {
        ViewGroup.LayoutParams lp = bubbleLayout.getLayoutParams();
        if (message.voiceContent.voiceLength <= 3) {
            lp.width = minBubbleWidth;
        } else {
            int maxWidth = maxBubbleWidth;
            // Reads visibility already set by bindTimeAndStatus, so this method must run after the
            // status branches there.
            if (loadingView.getVisibility() == VISIBLE || statusView.getVisibility() == VISIBLE) {
                maxWidth = maxBubbleWidth - DimensionUtils.dpToPx(getContext(), 28);
            }
            lp.width = (int) (minBubbleWidth + ((message.voiceContent.voiceLength - 3) * ((maxWidth - minBubbleWidth) / 57f)));
            if (lp.width > maxWidth) {
                lp.width = maxWidth;
            }
        }
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_voice_received, this);

        itemLayout = findViewById(R.id.item_layout);
        bubbleLayout = (FrameLayout) findViewById(R.id.layout_chat_row_voice_received);
        avatarView = (ImageView) findViewById(R.id.iv_chat_row_voice_received_avatar);
        playIconView = (ImageView) findViewById(R.id.iv_chat_row_voice_received_icon);
        contentView = (TextView) findViewById(R.id.tv_chat_row_voice_received_content);
        statusView = (ImageView) findViewById(R.id.iv_chat_row_voice_received_status);
        loadingView = (TextView) findViewById(R.id.pb_chat_row_voice_received);
        timeView = (TextView) findViewById(R.id.tv_chat_row_voice_received_time);

        // Created here and used by stopLoading and downloadVoice without a null check, so it must
        // exist before any bind.
        handler = new Handler(Looper.getMainLooper());
    }

    private void loadAvatar(String url) {
        if (!StringUtils2.isEmpty(url)) {
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(url, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(avatarView, R.drawable.default_avatar);
        }

        // Each bind attaches a new profile listener holding this row.
        avatarView.setOnClickListener(new VoiceReceivedProfileClickListener(this));
    }

    public void bind(MessageEntity message,EmailChatAdapter adapter, ChatActionListener callback, String headerImgUrl) {
        this.message = message;
        this.adapter=adapter;
        this.callback = callback;

        resetStatus();
        bindTimeAndStatus(headerImgUrl);
        if (message.status == -1) {
            itemLayout.setVisibility(GONE);
        } else {
            itemLayout.setVisibility(VISIBLE);
        }
    }

    private void bindTimeAndStatus(String headerImgUrl) {

        loadAvatar(headerImgUrl);

        if (message.timestamp == 0 && !TextUtils.isEmpty(message.sendTime)) {
            timeView.setText(message.sendTime);
        } else {
            timeView.setText(DateUtils.formatChatTime(new Date(message.timestamp)));
        }

        if (" ".equals(message.sendTime)) {
            timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
        }

        // Loading only hides the status icon; the loading label keeps whatever state it already
        // has.
        if (message.voiceLoadStatus == MessageEntity.VOICE_STATUS_LOADING) {
            statusView.setVisibility(GONE);
        } else if (message.voiceLoadStatus == MessageEntity.VOICE_STATUS_SUCCESS) {
            hideLoadingAndStatus();
        } else if (message.voiceLoadStatus == MessageEntity.VOICE_STATUS_FAIL) {
            loadingView.setVisibility(GONE);
            stopLoading();
            // stopLoading has already set the flag. Unlike the success path, it is not cleared
            // here, so showLoading stays a no-op while the load has failed.
            loadingStopped = true;
            statusView.setVisibility(VISIBLE);
            statusView.setBackgroundResource(R.drawable.chat_fail_icon);
            // The fail icon becomes tappable with a listener that holds this row.
            statusView.setOnClickListener(new ChatRowVoiceReceivedPlayListener(this));
        } else {
            hideLoadingAndStatus();
        }

        // Renders the length in seconds with two apostrophes, so a length of 12 shows as 12''.
        contentView.setText(String.format(Locale.getDefault(), "%d''", message.voiceContent.voiceLength));
        updateBubbleWidth();

        // The animated icon shows only when the message is flagged as playing and the player is
        // actually running; a stale flag left after playback ends falls back to the static icon.
        if (message.voicePlaying && VoicePlayer.isPlaying()) {
            startPlayAnimation();
        } else {
            showPlayIcon();
        }

        bubbleLayout.setOnClickListener(new ChatRowVoiceReceivedClickListener(this));
    }

    /**
     * The status is marked loading before the download starts, so a bind that runs meanwhile takes
     * the loading branch. A delayed runnable holding this row is queued 2000 ms out; a stopLoading
     * call before then drops it. The play flag goes to the download callback.
     */
    void downloadVoice(boolean play) {
        message.voiceLoadStatus = MessageEntity.VOICE_STATUS_LOADING;
        handler.postDelayed(new ChatRowVoiceReceivedPlayRunnable(this), 2000);
        statusView.setVisibility(GONE);
        voiceDownloader.download(message.voiceContent.voicePath, new ChatRowVoiceReceivedDownloadCallback(this,play));
    }

}
