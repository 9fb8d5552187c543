/*
 * Renders the secret chat's entry screen and moves the flow on from it through BaseVoiceLayout's
 * state switching. When the layout is inflated, it fetches InitInfo through InitPresenter. Each
 * loaded result is stored in secretChatData and switches to state 3, and any load error switches
 * to state 4. When it becomes active with a positive state, it shows the logo and slides in the
 * call button, and the wave starts once the button has arrived. When it is hidden, it pauses every
 * animation and slides the button away, after which the whole layout is gone. A tap on the call
 * button passes through LinkCheckHelper and then either jumps to state 11 or reloads InitInfo.
 */
package com.za.youth.ui.live.business.secret_chat.voice_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.statistics.report.StatReporter;
import com.za.youth.ui.live.business.secret_chat.entity.InitInfo;
import com.za.youth.ui.live.business.secret_chat.presenter.InitPresenter;
import com.za.youth.ui.live.business.secret_chat.view.InitView;
import com.za.youth.ui.live_video_conn.manager.ChannelManager;
import com.za.youth.ui.live_video_conn.manager.LinkCheckHelper;
import com.talreren.base.utils.ViewAnimUtils;

public class InitLayout extends BaseVoiceLayout implements View.OnClickListener, InitView {

    private LottieAnimationView starAnimView;
    private LottieAnimationView initAnimView;
    private View callButton;
    private InitPresenter presenter;
    private View waveView;
    private View logoView;

    public InitLayout(Context context) {
        this(context, null);
    }

    public InitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * A positive state brings in the logo and the call button, and the wave starts when the
     * button's slide-in ends. Zero or a negative state starts only the wave, posted to the message
     * queue so that it runs after this callback returns.
     */
    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
        if (newState > 0) {
            showLogo();
            showCallButton();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    startWaveAnim();
                }
            });
        }
    }

    /**
     * Stops the looping animations so they do not keep running while another state is shown; the
     * call button's exit animation then hides this whole layout.
     */
    @Override
    public void onStateHidden(int newState) {
        super.onStateHidden(newState);
        stopAnimations();
    }

    @Override
    public void onStateReset(int oldState) {

    }

    /**
     * Runs once after inflation, so every findViewById target must exist in
     * layout_secret_chat_init. This first InitInfo load passes false.
     */
    private void initViews() {
        logoView = findViewById(R.id.iv_secret_chat_logo);
        waveView = findViewById(R.id.view_wave);
        callButton = findViewById(R.id.iv_secret_chat_call);
        starAnimView = findViewById(R.id.star_anim_view);
        initAnimView = findViewById(R.id.init_anim_view);
        callButton.setOnClickListener(this);
        presenter = new InitPresenter(this);
        presenter.loadInitInfo(false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The stat event below is reported on every tap, whatever the link check decides.
        if (v == callButton) {
            LinkCheckHelper.check(getContext(), new LinkCheckHelper.Callback() {
                @Override
                public void onChecked(Context context) {
                    // Clicking stays disabled until the button's slide-in ends and showCallButton
                    // re-enables it, so a second tap cannot start a second match or a second load.
                    callButton.setClickable(false);
                    // If match info is already held and the channel id is non-empty, the flow goes
                    // straight to state 11. Otherwise InitInfo is fetched again, this time passing
                    // true.
                    if (secretChatData.getMatchInfo() != null
                            && !TextUtils.isEmpty(ChannelManager.getInstance().getChannelId())) {
                        switchState(11);
                    } else {
                        presenter.loadInitInfo(true);
                    }
                }
            }, true);
            StatReporter.createClickEvent()
                    .setPage("WhisperHomePage")
                    .setAction("StartMatchBtnClick")
                    .report();
        }
    }

    /**
     * Stores the fetched info in the shared secretChatData before switching, then passes the flag
     * to state 3 in a Bundle under the key "shouldGotoMatching"; the receiving side must read it
     * by that exact string.
     */
    @Override
    public void onInitInfoLoaded(InitInfo info, boolean shouldGotoMatching) {
        secretChatData.setInitInfo(info);
        Bundle args = new Bundle();
        args.putBoolean("shouldGotoMatching", shouldGotoMatching);
        switchStateWithArgs(3, args);
    }

    /**
     * Every error leads to state 4; neither the code nor the message is inspected here.
     */
    @Override
    public void onErrorMessage(String code, String message) {
        switchState(4);
    }

    /**
     * Shows the wave and resumes both Lottie views from where stopAnimations paused them, then
     * hands the wave to ViewAnimUtils with infinite repeat arguments and 2000 ms.
     */
    private void startWaveAnim() {
        waveView.setVisibility(View.VISIBLE);
        starAnimView.resumeAnimation();
        initAnimView.resumeAnimation();
        ViewAnimUtils.startScaleAlphaAnim(waveView, Animation.INFINITE, 0.3f, 1f, 0.3f, 0f, 2000L, ObjectAnimator.INFINITE);
    }

    /**
     * Reverses startWaveAnim. clearAnimation cancels the wave's view animation before the wave is
     * hidden, and pausing keeps each Lottie frame, so a later resume continues from the same
     * point.
     */
    private void stopAnimations() {
        waveView.clearAnimation();
        waveView.setVisibility(View.GONE);
        starAnimView.pauseAnimation();
        initAnimView.pauseAnimation();
        hideCallButton(callButton);
    }

    /**
     * Plays a fade-out and a drop together for 500 ms. The button moves down by one full parent
     * height, and fill-after keeps it transparent and displaced after the animation ends.
     */
    private void hideCallButton(View view) {
        AnimationSet as = new AnimationSet(false);

        //显示透明度动画，实际上是隐藏
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(500);
        aa.setFillEnabled(true);
        aa.setFillAfter(true);
        as.addAnimation(aa);

        //位移动画
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, 1F);
        ta.setDuration(500);
        ta.setFillEnabled(true);
        ta.setFillAfter(true);
        as.addAnimation(ta);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // setVisibility here resolves to the enclosing InitLayout, so the whole screen
                // goes GONE once the button has left, not only the button.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(as);
    }

    private void showLogo() {
        showWithAnim(logoView, 250L, null);
    }

    /**
     * The button becomes clickable, and the wave starts, only after the 500 ms slide-in finishes.
     */
    private void showCallButton() {
        slideInView(callButton, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callButton.setClickable(true);
                startWaveAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The reverse of hideCallButton: the view starts one parent height below its place and fully
     * transparent, then over 500 ms rises to its layout position at full opacity. Fill-after holds
     * that final state.
     */
    private void slideInView(View view, Animation.AnimationListener listener) {
        AnimationSet as = new AnimationSet(false);

        //显示透明度动画
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(500);
        aa.setFillEnabled(true);
        aa.setFillAfter(true);
        as.addAnimation(aa);

        //位置移动动画
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_PARENT, 1F, Animation.RELATIVE_TO_SELF, 0F);
        ta.setDuration(500);
        ta.setFillEnabled(true);
        ta.setFillAfter(true);
        as.addAnimation(ta);

        if (listener != null) {
            as.setAnimationListener(listener);
        }
        view.startAnimation(as);
    }

    /**
     * Inflates without attaching, so the caller must add the view itself. The cast requires the
     * layout's root element to be an InitLayout, and onFinishInflate then wires up the views and
     * starts the first load.
     */
    public static InitLayout inflate(Context context, ViewGroup viewGroup) {
        return (InitLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_secret_chat_init, viewGroup, false);
    }
}
