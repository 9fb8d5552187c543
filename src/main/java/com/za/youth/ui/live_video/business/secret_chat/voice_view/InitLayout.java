/*
 * Initial secret-chat screen that shows either the call entry or a "not open yet" panel with a
 * reminder button. Once inflation finishes, it binds its child views, wires clicks and creates a
 * SecretChatInitRepository with itself as the callback, then asks it to load init info. The
 * presenter answers through onStatusUpdated and setNoticeStatus. onStatusUpdated stores the info
 * on the courier, toggles the two layouts and then notifies the courier with state 3. show and
 * hide drive the enter and exit animations: fade and slide the call view in, or pause the Lottie
 * views and slide it out.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.secret_chat.model.ChatStatus;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;
import com.za.youth.ui.live_video.business.secret_chat.repository.SecretChatInitRepository;
import com.za.youth.ui.live_video.business.secret_chat.listener.SecretChatInitView;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.playground.PlaygroundManager;
import com.talreren.base.util.AnimationUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

/**
 * Description : 悄悄话的初始化界面
 */
public class InitLayout extends BaseSecretChatView implements View.OnClickListener, SecretChatInitView {

    View callView;
    /**
     * Created in bindViews, so it is null before inflation completes.
     */
    SecretChatInitRepository presenter;

    private View notOpenLayout;
    private View callLayout;

    private LottieAnimationView initAnimView;
    private LottieAnimationView starAnimView;

    private View logoView;
    private View waveView;
    private TextView openTimeText;

    private Button remindButton;

    /**
     * Cast to FragmentActivity in onClick, so this view must be inflated with a FragmentActivity
     * context.
     */
    private Context viewContext;


    public InitLayout(Context context) {
        this(context, null);
    }

    public InitLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InitLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;
    }

    /**
     * This page ignores courier state callbacks.
     */
    @Override
    public void handleState(int state) {
    }

    /**
     * 隐藏波纹的动画
     */
    private void hideWave() {
        // Clears the pulse started in startWaveAnim; the Lottie views are paused rather than
        // cancelled so startWaveAnim can resume them.
        waveView.clearAnimation();
        waveView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(waveView, GONE);

        starAnimView.pauseAnimation();
        initAnimView.pauseAnimation();

        fadeOutAndSlideDown(callView);
    }

    private void fadeInLogo() {
        fadeIn(logoView, 250, null);
    }

    private void bindViews() {
        logoView = findViewById(R.id.iv_secret_chat_logo);
        waveView = findViewById(R.id.view_wave);
        callView = findViewById(R.id.iv_secret_chat_call);

        notOpenLayout = findViewById(R.id.layout_secret_chat_not_open);
        callLayout = findViewById(R.id.layout_secret_chat_call);

        starAnimView = findViewById(R.id.star_anim_view);
        initAnimView = findViewById(R.id.init_anim_view);

        openTimeText = findViewById(R.id.open_time_tv);
        remindButton = findViewById(R.id.remind_btn);

        ViewUtils.setClickListener(callView, this);
        ViewUtils.setClickListener(remindButton, this);

        // Loading starts as soon as the views exist, so the first onStatusUpdated can arrive
        // before show is called.
        presenter = new SecretChatInitRepository(this);
        presenter.loadInitInfo(false);
    }

    /**
     * true enables the button with the remind-me text; false disables it with the already-reminded
     * text.
     */
    private void setRemindBtnAble(boolean isRemindAble) {
        if (isRemindAble) {
            remindButton.setEnabled(true);
            remindButton.setText(getContext().getString(R.string.remind_me));
        } else {
            remindButton.setEnabled(false);
            remindButton.setText(getContext().getString(R.string.remind_me_already));
        }
    }

    private void fadeInCall() {
        fadeInWithListener(callView, new InitLayoutShowAnimListener(this));
    }

    /**
     * Makes the wave visible again, resumes the Lottie views that hideWave paused, and starts an
     * endless pulse on the wave.
     */
    final void startWaveAnim() {
        waveView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(waveView, VISIBLE);
        starAnimView.resumeAnimation();
        initAnimView.resumeAnimation();

        AnimationUtils2.playPulseAnimation(waveView, -1, 0.3f, 1.0f, 0.3f, 0f, 2000L, -1);
    }

    @Override
    public void onMatchReady(String meOnlineStatusNo, String audioConfId) {
        // The arguments are ignored; readiness always switches the courier to page 4.
        showPage(4);
    }

    @Override
    public void show(int state) {
        super.show(state);
        // A positive state animates the logo and call view in. Zero or a negative state instead
        // queues InitLayoutUpdateTask on the view's message queue, so it runs after this call
        // returns.
        if (state > 0) {
            fadeInLogo();
            fadeInCall();
        } else {
            post(new InitLayoutUpdateTask(this));
        }
    }

    @Override
    public void hide(int state) {
        super.hide(state);
        // super.hide resets the shown flag before the exit animation starts.
        hideWave();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == callView) {
            // Runs before the permission request and passes an empty string as loadingView.
            startMatch("");
            LiveRoomEntry.requestPermissions((FragmentActivity) viewContext, new InitLayoutClickListener(this), true);
            PageEvent.createClickEvent().setPageName("WhisperHomePage").setElementName("StartMatchBtnClick").send();
        } else if (v == remindButton) {
            // The outcome comes back through setNoticeStatus.
            presenter.setAudioTimeNotice();
        }
    }

    private void fadeOutAndSlideDown(View target) {
        // No shared interpolator, so the fade and the slide each keep their own; both last 500 ms
        // and fill after, leaving the target transparent and one parent height lower.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f
        );
        translateAnimation.setDuration(500);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);

        // The hide listener is attached to the set, not to either child animation.
        animationSet.setAnimationListener(new InitLayoutHideAnimListener(this));
        target.startAnimation(animationSet);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, which is why binding cannot happen in the
        // constructor.
        super.onFinishInflate();
        bindViews();
    }

    /**
     * 开始匹配流程
     */
    public void startMatch(String loadingView) {
        PlaygroundManager matchManager = PlaygroundManager.getInstance();
        // Only an existing match is acted on: the manager is reset and a toast-and-close task is
        // posted to the main thread. For example, startMatch("") with isMatched false does
        // nothing.
        if (matchManager.isMatched()) {
            matchManager.reset();
            App.mainHandler.post(new ToastAndCloseTask(this, loadingView, matchManager));
        }
    }

    /**
     * 设置提醒预约的通知状态
     *
     * @param chatStatus chatStatus
     */
    @Override
    public void setNoticeStatus(ChatStatus chatStatus) {
        // Outside open hours, the button is disabled because the reminder is now set; during open
        // hours, only a "chat open" toast appears and the button is untouched.
        if (!chatStatus.isO2oInTime) {
            setRemindBtnAble(false);
        } else {
            ToastUtils.showToastRes(App.getAppContext(), R.string.secret_chat_open);
        }
    }

    private static final String KEY_SHOULD_GOTO_MATCHING = "shouldGotoMatching";

    @Override
    public void onStatusUpdated(SecretChatInfo updatedStatus, boolean shouldGotoMatching) {
        // Dereferenced without a null check, so setSceneCourier must run before the presenter's
        // first callback.
        courier.setInfo(updatedStatus);
        if (updatedStatus.isO2oInTime) {
            callLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(callLayout, VISIBLE);
            notOpenLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(notOpenLayout, GONE);
        } else {
            callLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(callLayout, GONE);
            notOpenLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(notOpenLayout, VISIBLE);
            // Fills the open-time string with the start and end hours, so hours 20 and 23 produce
            // that template with 20 and 23.
            openTimeText.setText(getContext().getString(R.string.time_open, updatedStatus.o2oStartHour, updatedStatus.o2oEndHour));
            // The button stays enabled only while no reminder has been set.
            setRemindBtnAble(!updatedStatus.isHasSetNotice);
            if (shouldGotoMatching) {
                // The chat-end toast appears only when the window is closed and the flag is set.
                ToastUtils.showToastRes(App.getAppContext(), R.string.secret_chat_end);
            }
        }
        // In both branches, the courier gets state 3 with the flag stored under
        // KEY_SHOULD_GOTO_MATCHING.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOULD_GOTO_MATCHING, shouldGotoMatching);
        notifyCourier(3, bundle);
    }

    private void fadeInWithListener(View target, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        // Starts one parent height below and rises into place while fading in from 0 to 1 over 500
        // ms, the reverse of fadeOutAndSlideDown.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        translateAnimation.setDuration(500);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        // A null listener leaves the set without one.
        if (listener != null) {
            animationSet.setAnimationListener(listener);
        }
        target.startAnimation(animationSet);
    }

    public static InitLayout inflate(Context context, ViewGroup container) {
        // attachToRoot is false, so the caller must add the view itself; the cast requires the
        // layout's root to be an InitLayout.
        return (InitLayout) LayoutInflater.from(context).inflate(R.layout.layout_secret_chat_init, container, false);
    }
}
