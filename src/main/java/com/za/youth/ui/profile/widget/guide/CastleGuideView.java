/*
 * A full-screen overlay that dims the screen, slides a guide panel up and pops in a speech bubble.
 * It then types the guide text one character at a time, and only after that can it be dismissed.
 * show() resets state and starts the 500 ms slide of guideView. showTextLayout() scales the bubble
 * in, and its GuideAnimatorListener calls startTyping() and rotateLottieView() when the animation
 * ends. The main-thread handler then delivers a tick every 100 ms to handleMessage until the whole
 * text is shown. Call setGuideTvText before typing starts, because startTyping returns at once on
 * empty text.
 */
package com.za.youth.ui.profile.widget.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.DimensionUtils;

/**
 * Implements Handler.Callback so the main-looper handler below sends each typing tick to
 * handleMessage.
 */
public class CastleGuideView extends FrameLayout implements Handler.Callback {
    private View bgView;
    private FrameLayout guideView;
    FrameLayout guideTextLayout;
    BoldTextView guideTextView;
    BoldTextView invisibleTextView;
    private ImageView triangleView;
    private LottieAnimationView lottieView;
    private String guideText;
    /**
     * How many leading characters of guideText are on screen; startTyping resets it to 0 and each
     * tick adds 1.
     */
    private int typedCount = 0;//显示的文字字符数量
    /**
     * Bound to the main looper, so setText in handleMessage always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private GuideViewListener listener;
    /**
     * Becomes true only when typing reaches the last character while a listener is set and
     * canClickDismiss holds; dismiss() does nothing while it is false, and show() sets it back to
     * false.
     */
    private boolean textShown = false;// 文字是否显示完成
    /**
     * Also read by GuideClickListener, which decides between dismissing and showing a toast.
     */
    boolean canClickDismiss = true;// 是否可以点击屏幕关闭
    /**
     * Set by dismiss() and never cleared, so it stays true after the view has been removed.
     */
    private boolean dismissed;

    public CastleGuideView(@NonNull Context context) {
        this(context, null);
    }

    public CastleGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastleGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflates into this view, so the findViewById calls in initBgView and initViews depend on
        // running after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.item_castle_guide_layout, this);
        initBgView();
        initViews();
    }

    /**
     * 初始化背景视图
     */
    private void initBgView() {
        bgView = findViewById(R.id.bg_view);
        // A tap anywhere on the dimmed background goes to GuideClickListener.
        bgView.setOnClickListener(new GuideClickListener(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        guideTextLayout = findViewById(R.id.guide_text_layout);
        guideView = findViewById(R.id.guide_view);
        guideTextView = findViewById(R.id.guide_tv);
        invisibleTextView = findViewById(R.id.guide_invisible_tv);
        triangleView = findViewById(R.id.icon_triangle_view);
        lottieView = findViewById(R.id.guide_lottie_view);
    }

    /**
     * 文字内容
     *
     * @param guideText 文字内容
     */
    public void setGuideTvText(String guideText) {
        this.guideText = guideText;
        // The hidden copy holds the full text, so it is laid out at its final height before any
        // characters are typed.
        invisibleTextView.setText(guideText);
        // After 600 ms, TextHeightSyncTask copies the hidden view's measured height to
        // guideTextView, so the bubble does not grow line by line while typing.
        invisibleTextView.postDelayed(new TextHeightSyncTask(this), 600);
    }

    /**
     * 设置背景是否透明
     *
     * @param isTransparent 是否透明
     */
    public void setBgViewIsTransparent(boolean isTransparent) {
        if (isTransparent) {
            bgView.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // ARGB black with alpha 0xA5 (165 of 255), which is about 65% opaque.
            bgView.setBackgroundColor(Color.parseColor("#A5000000"));
        }
    }

    /**
     * 是否可以点击屏幕关闭
     *
     * @param canClickDismiss 是否可以点击屏幕关闭
     */
    public void setCanClickDismiss(boolean canClickDismiss) {
        this.canClickDismiss = canClickDismiss;
    }

    public void addGuideView(View guideView, LayoutParams params) {
        if (guideView == null || params == null)
            return;
        // Inserts at child index 1, so the added view draws above the child at index 0 and below
        // the later children of the inflated layout.
        addView(guideView, 1, params);
    }

    /**
     * 显示三角形
     *
     * @param isBottom 是否在底部
     * @param leftMargin 左侧间距
     */
    public void showTriangleView(boolean isBottom, int leftMargin) {
        triangleView.setVisibility(View.VISIBLE);
        // useCenter is false here, so leftMargin sets the horizontal position.
        positionTriangle(isBottom, false, leftMargin);
    }

    public void hideTriangleView() {
        triangleView.setVisibility(View.GONE);
    }

    /**
     * 设置三角形位置
     *
     * @param isBottom 是否在底部
     * @param useCenter 是否使用中心值
     * @param leftMargin 左侧间距
     */
    private void positionTriangle(boolean isBottom, boolean useCenter, int leftMargin) {//Set Triangle Align
        // New params on every call, so margins from earlier calls are dropped; for example, the 7
        // dp topMargin exists only in the top case.
        LayoutParams triangleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isBottom) {
            triangleLayoutParams.gravity = Gravity.BOTTOM;
            // A rotation of 180 flips the arrow so it points down when it sits at the bottom.
            triangleView.setRotation(180);
        } else {
            triangleLayoutParams.gravity = Gravity.TOP;
            triangleLayoutParams.topMargin = DimensionUtils.dpToPx(getContext(), 7);
            triangleView.setRotation(0);
        }
        if (useCenter) {
            // OR keeps the vertical gravity chosen above; leftMargin stays 0 in this case.
            triangleLayoutParams.gravity |= Gravity.CENTER_HORIZONTAL;
        } else {
            triangleLayoutParams.leftMargin = leftMargin;
        }
        triangleView.setLayoutParams(triangleLayoutParams);
    }

    /**
     * 箭头指向中心
     *
     * @param isBottom 是否在底部
     */
    public void setTriangleViewAtCenter(boolean isBottom) {
        // Unlike showTriangleView, this does not change visibility.
        positionTriangle(isBottom, true, 0);
    }

    /**
     * 箭头指向左侧
     *
     * @param isBottom 是否在底部
     */
    public void setTriangleViewAtLeft(boolean isBottom) {
        // Shows the arrow with a fixed 45 dp left margin.
        showTriangleView(isBottom, DimensionUtils.dpToPx(getContext(), 45));
    }

    /**
     * 设置引导视图的间距
     *
     * @param leftMargin 左侧间距
     * @param topMargin 上侧间距
     * @param bottomMargin 底部间距
     * @param useCenter 是否使用中心值
     */
    public void setGuideViewMargins(int leftMargin, int topMargin, int bottomMargin, boolean useCenter) {
        // Edits the existing params in place, so a field not set below keeps its old value; for
        // example, with useCenter false and bottomMargin 0, gravity stays whatever an earlier call
        // set.
        LayoutParams params = (LayoutParams) guideView.getLayoutParams();
        if (useCenter) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // In the centred case, leftMargin is forced to -8 dp and the leftMargin argument is
            // ignored.
            params.leftMargin = DimensionUtils.dpToPx(getContext(), -8);
        } else {
            params.leftMargin = leftMargin;
        }
        if (bottomMargin > 0) {
            if (useCenter) {
                // Example: useCenter true and bottomMargin 20 give gravity
                // CENTER_HORIZONTAL|BOTTOM, leftMargin -8 dp and bottomMargin 20, with topMargin
                // unchanged.
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            } else {
                params.gravity = Gravity.BOTTOM;
            }
            params.bottomMargin = bottomMargin;
        } else {
            params.topMargin = topMargin;
        }
        guideView.setLayoutParams(params);
    }

    /**
     * 引导视图显示的动画
     */
    private void animateGuideIn() {
        // The panel starts 100 dp below its place and animates to translationY 0.
        int translationY = DimensionUtils.dpToPx(getContext(), 100); //视图从下往上偏移的距离
        ObjectAnimator anim = ObjectAnimator.ofFloat(guideView, "translationY", translationY, 0);
        anim.setDuration(500);
        anim.addListener(new GuideEnterAnimatorListener(this));
        anim.start();
    }

    /**
     * 背景和文字内容同时显示
     */
    final void showTextLayout() {
        // Scale X, scale Y and alpha run together from 0 to 1 over 200 ms; the listener makes the
        // layout visible at the start and starts typing at the end.
        AnimatorSet textSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(guideTextLayout, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(guideTextLayout, "scaleY", 0, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(guideTextLayout, "alpha", 0, 1);
        textSet.setDuration(200);
        textSet.addListener(new GuideAnimatorListener(this));
        textSet.playTogether(scaleX, scaleY, alpha);
        textSet.start();
    }

    /**
     * 旋转lottie动画
     */
    final void rotateLottieView() {
        // Tilts the Lottie view to -10 degrees over 200 ms; nothing here rotates it back.
        ObjectAnimator.ofFloat(lottieView, "rotation", 0, -10)
                .setDuration(200)
                .start();
    }

    /**
     * 开始生成文字
     */
    final void startTyping() {
        // With null or empty text no tick is sent, so textShown stays false and dismiss() keeps
        // returning early.
        if (TextUtils.isEmpty(guideText)) {
            return;
        }
        typedCount = 0;
        // Drops any pending ticks so that a restart does not run two typing chains at once.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 100);
    }

    final void dismiss() {
        // Dismissal before the text has finished typing is ignored.
        if (!textShown) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onDismiss();
        }
        // Stops pending ticks so that handleMessage does not update the view after it is removed.
        handler.removeCallbacksAndMessages(null);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void show() {
        textShown = false;
        if (listener != null) {
            listener.onShow();
        }
        // The Lottie animation is shown at 45% of its size.
        lottieView.setScale(0.45f);
        animateGuideIn();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Example "Hi!": the ticks show "H", then "Hi", then "Hi!"; at length 3 no new tick is
            // sent, so typing takes about 300 ms after startTyping.
            typedCount++;
            String typedText = guideText.substring(0, typedCount);
            guideTextView.setText(typedText);
            if (typedCount < guideText.length()) {
                handler.sendEmptyMessageDelayed(1, 100);
                return false;
            }
            // With no listener or with canClickDismiss false, textShown is never set, so a later
            // dismiss() call has no effect.
            if (listener != null && canClickDismiss) {
                textShown = true;
                listener.onTextFinished();
            }
        }
        return false;
    }

    public void setOnGuideViewListener(GuideViewListener listener) {
        this.listener = listener;
    }

    /**
     * onShow is called from show(), onTextFinished from handleMessage after the last character,
     * and onDismiss from dismiss() before the view is removed from its parent.
     */
    public interface GuideViewListener {
        /**
         * 引导显示时
         */
        void onShow();

        /**
         * 文字显示完毕
         */
        void onTextFinished();

        /**
         * 引导消失时
         */
        void onDismiss();
    }
}
