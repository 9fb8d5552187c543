package com.za.youth.ui.live.business.secret_chat.voice_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.statistics.report.StatReporter;
import com.za.youth.ui.live.business.secret_chat.entity.MatchInfo;
import com.za.youth.ui.live.business.secret_chat.presenter.MatchPresenter2;
import com.za.youth.ui.live.business.secret_chat.view.MatchView;
import com.za.youth.ui.live.widget.TipsTextView;
import com.talreren.base.utils.ToastUtils;

/**
 * Matching screen. While it is shown, it repeats the match request every 20 seconds and rotates
 * tip texts from the match info.
 */
public class MatchingLayout extends BaseVoiceLayout implements Handler.Callback, MatchView {
    private LottieAnimationView matchingAnimView;
    private MatchPresenter2 presenter;
    /**
     * Main-looper handler with this layout as its callback. Message 1 drives the repeating match
     * request.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private TipsTextView tipsView;

    public MatchingLayout(Context context) {
        this(context, null);
    }

    public MatchingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        tipsView = findViewById(R.id.tips_tv);
        matchingAnimView = findViewById(R.id.matching_anim);
        // Tips switch every 6000 ms.
        tipsView.setSwitchInterval(6000L, 0L);
        presenter = new MatchPresenter2(this);
    }

    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
        matchingAnimView.resumeAnimation();
        // Each entry restarts the animation, the tips and the request loop from the beginning.
        showTips();
        restartTimeout();

        StatReporter.createPageEvent()
                .setPage("WhisperMatchPage")
                .setAction("PageView")
                .report();
    }

    @Override
    public void onStateHidden(int newState) {
        super.onStateHidden(newState);
        matchingAnimView.pauseAnimation();
        tipsView.stopSwitch();
        hideTips();
        // Dropping all pending messages stops the 20-second request loop. Nothing restarts it
        // until the state is shown again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStateReset(int oldState) {
        // do nothing
    }

    public void restartTimeout() {
        // Clears any pending message first, so there is only ever one scheduled retry and repeated
        // calls cannot start parallel loops.
        handler.removeCallbacksAndMessages(null);
        presenter.startMatch();
        // request matching again after 20 seconds
        handler.sendEmptyMessageDelayed(1, 20000L);
    }

    @Override
    public void onMatchInfoLoaded(MatchInfo info, boolean fromRetry) {
        // The info is used without a null check. lastO2OaudioMatchId is kept so later requests can
        // refer to the previous match.
        secretChatData.setMatchInfo(info);
        secretChatData.setLastMatchId(info.lastO2OaudioMatchId);
        tipsView.setTexts(info.words);
        tipsView.startSwitch();
    }

    @Override
    public void onErrorMessage(String code, String message, boolean haveMatchInfo) {
        // haveMatchInfo is not used, and any error leaves the 20-second loop running.
        showError(code, message);
    }

    private void showTips() {
        // Drops a fade-out still running on this layout without its end listener, which would
        // hide the layout just shown.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(null);
        }
        clearAnimation();
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        showWithAnim(tipsView, 250L, listener);
    }


    private void hideTips() {
        // Animates the whole layout out, not just the tips. At the end both the tips and this
        // layout are GONE, and the fill is cleared.
        hideWithAnim(this, 250L, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipsView.setVisibility(View.GONE);
                setVisibility(View.GONE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void showError(String code, String message) {
        Context context = getContext();
        // Only this exact code shows the server message and switches to state 5. All other codes
        // are ignored.
        if (TextUtils.equals(code, "-9914001")) {
            ToastUtils.showToast(context, message, 1);
            switchState(5);
        }
    }

    /**
     * Inflates without attaching. The cast assumes the root of layout_secret_chat_matching is a
     * MatchingLayout.
     */
    public static MatchingLayout inflateLayout(Context context, ViewGroup viewGroup) {
        return (MatchingLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_secret_chat_matching, viewGroup, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Re-sends the request and schedules the next one 20 seconds later.
                restartTimeout();
                break;
            default:
                break;
        }
        return false;
    }
}
