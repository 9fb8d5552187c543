/*
 * Shows the waiting screen while a secret-chat match is searched for, and keeps restarting the
 * search until the screen is hidden. show() calls resetMatchTimeout, which starts a match and
 * queues message 1; when that message fires after 20 s, the same method runs again. A match
 * message becomes a toast and page 5 after 500 ms. hide() clears every pending handler task, which
 * ends the retry loop.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.secret_chat.model.ChatWords;
import com.za.youth.ui.live_video.business.secret_chat.listener.MatchResultListener;
import com.za.youth.ui.live_video.business.secret_chat.repository.MatchRepository;
import com.za.youth.ui.live_video.widget.TipsTextView;
import com.talreren.base.util.ToastUtils;

/**
 * @desc 悄悄话匹配中布局
 */

public class MatchingLayout extends BaseSecretChatView implements MatchResultListener, Handler.Callback {
    TipsTextView tipsView;
    private LottieAnimationView animView;
    private MatchRepository presenter;
    /**
     * This handler runs on the main looper with this class as its callback. It holds both the
     * timeout message and any pending toast task, so one clear drops both.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public MatchingLayout(@NonNull Context context) {
        this(context, null);
    }

    public MatchingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMatchResult(ChatWords chatWords, boolean success) {
        // chatWords is read at once, so it must be non-null. The success flag is not consulted, so
        // every result replaces the cached words and the last match id.
        courier.setChatWords(chatWords);
        courier.setLastMatchId(chatWords.lastO2OaudioMatchId);
        tipsView.setTexts(chatWords.words);
        tipsView.restart();
    }

    final void showMatchFailure(String title, String subtitle) {
        ToastUtils.show(getContext(), subtitle, Toast.LENGTH_LONG);
        showPage(5);
    }

    @Override
    public void onMatchMessage(String title, String subtitle, boolean isSystem) {
        // If hide() or a timeout reset runs within these 500 ms, it removes this task, and no
        // toast or page change follows.
        handler.postDelayed(new MatchingToastTask(this, title, subtitle), 500);
    }

    @Override
    public void handleState(int state) {

    }

    @Override
    public void show(int state) {
        super.show(state);
        animView.resumeAnimation();
        fadeInTips();
        resetMatchTimeout();
        PageEvent.createViewEvent()
                .setPageName("WhisperMatchPage")
                .setElementName("PageView")
                .send();
    }

    @Override
    public void hide(int state) {
        super.hide(state);
        animView.pauseAnimation();
        tipsView.hide();
        fadeOutTips();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views and presenter are set here, so show() and resetMatchTimeout must not be called
        // before inflation finishes.
        initViews();
    }

    private void fadeInTips() {
        // Drops any fade-out still running on this layout, without its end listener, before the
        // tips fade in.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(null);
        }
        clearAnimation();
        fadeIn(tipsView, 250L, new MatchingTipsShowAnimListener(this));
    }

    private void fadeOutTips() {
        // The whole layout fades out, not just the tips; MatchingTipsHideAnimListener sets both to
        // GONE at the end.
        fadeOut(this, 250L, new MatchingTipsHideAnimListener(this));
    }

    private void initViews() {
        tipsView = findViewById(R.id.tips_tv);
        animView = findViewById(R.id.matching_anim);
        tipsView.setIntervals(6000, 0);
        presenter = new MatchRepository(this);
    }

    /**
     * Example: show() at 0 s starts a match; with no further reset, message 1 at 20 s starts
     * another and rearms for 40 s.
     */
    public void resetMatchTimeout() {
        handler.removeCallbacksAndMessages(null);
        presenter.startMatch();
        // 超时仍未匹配成功时重新发起匹配
        handler.sendEmptyMessageDelayed(1, 20 * 1000);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                resetMatchTimeout();
                break;
        }
        return false;
    }

    public static MatchingLayout inflateLayout(Context context, ViewGroup parent) {
        // The inflated root must be a MatchingLayout for the cast to succeed; it is not attached,
        // so the caller adds it to parent.
        return (MatchingLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_secret_chat_matching, parent, false);
    }
}
