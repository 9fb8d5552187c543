/*
 * Renders one outgoing voice message in the chat list. bind stores the message, adapter and
 * listener, resets the bubble, then fills in the avatar, time label, send-state indicator,
 * duration label and play icon. The bubble's width grows with the voice length. A main-looper
 * handler and the stopped flag control the sending state: while a message is sending, a delayed
 * task is queued, and stopSendingState removes that task and the loading animation once the state
 * is final or the view detaches. Helper listener objects are built with this row and reach back
 * into its package-visible methods onVoiceClick, downloadVoice and startLoadingAnimation.
 */
package com.za.youth.ui.email_chat.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import com.za.youth.event.TimestampHolder5;
import com.za.youth.ui.email_chat.adapter.EmailChatAdapter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.Locale;

public class ChatRowVoiceSend extends LinearLayout {
    private View itemLayout;
    private ImageView avatarView;
    private FrameLayout bubbleLayout;
    private TextView contentText;
    private ImageView voiceIcon;
    private TextView timeText;
    private TextView progressView;
    private ImageView statusIcon;

    private Handler handler;
    /**
     * While true, startLoadingAnimation does nothing. stopSendingState sets it, and it is cleared
     * only when a bind sees the sending state, so a delayed task that fires after success or
     * failure cannot show the progress indicator again.
     */
    private boolean stopped = false;
    private ObjectAnimator loadingAnimator;

    MessageEntity message;
    EmailChatAdapter adapter;
    ChatActionListener listener;

    private VoiceDownloader voiceLoader = new VoiceDownloader();
    /**
     * Both width bounds are computed once in the constructor, so later changes to the display size
     * do not affect them.
     */
    private int maxBubbleWidth;
    private int minBubbleWidth;

    public ChatRowVoiceSend(Context context) {
        super(context);
        maxBubbleWidth = DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 109.0F);
        minBubbleWidth = DimensionUtils.dpToPx(getContext(), 125.0F);
        initViews();
    }

    /**
     * Rows are reused, so every piece of view state is rewritten here. resetBubble must run before
     * bindMessage because it hides the status and progress icons whose visibility
     * updateBubbleWidth later reads.
     */
    public void bind(MessageEntity message, EmailChatAdapter adapter, ChatActionListener listener, String avatarUrl) {
        this.message = message;
        this.adapter = adapter;
        this.listener = listener;

        resetBubble();
        bindMessage(avatarUrl);

        // A status of -1 hides the row's content but keeps the view itself in the list.
        if (message.status == -1) {
            itemLayout.setVisibility(View.GONE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_voice_send, this);

        itemLayout = findViewById(R.id.item_layout);
        avatarView = findViewById(R.id.iv_chat_row_voice_send_avatar);
        bubbleLayout = findViewById(R.id.layout_chat_row_voice_send);
        contentText = findViewById(R.id.tv_chat_row_voice_send_content);
        voiceIcon = findViewById(R.id.iv_chat_row_voice_send_icon);
        statusIcon = findViewById(R.id.iv_chat_row_voice_send_status);
        progressView = findViewById(R.id.pb_chat_row_voice_send);
        timeText = findViewById(R.id.tv_chat_row_voice_send_time);
        // The handler is bound to the main looper so that delayed tasks touch views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Restores the default background, hidden icons and wrap-content width so that nothing from
     * the previously bound message carries over.
     */
    private void resetBubble() {
        statusIcon.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        bubbleLayout.setBackgroundResource(R.drawable.email_mine_bg);
        ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleLayout.setLayoutParams(layoutParams);
    }

    private void bindMessage(String avatarUrl) {
        loadAvatar(avatarUrl);
        // A nonzero timestamp always wins. The sendTime text is shown only when the timestamp is 0
        // and sendTime is non-empty; when both are missing, date 0 is formatted.
        if (message.timestamp != 0 || TextUtils.isEmpty(message.sendTime)) {
            timeText.setText(DateUtils.formatChatTime(new Date(message.timestamp)));
        } else {
            timeText.setText(message.sendTime);
        }
        // Posts the timestamp on the event bus when it changes, then copies it into sendTimeLocal
        // so that rebinding the same message does not post it again.
        if (message.sendTimeLocal != message.timestamp) {
            TimestampHolder5 timestampHolder = new TimestampHolder5();
            timestampHolder.timestamp = message.timestamp;
            EventBus.getDefault().post(timestampHolder);
            message.sendTimeLocal = message.timestamp;
        }

        // A sendTime of exactly one space hides the time label, even when the label's text came
        // from the timestamp.
        if (" ".equals(message.sendTime)) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
        }

        // While sending, a retry task is queued for 2 seconds later and the stopped gate is
        // reopened. The success and failure branches both call stopSendingState, which also
        // removes this pending task.
        if (message.sendState == MessageEntity.SEND_STATE_SENDING) {
            handler.postDelayed(new VoiceSendRetryRunnable(this), 2 * 1000);
            stopped = false;
            statusIcon.setVisibility(View.GONE);

        } else if (message.sendState == MessageEntity.SEND_STATE_SUCCESS) {
            stopSendingState();
            progressView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);

        } else {
            // Every state other than sending or success is treated as a failure and shows a
            // tappable failure icon.
            stopSendingState();
            progressView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.chat_fail_icon);
            statusIcon.setOnClickListener(new VoiceSendResendClickListener(this));
        }

        // The label shows the voice length followed by two apostrophes, for example 12'' for
        // voiceLength 12.
        contentText.setText(String.format(Locale.getDefault(), "%d''", message.voiceContent.voiceLength));
        // This must run after the icon visibility is settled, because a visible progress or status
        // icon takes 28dp off the maximum width.
        updateBubbleWidth();

        // The animated icon appears only when this message is flagged as playing and the player
        // really is playing; a stale flag left over from a finished playback shows the idle icon
        // instead.
        if (message.voicePlaying && VoicePlayer.isPlaying()) {
            startVoicePlayingAnimation();
        } else {
            showVoiceIdleIcon();
        }

        bubbleLayout.setOnClickListener(new VoiceSendClickListener(this));
    }

    private void loadAvatar(String avatarUrl) {
        if (!StringUtils2.isEmpty(avatarUrl)) {
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(avatarUrl, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(avatarView, R.drawable.default_avatar);
        }
    }

    /**
     * The width rises linearly from minBubbleWidth at 3 seconds to the (possibly reduced) maximum
     * at 60 seconds. For example, with a minimum of 300px and a maximum of 870px, 30 seconds gives
     * 300 + 27 × (570 / 57) = 570px, and 90 seconds gives 1170px, which is clamped to 870px.
     * Lengths of 3 seconds or less use the minimum.
     */
    private void updateBubbleWidth() {
        ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
        if (message.voiceContent.voiceLength <= 3) {
            layoutParams.width = minBubbleWidth;
        } else {
            int bubbleWidth = maxBubbleWidth;
            // 部分状态下需要将气泡变窄以容纳进度图标或失败图标
            if (progressView.getVisibility() == View.VISIBLE || statusIcon.getVisibility() == View.VISIBLE) {
                bubbleWidth -= DimensionUtils.dpToPx(getContext(), 28.0F);
            }
            // 语音长度在4秒到60秒时，气泡长度渐变但限值不变
            layoutParams.width = (int) (minBubbleWidth
                    + (message.voiceContent.voiceLength - 3) * ((bubbleWidth - minBubbleWidth) / 57.0f));
            // Clamps clips longer than 60 seconds to the maximum width.
            if (layoutParams.width > bubbleWidth) {
                layoutParams.width = bubbleWidth;
            }
        }
    }

    /**
     * Shows the pulsing progress indicator, but only until stopSendingState has run for the
     * current binding.
     */
    final void startLoadingAnimation() {
        if (stopped) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);

        // Six keyframes are spread evenly over the 500 ms cycle: grow to 1.2, hold, shrink to 0.8,
        // hold, then return to 1.0.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.2F, 0.8f, 0.8f, 1.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.2F, 0.8f, 0.8f, 1.0F);
        // Cancels the earlier animator so that repeated calls do not stack endless animations on
        // the same view.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(progressView, scaleX, scaleY);
        scaleDownAnimator.setDuration(500);
        scaleDownAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleDownAnimator.setInterpolator(new LinearInterpolator());
        scaleDownAnimator.start();
        loadingAnimator = scaleDownAnimator;
    }

    /**
     * Ends the sending phase: it closes the stopped gate, removes every pending handler task
     * including the retry, then cancels and hides the loading animation.
     */
    private void stopSendingState() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            progressView.clearAnimation();
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Works as a toggle. If this message is playing, a tap stops it and clears its flag through
     * the adapter. If another message is playing, the tap stops it, asks the adapter to clear its
     * playback state, then plays this message's local file. If nothing is playing, the file plays
     * straight away.
     */
    final void onVoiceClick() {
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
            if (message.voicePlaying) {
                message.voicePlaying = false;
                adapter.updateMessage(message);
                return;
            }
            if (adapter != null) {
                adapter.stopVoicePlayback();
            }
        }
        VoicePlayer.play(message.voiceLocalPath, new VoiceSendPreparedListener(this, message),
                new VoiceSendCompletionListener(this, message));
    }

    final void downloadVoice() {
        // The message is marked as loading before the download request starts.
        message.voiceLoadStatus = MessageEntity.VOICE_STATUS_LOADING;
        voiceLoader.download(message.voiceContent.voicePath, new VoiceSendDownloadCallback(this));
    }

    private void showVoiceIdleIcon() {
        voiceIcon.setImageResource(R.drawable.icon_chat_mine_voice_play);
    }

    private void startVoicePlayingAnimation() {
        // The cast requires this drawable resource to be frame-animation based; start() then
        // cycles through its frames.
        voiceIcon.setImageResource(R.drawable.chat_voice_mine_playing_anim);
        ((AnimationDrawable) voiceIcon.getDrawable()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, pending tasks and the loading animation are cancelled so nothing keeps
        // running for a view that is off screen, and the listener reference is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            stopSendingState();
        }
        listener = null;
    }
}
