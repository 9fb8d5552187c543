/*
 * Chat-list row for a sent text message. It shows the avatar, the time and the text, plus a
 * send-state area: a pulsing loading label while sending, nothing on success, and a tappable
 * status icon on failure. A main-looper handler and the loadingStopped flag gate the loading
 * animation. stopLoading clears every pending handler task, so a delayed task queued while sending
 * never runs once the state moves on or the view is detached. On each new timestamp, bind also
 * posts a TimestampHolder5 event on the default EventBus.
 */
package com.za.youth.ui.email_chat.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.event.TimestampHolder5;
import com.za.youth.chat.ChatActionListener;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class ChatRowTextSend extends LinearLayout {

    private View itemLayout;
    private ImageView avatarView;
    private TextView contentView;
    private ImageView statusView;
    private TextView loadingView;
    private TextView timeView;

    MessageEntity message;
    ChatActionListener callback;
    /**
     * Bound to the main looper in initViews, so delayed tasks run on the UI thread that owns these
     * views.
     */
    private Handler handler;
    private ObjectAnimator loadingAnimator;
    /**
     * While true, startLoading returns at once. stopLoading sets it, and a SENDING bind clears it.
     */
    private boolean loadingStopped = false;


    public ChatRowTextSend(Context context) {
        super(context);
        initViews();
    }

    /**
     * Sets the gate first, then drops all queued handler tasks, cancels the animator and hides the
     * loading label if it is showing.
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

    /**
     * Clears pending tasks and the animation when the row leaves the window, so no delayed task
     * touches a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            stopLoading();
        }
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_text_send, this);

        itemLayout = findViewById(R.id.item_layout);
        avatarView = (ImageView) findViewById(R.id.iv_chat_row_text_send_avatar);
        contentView = (TextView) findViewById(R.id.tv_chat_row_text_send_content);
        statusView = (ImageView) findViewById(R.id.iv_chat_row_text_send_status);
        loadingView = (TextView) findViewById(R.id.pb_chat_row_text_send);
        timeView = (TextView) findViewById(R.id.tv_chat_row_text_send_time);
        try {
            contentView.setAutoLinkMask(Linkify.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must exist before any bind, because bind and stopLoading both use it without a null
        // check.
        handler = new Handler(Looper.getMainLooper());
    }

    private void loadAvatar(String url) {
        if (!StringUtils2.isEmpty(url)) {
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(url, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(avatarView, R.drawable.default_avatar);
        }
    }

    /**
     * Each cycle lasts 500 ms and is split linearly over six keyframes, so each of the five steps
     * takes 100 ms: grow to 1.2, hold, shrink to 0.8, hold, return to 1. The cycle repeats until
     * cancelled. Any earlier animator is cancelled first, so two animators never drive the label
     * at once.
     */
    final void startLoading() {
        if (loadingStopped) return;
        loadingView.setVisibility(VISIBLE);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1.2f, 0.8f, 0.8f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1.2f, 0.8f, 0.8f, 1f);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(loadingView, pvhX, pvhY);
        loadingAnimator = animator;
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Clears the status icon, hides the loading label and restores the bubble background before
     * each bind.
     */
    private void resetStatus() {
        statusView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        contentView.setBackgroundResource(R.drawable.email_mine_bg);
    }

    /**
     * As in the received row, status -1 hides only the item layout after the content has been
     * bound.
     */
    public void bind(MessageEntity message, ChatActionListener callback, String headerImgUrl) {
        this.message = message;
        this.callback = callback;

        resetStatus();
        bindTimeAndContent(headerImgUrl);
        if (message.status == -1) {
            itemLayout.setVisibility(GONE);
        } else {
            itemLayout.setVisibility(VISIBLE);
        }
    }

    private void bindTimeAndContent(String headerImgUrl) {

        loadAvatar(headerImgUrl);

        // Timestamp 0 with a non-empty sendTime shows that string as it is; all other cases go
        // through DateUtils.formatChatTime.
        if (message.timestamp == 0 && !TextUtils.isEmpty(message.sendTime)) {
            timeView.setText(message.sendTime);
        } else {
            timeView.setText(DateUtils.formatChatTime(new Date(message.timestamp)));
        }

        // sendTimeLocal is written after posting, so rebinding a message whose timestamp has not
        // changed posts nothing more. A later change to the timestamp posts exactly one more
        // event.
        if (message.sendTimeLocal != message.timestamp) {
            TimestampHolder5 holder5 = new TimestampHolder5();
            holder5.timestamp = message.timestamp;
            EventBus.getDefault().post(holder5);
            message.sendTimeLocal = message.timestamp;
        }

        if (" ".equals(message.sendTime)) {
            timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
        }

        try {
            contentView.setText(message.content);
        } catch (Exception e) {
            e.printStackTrace();
            contentView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            contentView.setText(message.content);
        }

        //更新发送状态
        if (message.sendState == MessageEntity.SEND_STATE_SENDING) {
            // While sending, the retry runnable fires after 2000 ms; clearing loadingStopped lets
            // startLoading run again for this message.
            handler.postDelayed(new ChatRowTextSendRetryRunnable(this), 2000);
            // Cleared after the delayed task is queued. The task runs later on the same main
            // thread, so it sees the flag as false.
            loadingStopped = false;
            statusView.setVisibility(GONE);
        } else if (message.sendState == MessageEntity.SEND_STATE_SUCCESS) {
            // Success calls stopLoading, which also drops a task still queued from an earlier
            // SENDING bind of this row.
            stopLoading();
            statusView.setVisibility(GONE);
        } else {
            // Any state other than sending or success shows the status icon with a resend listener
            // that holds this row.
            stopLoading();
            statusView.setVisibility(VISIBLE);
            statusView.setOnClickListener(new ChatRowTextSendResendListener(this));
        }
    }

}
