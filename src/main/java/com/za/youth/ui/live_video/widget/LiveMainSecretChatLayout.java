/*
 * Shows the whisper entry card, with a Lottie animation, a title and a changing count, and opens
 * the secret chat screen when tapped. It is inflated through create(), and onFinishInflate finds
 * the views, sets the default male state, scales the animation to the screen width and wires the
 * click, so the other methods need inflation done first. The animation and the counter start
 * together on attach or setPlayLottieAnim(true). They stop together on detach or
 * setPlayLottieAnim(false).
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

/**
 * 悄悄话ITEM
 */
public class LiveMainSecretChatLayout extends FrameLayout implements View.OnClickListener {

    private LottieAnimationView enterLottieView;
    private BoldTextView titleText;
    private RandomNumTextView countText;
    private View enterView;

    public LiveMainSecretChatLayout(Context context) {
        this(context, null);
    }

    public LiveMainSecretChatLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMainSecretChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static LiveMainSecretChatLayout create(Context context) {
        return (LiveMainSecretChatLayout) LayoutInflater.from(context).inflate(R.layout.widget_live_main_secret_chat_layout, null);
    }

    private void initViews() {
        enterLottieView = findViewById(R.id.enter_lottie_view);
        countText = findViewById(R.id.secret_count_tv);
        titleText = findViewById(R.id.secret_chat_title_tv);
        enterView = findViewById(R.id.secret_chat_enter_view);
        // Starts in the male state, with 246 and 579 passed as the counter range.
        setSecretState(true, 246, 579);
    }

    public void setSecretState(boolean male, int maleCount, int femaleCount) {
        if (male) {
            countText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(countText, View.VISIBLE);
            // The two counts go to setRange in the order given, before updateNumber. The female
            // state hides the counter and only changes the title.
            countText.setRange(maleCount, femaleCount);
            countText.updateNumber();
            titleText.setText("对正在楼上私聊...");
        } else {
            titleText.setText("来私聊,我陪你");
            countText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(countText, View.GONE);
        }
    }

    private void adjustLottieScale() {
        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            return;
        }
        // Scales the animation by screen width against a 375dp reference: a 1080px screen at
        // density 3 gives 1080 / 1125 = 0.96. Without a WindowManager, the scale is left
        // unchanged.
        float scale = metrics.widthPixels * 1.0f / DimensionUtils.dpToPx(getContext(), 375);
        enterLottieView.setScale(scale);
    }

    private void bindClickListener() {
        ViewUtils.setOnClick(enterView, this);

    }

    public void setPlayLottieAnim(boolean isPlay) {
        if (isPlay) {
            startLottieAnim();
        } else {
            stopLottieAnim();
        }
    }

    public void startLottieAnim() {
        // Guarded by isAnimating, so repeated calls from attach and setPlayLottieAnim neither
        // refresh the number again nor disturb a running animation. resumeAnimation continues from
        // the paused frame.
        if (!enterLottieView.isAnimating()) {
            countText.updateNumber();
            enterLottieView.resumeAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLottieAnim();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.secret_chat_enter_view) {
            // Opens the secret chat route with a top-to-bottom transition, then logs the click for
            // the live home page.
            ZARouter.getInstance().getARouterWithTopToBottomAnim("/live/secretChatActivity").navigation(getContext());

            PageEvent.createClickEvent()
                    .setPageName("LiveHomePage")
                    .setElementName("WhisperBlockClick")
                    .send();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLottieAnim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        adjustLottieScale();
        bindClickListener();
    }

    public void stopLottieAnim() {
        // Stops the counter and pauses the animation together, so a later startLottieAnim brings
        // both back.
        countText.stop();
        enterLottieView.pauseAnimation();
    }
}
