/*
 * Renders one outgoing image message together with its delivery state. setMessage first hides the
 * status icon and progress label. bindData then shows a local file when message.mailImageUrl
 * points to an existing file, or the remote content URL otherwise, and sets the time. It also
 * posts a TimestampHolder3 event on EventBus once per new timestamp and branches on sendState. A
 * sending message schedules ChatRowImageSendRetryRunnable on the main looper after 2 s, success
 * stops the pulsing progress animation, and any other state shows a failure icon with a resend
 * listener.
 */
package com.za.youth.ui.email_chat.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.event.TimestampHolder3;
import com.za.youth.chat.ChatActionListener;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;

public class ChatRowImageSend extends LinearLayout {
    private ImageView avatarView;
    ChatActionListener listener;
    MessageEntity message;
    private ChatSendImageView contentImage;
    private TextView progressView;
    private TextView timeView;
    /**
     * Gate for startProgressAnimation: set by stopProgressAnimation and cleared only when a
     * message is bound in the sending state.
     */
    private boolean animationStopped = false;
    /**
     * The running infinite animator, kept so it can be cancelled before a new one starts or when
     * sending ends; null when none runs.
     */
    private ObjectAnimator progressAnimator;
    private ImageView statusIcon;
    private Handler handler;
    private View itemLayout;

    public ChatRowImageSend(Context context) {
        super(context);
        initViews();
    }

    /**
     * 停止动画
     */
    private void stopProgressAnimation() {
        // Setting the flag first makes any later startProgressAnimation call return early until a
        // sending bind clears it.
        this.animationStopped = true;
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            // Dropping the reference lets the next start create a fresh animator.
            this.progressAnimator = null;
        }
        // clearAnimation affects only view animations; the property animator was already cancelled
        // above.
        if (this.progressView.getVisibility() == VISIBLE) {
            this.progressView.clearAnimation();
            progressView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(progressView, GONE);
        }
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_image_send, this);
        itemLayout = findViewById(R.id.item_layout);
        avatarView = ((ImageView) findViewById(R.id.iv_chat_row_image_send_avatar));
        contentImage = ((ChatSendImageView) findViewById(R.id.tv_chat_row_image_send_image));
        statusIcon = ((ImageView) findViewById(R.id.iv_chat_row_image_send_status));
        progressView = ((TextView) findViewById(R.id.pb_chat_row_image_send));
        timeView = ((TextView) findViewById(R.id.tv_chat_row_image_send_time));
        // Handler on the main looper, so runnables posted from bindData run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    //设置头像
    private void setAvatar(String avatarUrl) {
        if (!StringUtils2.isEmpty(avatarUrl)) {
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(avatarUrl, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(avatarView, R.drawable.default_avatar);
        }
    }

    //加载图片
    private void loadImage(String imageUrl) {
        RequestBuilder builder = ImageLoader.newRequest();
        builder.load(ImageUrls.cropCenterSquare(imageUrl, getResources()
                .getDimensionPixelSize(R.dimen.item_chat_image_size)));
        builder.error(R.drawable.default_img);
        builder.placeholderRes(R.drawable.default_img);
        builder.progressiveRendering();
        builder.into(contentImage);
    }

    //隐藏视图
    private void hideViews() {
        // Resets the delivery indicators so the state branch in bindData starts from hidden views.
        statusIcon.setVisibility(GONE);
        progressView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(progressView, GONE);
    }

    /**
     * 开启动画
     */
    final void startProgressAnimation() {
        // Returns without showing anything once stopProgressAnimation has run for this row, so a
        // start that arrives after success or failure has no effect.
        if (this.animationStopped) {
            return;
        }
        progressView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(progressView, VISIBLE);
        // Six keyframes spread evenly over each cycle: grow to 1.2, hold, shrink to 0.8, hold,
        // back to 1.0; both axes share them, so the label pulses uniformly.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F,
                1.2F, 1.2F, 0.8F, 0.8F, 1.0F});
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F,
                1.2F, 1.2F, 0.8F, 0.8F, 1.0F});
        if (this.progressAnimator != null) {
            // Any earlier animator is cancelled so two never drive the view at once.
            this.progressAnimator.cancel();
        }
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this.progressView, new
                PropertyValuesHolder[]{pvhX, pvhY});
        anim.setDuration(500L);
        // -1 is ValueAnimator.INFINITE: each 500 ms cycle repeats until cancel is called.
        anim.setRepeatCount(-1);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        this.progressAnimator = anim;
    }

    /**
     * 设置邮件消息体
     */
    public void setMessage(MessageEntity message, ChatActionListener listener, String avatarUrl) {
        this.message = message;
        this.listener = listener;

        // hideViews runs before bindData so indicators left by a previous message do not carry
        // over.
        hideViews();
        bindData(avatarUrl);
        if (message.status == -1) {
            itemLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(itemLayout, GONE);
        } else {
            itemLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(itemLayout, VISIBLE);
        }
    }

    private void bindData(String avatarUrl) {
        if (this.message == null) {
            return;
        }
        setAvatar(avatarUrl);
        File localFile = null;
        // mailImageUrl is treated as a local file path; an empty path leaves localFile null.
        if (!TextUtils.isEmpty(this.message.mailImageUrl)) {
            localFile = new File(this.message.mailImageUrl);
        }
        // The remote content URL is used whenever the path is empty or no file exists there.
        if ((StringUtils2.isEmpty(this.message.mailImageUrl)) || (localFile == null) || (!localFile
                .exists())) {
            //清空上张图片
            contentImage.setImageBitmap(null);
            loadImage(this.message.content);
        } else {
            // An existing local file is loaded directly, with no crop, placeholder or error image.
            RequestBuilder builder = ImageLoader.newRequest();
            builder.progressiveRendering();
            builder.load(localFile);
            builder.into(contentImage);
        }
        contentImage.setOnClickListener(new ChatRowImageSendPreviewListener(this));
        if (this.message.timestamp != 0 || TextUtils.isEmpty(this.message.sendTime)) {
            this.timeView.setText(DateUtils.formatChatTime(new Date(this.message.timestamp)));
        } else {
            this.timeView.setText(this.message.sendTime);
        }
        // sendTimeLocal records the last timestamp announced. Example: sendTimeLocal 0 and
        // timestamp 1500 post an event carrying 1500 and store 1500, so binding the same message
        // again posts nothing until its timestamp changes.
        if (this.message.sendTimeLocal != this.message.timestamp) {
            TimestampHolder3 event = new TimestampHolder3(this.message.timestamp);
            EventBus.getDefault().post(event);
            this.message.sendTimeLocal = this.message.timestamp;
        }
        if (" ".equals(this.message.sendTime)) {
            timeView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(timeView, GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(timeView, VISIBLE);
        }
        int sendState = this.message.sendState;
        // The runnable fires 2000 ms later on the main looper, and each bind in this state posts
        // another one.
        if (sendState == MessageEntity.SEND_STATE_SENDING) {
            this.handler.postDelayed(new ChatRowImageSendRetryRunnable(this), 2000L);
            // Clearing the flag lets startProgressAnimation run again after an earlier stop.
            animationStopped = false;
            statusIcon.setVisibility(GONE);
        } else if (sendState == MessageEntity.SEND_STATE_SUCCESS) {
            stopProgressAnimation();
            progressView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(progressView, GONE);
            statusIcon.setVisibility(GONE);
        } else {
            // Every state other than sending and success, unknown values included, is shown as
            // failed.
            stopProgressAnimation();
            progressView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(progressView, GONE);
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.chat_fail_icon);
            // The resend listener receives this row, not the message.
            statusIcon.setOnClickListener(new ChatRowImageSendResendListener(this));
        }
    }
}
