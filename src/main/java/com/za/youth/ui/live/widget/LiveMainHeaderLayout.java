/*
 * Header for the live home page, showing a featured stream: anchor avatar, one or two cover images
 * each with a blurred copy, nickname, title, audience count, VIP and gender icons, a tip ticker, a
 * looping bubble animation and a private-chat entry with a fluctuating count. Child views are
 * looked up in onFinishInflate, so the header must come from its layout, as inflateHeader does.
 * setLiveRecommendBean either fills the views or, for null, shows an empty state; showNetworkError
 * shows an error state with a retry button. Clicks go through one listener to
 * HeaderActionListener. Animations and timers pause on detach and resume on attach, and the bubble
 * loop uses a main-thread Handler.
 */
package com.za.youth.ui.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.statistics.event.EventTracker;
import com.za.youth.ui.live.business.live_main.entity.LiveRecommendBean;
import com.za.youth.utils.ImageBlur;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.ImageUrlUtils;
import com.za.youth.utils.listener.ClickListenerBase;
import com.talreren.base.utils.DensityUtils;
import com.talreren.base.frame.widget.DefaultFailLayout;
import com.talreren.lib.image.loader.ImageLoaderManager;
import com.talreren.lib.image.loader.callback.BitmapLoadCallback;

import java.util.List;
import java.util.Random;

public class LiveMainHeaderLayout extends LinearLayout{

    /**
     * Callbacks supplied through setHeaderListener; each call site checks for a null listener
     * first.
     */
    public interface HeaderActionListener{
        void onSecretChatClick();
        void onLiveClick();
        void onRetryClick();
    }

    private View liveView;
    private ImageView leftLiveImageView;
    private ImageView leftBlurImageView;
    private ImageView rightLiveImageView;
    private ImageView rightBlurImageView;
    private ImageView anchorAvatarView;
    private TextView nickNameTextView;
    private TextView liveTitleTextView;
    private TextView viewCountTextView;
    private ImageView vipIconView;
    private ImageView genderIconView;
    private LiveHeaderTipsLayout tipsLayout;
    private LottieAnimationView bubbleAnimView;

    private RandomNumTextView secretCountTextView;
    private TextView secretChatTitleView;

    /**
     * Screen width in pixels, read in the constructor; it stays 0 if no WindowManager is
     * available, and layoutCovers then uses the full-width layout.
     */
    private int screenWidth = 0;

    private LiveRecommendBean liveRecommendBean;

    private Random random;

    private Handler handler;

    /**
     * Placeholder covers used when a link-mic cover fails to load; an index is picked as random %
     * 2.
     */
    private static final int[] maleCovers = {
            R.drawable.img_live_main_default_male_cover_1,
            R.drawable.img_live_main_default_male_cover_2,
    };

    private static final int[] femaleCovers = {
            R.drawable.img_live_main_default_female_cover_1,
            R.drawable.img_live_main_default_female_cover_2,
    };

    private static final Long refreshInterval = 30 * 1000L;

    private View secretChatEnterView;

    private DefaultFailLayout failLayout;

    private HeaderActionListener listener;
    private LottieAnimationView mainPlayAnimView;
    /**
     * One listener serves every clickable part: the private-chat entry raises onSecretChatClick,
     * and the live view, bubble, tips layout and live item all raise onLiveClick.
     */
    private ClickListenerBase clickListener = new ClickListenerBase() {
        @Override
        public void onClick(View view) {
            super.onClick(view);
            switch (view.getId()) {
                case R.id.secret_chat_enter_view:
                    if (listener != null) {
                        listener.onSecretChatClick();
                    }
                    // The tracking event is sent even when no listener is set.
                    EventTracker.getInstance().page("LiveHomePage").event("WhisperBlockClick").track();
                    break;
                case R.id.live_view:
                case R.id.bubble_view:
                case R.id.header_tips_layout:
                case R.id.live_item_view:
                    if (listener != null){
                        listener.onLiveClick();
                    }
                    break;
            }
        }
    };
    private LottieAnimationView enterAnimView;

    public LiveMainHeaderLayout(Context context) {
        this(context, null);
    }

    public LiveMainHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMainHeaderLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation and layout params are fixed here, so the header is always a vertical
        // match-parent by wrap-content column whatever the inflating layout says.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        random = new Random();
        // Posts go to the main thread, so loopBubbleAnimation's runnable touches views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
    }

    @Override
    protected void onFinishInflate() {
        // The order matters: initEnterAnimation also runs bindViews, which must fill the fields
        // before scaleEnterAnimation and bindClickListeners use them.
        super.onFinishInflate();
        initEnterAnimation();
        scaleEnterAnimation();
        bindClickListeners();
    }

    /**
     * 添加点击事件
     */
    private void bindClickListeners() {
        secretChatEnterView.setOnClickListener(clickListener);
        bubbleAnimView.setOnClickListener(clickListener);
        liveView.setOnClickListener(clickListener);
        tipsLayout.setOnClickListener(clickListener);
        // live_item_view is looked up inside liveView, not in the whole header.
        liveView.findViewById(R.id.live_item_view).setOnClickListener(clickListener);
        // failLayout is found here rather than in bindViews; setLiveRecommendBean and
        // showNetworkError depend on it being set.
        failLayout = (DefaultFailLayout) findViewById(R.id.fail_layout);
    }

    private void initEnterAnimation() {
        enterAnimView = (LottieAnimationView) findViewById(R.id.enter_lottie_view);
        bindViews();
    }

    private void bindViews() {
        liveView = findViewById(R.id.live_view);
        leftLiveImageView = (ImageView) findViewById(R.id.left_live_img_view);
        leftBlurImageView = (ImageView) findViewById(R.id.left_live_blur_img_view);
        rightLiveImageView = (ImageView) findViewById(R.id.right_live_img_view);
        rightBlurImageView = (ImageView) findViewById(R.id.right_live_blur_img_view);
        anchorAvatarView = (ImageView) findViewById(R.id.anchor_avatar_view);
        nickNameTextView = (TextView) findViewById(R.id.nick_name_tv);
        liveTitleTextView = (TextView) findViewById(R.id.live_title_tv);
        viewCountTextView = (TextView) findViewById(R.id.view_count_tv);
        vipIconView = (ImageView) findViewById(R.id.vip_icon_view);
        genderIconView = (ImageView) findViewById(R.id.gender_icon_view);
        bubbleAnimView = (LottieAnimationView) findViewById(R.id.bubble_view);
        tipsLayout = (LiveHeaderTipsLayout) findViewById(R.id.header_tips_layout);
        secretCountTextView = (RandomNumTextView) findViewById(R.id.secret_count_tv);
        secretChatEnterView = findViewById(R.id.secret_chat_enter_view);
        secretChatTitleView = (TextView) findViewById(R.id.secret_chat_title_tv);
        mainPlayAnimView = (LottieAnimationView) findViewById(R.id.main_play_anim_view);
    }

    /**
     * 设置在私聊人数
     * @param isSecretChat 是否有人在私聊
     * @param min 最小人数
     * @param max 最大人数
     */
    public void setSecretCount(boolean isSecretChat, int min, int max) {
        // Without private chat, the count is hidden and a fixed invitation title is shown.
        if (!isSecretChat){
            secretChatTitleView.setText("来私聊,我陪你");
            secretCountTextView.setVisibility(GONE);
        } else {
            secretCountTextView.setVisibility(VISIBLE);
            // setRange resets the displayed value to min, and tick shows the first value and
            // starts the one-second updates.
            secretCountTextView.setRange(min, max);
            secretCountTextView.tick();
            secretChatTitleView.setText("对正在楼上私聊...");
        }
    }

    /**
     * 定时播放气泡动画
     */
    public void loopBubbleAnimation() {
        if (bubbleAnimView != null) {
            // Clearing every pending post on this handler drops any earlier scheduled loop, so
            // repeated calls keep a single 10-second cycle instead of stacking several.
            handler.removeCallbacksAndMessages(null);
            bubbleAnimView.playAnimation();
            // Replays the bubble animation every 10 seconds until pauseAnimations or another call
            // clears the handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loopBubbleAnimation();
                }
            }, 10 * 1000);
        }
    }

    /**
     * 设置数据
     */
    public void setLiveRecommendBean(LiveRecommendBean liveRecommendBean) {
        this.liveRecommendBean = liveRecommendBean;
        // A non-null bean shows the live view. Each call also appends its messageList to
        // tipsLayout's queue, and earlier queued tips are not removed.
        if (this.liveRecommendBean != null) {
            failLayout.setVisibility(GONE);
            liveView.setVisibility(VISIBLE);
            // 头像
            ImageLoader.loadCircle(anchorAvatarView,
                    ImageUrlUtils.getImageUrl(liveRecommendBean.avatarURL, 100),
                    getResources().getColor(R.color.white), 4);

            // 封面
            if (!liveRecommendBean.isInLinkMic){
                // 单人直播
                layoutCovers(true);
                // Single-host stream: the right-hand views are hidden and the left pair fills the
                // area.
                rightLiveImageView.setVisibility(GONE);
                rightBlurImageView.setVisibility(GONE);
                // The same cover URL is loaded twice: once plainly and once blurred for the
                // backdrop behind it.
                loadCover(leftLiveImageView, ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                        R.drawable.img_live_main_default_cover, false);
                loadCover(leftBlurImageView, ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                        R.drawable.img_live_main_default_cover, true);
            } else {
                // 连麦直播
                layoutCovers(false);
                rightLiveImageView.setVisibility(VISIBLE);
                rightBlurImageView.setVisibility(VISIBLE);

                // Two independent draws in 0..99; only their parity matters for picking a
                // placeholder.
                int maleRandom = this.random.nextInt(100);
                int femaleRandom = this.random.nextInt(100);

                // Both hosts are male, so the two sides take opposite indices and get different
                // placeholders. For example, maleRandom 37 gives index 1 on the left and index 0
                // on the right.
                if (liveRecommendBean.isMale() && liveRecommendBean.isLinkMicMale()) {
                    loadCover(leftLiveImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                            maleCovers[maleRandom % 2], false);
                    loadCover(rightLiveImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.linkMicAvatarURL),
                            maleCovers[(maleRandom + 1) % 2], false);

                    loadCover(leftBlurImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                            maleCovers[maleRandom % 2], true);
                    loadCover(rightBlurImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.linkMicAvatarURL),
                            maleCovers[(maleRandom + 1) % 2], true);
                } else if (!liveRecommendBean.isMale() && !liveRecommendBean.isLinkMicMale()) {
                    // Both hosts are female, so the same opposite-index scheme is applied to
                    // femaleCovers.
                    loadCover(leftLiveImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                            femaleCovers[femaleRandom % 2], false);
                    loadCover(rightLiveImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.linkMicAvatarURL),
                            femaleCovers[(femaleRandom + 1) % 2], false);

                    loadCover(leftBlurImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                            femaleCovers[femaleRandom % 2], true);
                    loadCover(rightBlurImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.linkMicAvatarURL),
                            femaleCovers[(femaleRandom + 1) % 2], true);
                } else {
                    // Mixed genders: each side draws from its own gender's array, so the two
                    // placeholders already differ. The right side always loads linkMicAvatarURL as
                    // its image.
                    loadCover(leftLiveImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                            liveRecommendBean.isMale() ? maleCovers[maleRandom % 2] : femaleCovers[femaleRandom % 2], false);
                    loadCover(rightLiveImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.linkMicAvatarURL),
                            liveRecommendBean.isLinkMicMale() ? maleCovers[maleRandom % 2] : femaleCovers[femaleRandom % 2], false);

                    loadCover(leftBlurImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.coverPictureURL),
                            liveRecommendBean.isMale() ? maleCovers[maleRandom % 2] : femaleCovers[femaleRandom % 2], true);
                    loadCover(rightBlurImageView,
                            ImageUrlUtils.getImageUrl(liveRecommendBean.linkMicAvatarURL),
                            liveRecommendBean.isLinkMicMale() ? maleCovers[maleRandom % 2] : femaleCovers[femaleRandom % 2], true);
                }
            }

            // 昵称
            nickNameTextView.setText(com.za.youth.ui.live.util.format.NameFormatter.format(liveRecommendBean.nickname));

            // 直播标题
            liveTitleTextView.setText(liveRecommendBean.introduce);

            // 观看人数
            viewCountTextView.setText(liveRecommendBean.audienceCount + "观看");

            // vip
            if (liveRecommendBean.isVip()){
                // The VIP badge is shown only when isVip() is true and is hidden otherwise.
                vipIconView.setVisibility(VISIBLE);
            } else {
                vipIconView.setVisibility(GONE);
            }

            // 性别
            if (liveRecommendBean.isMale()){
                // Anything other than isMale() true gets the female icon.
                genderIconView.setImageResource(R.drawable.icon_male);
            } else {
                genderIconView.setImageResource(R.drawable.icon_female);
            }

            // tips
            setTipsList(liveRecommendBean.messageList);

            // 气泡动画
            loopBubbleAnimation();
        } else {
            // A null bean means no stream: an empty state is shown with its refresh button hidden,
            // unlike showNetworkError.
            liveView.setVisibility(GONE);
            failLayout.setVisibility(VISIBLE);
            failLayout.setFailImgRes(R.drawable.default_not_live);
            failLayout.setFailText("还没有人直播，快去直播吧~");
            failLayout.getRefreshBtn().setVisibility(GONE);
        }
    }

    /**
     * Replaces the live view with an error state whose button calls onRetryClick when a listener
     * is set.
     */
    public void showNetworkError() {
        liveView.setVisibility(GONE);
        failLayout.setVisibility(VISIBLE);
        failLayout.setFailImgRes(R.drawable.network_error);
        failLayout.setFailText(getContext().getString(R.string.net_word_error));
        failLayout.showRefreshBtn(getContext().getString(R.string.click_and_refresh), new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onRetryClick();
                }
            }
        });
    }

    /**
     * 加载封面
     * @param shouldBlur 是否需要毛玻璃
     */
    private void loadCover(final ImageView imageView, String url, final int defaultRes, final boolean shouldBlur) {
        // The load is asynchronous and the result is applied in the callback. On failure,
        // defaultRes is shown instead, blurred too when shouldBlur is set.
        ImageLoaderManager.getInstance().with(imageView.getContext()).load(url).asBitmap().into(new BitmapLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                imageView.setImageResource(defaultRes);
                if (shouldBlur) {
                    // On failure the placeholder is blurred at once.
                    ImageBlur.blurView(imageView);
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                if (shouldBlur) {
                    // A successful bitmap is blurred 50 ms after it is set, not in the same call.
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageBlur.blurView(imageView);
                        }
                    }, 50);
                }
            }
        });
    }

    /**
     * 设置封面布局
     * @param isSingle 是否是单人模式
     */
    private void layoutCovers(boolean isSingle){
        // Single mode, or an unknown screen width, makes both left views fill the parent frame.
        if (isSingle || screenWidth == 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            leftLiveImageView.setLayoutParams(params);
            leftBlurImageView.setLayoutParams(params);
        } else {
            // space is in raw pixels, while padding is converted from dp.
            int space = 20;
            int padding = DensityUtils.dp2px(getContext(), 20);
            // For example, a 1080 px screen at density 3 gives padding 60, so each left view is
            // (1080 - 120) / 2 = 480 px wide and each right view is 500 px.
            int width = (screenWidth - padding * 2) / 2;

            FrameLayout.LayoutParams params;
            params = new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.START;
            leftLiveImageView.setLayoutParams(params);
            leftBlurImageView.setLayoutParams(params);

            params = new FrameLayout.LayoutParams(width + space, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.END;
            rightLiveImageView.setLayoutParams(params);
            rightBlurImageView.setLayoutParams(params);
        }
    }

    /**
     * 缩放入场动画
     */
    private void scaleEnterAnimation(){
        // The enter animation is scaled against a 375dp design width. A 1080 px screen at density
        // 3 gives 1080 / 1125 = 0.96.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(metrics);

            // 按375dp的设计宽度做缩放
            float scale = metrics.widthPixels * 1.0f / DensityUtils.dp2px(getContext(), 375);
            enterAnimView.setScale(scale);
        }
    }

    /**
     * 设置tips列表
     */
    private void setTipsList(List<LiveRecommendBean.TipMessage> list) {
        // A null list is skipped here; addTips itself ignores an empty one.
        if (list != null) {
            tipsLayout.addTips(list);
        }
    }

    public static LiveMainHeaderLayout inflateHeader(Context context) {
        // The layout is inflated without a root; the constructor then sets match-parent by
        // wrap-content params.
        return (LiveMainHeaderLayout) LayoutInflater.from(context).inflate(R.layout.widget_live_main_header_view_layout, null);
    }

    public void setHeaderListener(HeaderActionListener listener){
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window pauses every animation and timer, and onAttachedToWindow resumes
        // them.
        pauseAnimations();
    }

    public void pauseAnimations() {
        // Clearing the handler also ends the bubble loop. The enter, play and bubble animations
        // are only paused, so they can resume from the same point.
        secretCountTextView.stopTicking();
        enterAnimView.pauseAnimation();
        mainPlayAnimView.pauseAnimation();
        bubbleAnimView.pauseAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAnimations();
    }

    public void resumeAnimations() {
        // tick also runs from RandomNumTextView's own onAttachedToWindow, but it cancels any
        // pending update first, so only one update loop runs.
        secretCountTextView.tick();
        enterAnimView.resumeAnimation();
        mainPlayAnimView.resumeAnimation();
        // The bubble animation restarts through the loop rather than resumeAnimation, which also
        // reschedules the 10-second repeat.
        loopBubbleAnimation();
    }
}
