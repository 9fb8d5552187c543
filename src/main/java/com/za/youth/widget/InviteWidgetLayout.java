/*
 * Shows a live-room invite banner that slides in from the left and lets the user open an invite
 * dialog, dismiss the banner, or send a link-mic request, logging each exposure and click as an
 * analytics event. setTips is the entry point: it stores the message, runs slideIn, fills the
 * avatar and text, and logs the exposure. Dismissal goes through fadeOut, reached from clicks or
 * from a main-thread Handler message whose what is 1. slideIn, fadeOut and onDetachedFromWindow
 * each clear pending Handler messages, so a queued fade cannot outlive the show it belonged to.
 */
package com.za.youth.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.im.live_bean.LiveInviteMsg;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.network.NetworkManager;

public class InviteWidgetLayout extends FrameLayout implements Handler.Callback, View.OnClickListener {

    private ImageView avatarView;
    TextView tipsView;
    private View closeView;
    private View liveInviteLayout;

    /**
     * Runs on the main looper with this view as its callback, so handleMessage always runs on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    private LiveInviteMsg inviteMsg;

    /**
     * Kept so slideIn can cancel a fade that is still running when a new invite arrives.
     */
    private ObjectAnimator fadeAnimator;

    public InviteWidgetLayout(@NonNull Context context) {
        this(context, null);
    }

    public InviteWidgetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteWidgetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_live_invite_layout, this, true);

        bindViews();
        setClickListeners();

    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        liveInviteLayout = findViewById(R.id.live_invite_layout);
        avatarView = findViewById(R.id.invite_avatar_view);
        tipsView = findViewById(R.id.invite_tips_view);
        closeView = findViewById(R.id.invite_close_view);
    }

    /**
     * 注册监听事件
     */
    private void setClickListeners() {
        closeView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        liveInviteLayout.setOnClickListener(this);
    }

    private void slideIn() {
        final int delta = DimensionUtils.dpToPx(getContext(), 10.0f);
        // The previous fade is stopped before visibility and alpha are reset.
        // ObjectAnimator.cancel also fires end callbacks, so the reset below overrides whatever
        // alpha and visibility the cancelled fade left behind.
        clearAnimation();
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // Drops any queued what-1 message from an earlier show, which would otherwise fade this
        // one out early.
        handler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        //        先往左边移200dp
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", -DimensionUtils.dpToPx(getContext(), 200.0f), 0f);
        // Moves from 200dp left of the resting spot to 0 in 300ms while speeding up. The listener
        // then gets this view and the 10dp delta computed above.
        slideIn.setDuration(300);
        slideIn.setInterpolator(new AccelerateInterpolator());
        slideIn.addListener(new ShakeAnimatorListener(this, delta));
        slideIn.start();
    }

    /**
     * 设置提示文字
     */
    public void setTips(LiveInviteMsg inviteMsg) {
        // inviteMsg must be non-null, since its fields are read right below. The banner starts
        // sliding before the avatar and text are filled in.
        this.inviteMsg = inviteMsg;
        slideIn();
        ImageUtils.displayWithBorder(avatarView, inviteMsg.avatarURL, -1,
                DimensionUtils.dpToPx(getContext(), 2.0f));

        String defaultText = inviteMsg.nickname + "很活跃，发动女王特权让他和你连麦吧！";
        // Gender 1 picks the variant with 她. Any other value, including unknown ones, keeps the
        // default with 他.
        String tipsText = inviteMsg.gender == 1 ? inviteMsg.nickname + "很活跃，发动女王特权让她和你连麦吧！" : defaultText;
        tipsView.setText(tipsText);
        // Exposure event at access point 8. The same resource key with points 9, 10 and 11 tags
        // the avatar, body and close clicks, and ext string 2 carries getSourceType.
        AccessPointEvent.newInstance().setResourceKey("SFInvite").setAccessPoint(8)
                .setAccessPointDesc("定向邀请提示条曝光")
                .setExtString1(String.valueOf(inviteMsg.objectID))
                .setExtString2(getSourceType())
                .send();
    }

    private void fadeOut() {
        handler.removeCallbacksAndMessages(null);
        // Fades alpha from 1 to 0 over 500ms, and HideOnEndListener receives this view for the
        // animation's end.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0)
                .setDuration(500);
        fadeOut.addListener(new HideOnEndListener(this));
        fadeAnimator = fadeOut;
        fadeOut.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 triggers a fade. Returning false also lets the Handler's own handleMessage
        // run, which does nothing here because the Handler is not subclassed.
        if (msg.what == 1) {
            fadeOut();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.invite_avatar_view:
                // The dialog needs the hosting BaseLiveActivity. In any other context, or before
                // setTips, the click does nothing and no event is sent.
                if (getContext() instanceof BaseLiveActivity && inviteMsg != null) {
                    ((BaseLiveActivity) getContext()).showInviteDialog(inviteMsg.objectID);
                    AccessPointEvent.newInstance().setResourceKey("SFInvite").setAccessPoint(9)
                            .setAccessPointDesc("定向邀请提示条--头像点击")
                            .setExtString1(String.valueOf(inviteMsg.objectID))
                            .setExtString2(getSourceType())
                            .send();
                }
                break;

            case R.id.invite_close_view:
                fadeOut();
                AccessPointEvent.newInstance().setResourceKey("SFInvite").setAccessPoint(11)
                        .setAccessPointDesc("定向邀请提示条--关闭按钮点击")
                        .setExtString1(String.valueOf(inviteMsg.objectID))
                        .setExtString2(getSourceType())
                        .send();

                break;
            case R.id.live_invite_layout:
                // The banner fades before the request goes out, so it is dismissed even when
                // inviteMsg is null and nothing is sent.
                fadeOut();
                // 请求连麦
                if (inviteMsg != null) {
                    requestLinkMic(inviteMsg);
                    AccessPointEvent.newInstance().setResourceKey("SFInvite").setAccessPoint(10)
                            .setAccessPointDesc("定向邀请提示条--文字及立即连麦区域点击")
                            .setExtString1(String.valueOf(inviteMsg.objectID))
                            .setExtString2(getSourceType())
                            .send();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending fade messages so the main-thread Handler keeps nothing aimed at a
        // detached view.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 语音直播间返回"2"，其他直播间返回"1"
     */
    final String getSourceType() {
        // This tests the view's own Context. The widget must be inflated with the activity itself,
        // not a wrapping context, for voice rooms to report 2.
        if (getContext() instanceof VoiceLiveActivity) {
            return "2";
        }
        return "1";
    }

    /**
     * 连麦上麦请求
     */
    private void requestLinkMic(LiveInviteMsg inviteMsg) {
        LiveService liveService = NetworkManager.createService(LiveService.class);
        // Casting null selects the builder overload that takes a LifecycleProvider. The response
        // goes to InviteCallback along with this view and the same message.
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(liveService.inviteLinkMic(inviteMsg.objectID))
                .subscribe(new InviteCallback(this, inviteMsg));
    }
}
