/*
 * Draws a tiling background from four same-size textured ImageViews that move together as the user
 * drags or after a fling. Touch moves arrive through dispatchTouchEvent and call moveBackground
 * directly. A fling sets velocities and posts this Runnable on a main-thread Handler, which
 * re-posts itself every 15 ms while the velocity decays. Each step places the current tile at its
 * captured base plus an offset, then sets its horizontal, vertical and corner neighbours beside
 * it, swapping roles once the current tile leaves the view so the texture repeats.
 */
package com.za.youth.ui.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

/**
 * 首页背景类
 *
 * 由四块相同的纹理背景图拼接，随拖动或惯性滚动循环平移
 */
public class DragBgView extends FrameLayout implements Runnable {

    /**
     * Every tile is laid out at this fixed 902 by 818 dp size, converted once through the
     * application context when the class loads.
     */
    private static final int bgWidth = DimensionUtils.dpToPx(App.getAppContext(), 902.0F);
    private static final int bgHeight = DimensionUtils.dpToPx(App.getAppContext(), 818.0F);

    /**
     * 背景布局共四块图片，每一块图片保持同一个ImageView，只移动位置，不改变大小
     */
    private BgImageHolder currentHolder; // 当前作为基准的图片
    private BgImageHolder horizontalHolder; // 左右相邻的图片，与currentHolder在Y轴上对齐
    private BgImageHolder verticalHolder; // 上下相邻的图片，与currentHolder在X轴上对齐
    private BgImageHolder cornerHolder; // 对角上的图片

    /**
     * 拖动起点，当前图层换位时重新记录
     */
    private float touchStartX;
    private float touchStartY;

    private float velocityX; // 水平方向上的速度
    private float velocityY; // 垂直方向上的速度

    /**
     * 是否启用背景图可滚动
     */
    private boolean scrollEnabled = true;
    /**
     * Set by the first ACTION_MOVE of a gesture so the base position and start point are captured
     * only once; cleared on up or cancel.
     */
    private boolean dragStarted = false;
    /**
     * While true, fling does nothing; stopAnimation and startAnimation both clear it.
     */
    private boolean animationPaused = false;

    private boolean userTouching = false; // 用户是否还在拖动

    // 惯性滚动的累计偏移
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Main-looper handler that schedules run; each scheduling path first removes all its
     * callbacks, so at most one animation step is pending.
     */
    private Handler handler;

    public DragBgView(@NonNull Context context) {
        this(context, null);
    }

    public DragBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Neighbour tiles are added before the current tile, so the current ImageView is the last
     * child and draws on top.
     */
    public DragBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createNeighborHolders();
        createCurrentHolder();
        setBackgroundResource(R.drawable.bg_index_effect_img);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 相邻背景层
     */
    private void createNeighborHolders() {
        horizontalHolder = new BgImageHolder(getContext());
        horizontalHolder.attachTo(this);
        verticalHolder = new BgImageHolder(getContext());
        verticalHolder.attachTo(this);
        cornerHolder = new BgImageHolder(getContext());
        cornerHolder.attachTo(this);
    }

    /**
     * 当前显示背景层
     */
    private void createCurrentHolder() {
        this.currentHolder = new BgImageHolder(getContext());
        this.currentHolder.attachTo(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // handleTouch only observes the event; delivery to children and the return value are left
        // to the superclass.
        handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing userTouching does not restart inertia: a run step skipped during the
                // touch did not re-post itself, so scrolling resumes only after a new fling or
                // startAnimation.
                userTouching = false;
                dragStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move of a gesture captures the tile's position and the touch point,
                // and later moves offset from them, so the drag is relative, not absolute.
                if (!dragStarted) {
                    currentHolder.captureBase(); // 捕捉：背景层当前位置作为拖动时的基准位置
                    touchStartX = motionEvent.getX(); // 记录：当前触点位置作为拖动时的起始位置
                    touchStartY = motionEvent.getY();
                }
                dragStarted = true; // 激活背景可拖动状态
                userTouching = true;
                // 拖动背景
                moveBackground(motionEvent, (motionEvent.getX() - touchStartX) / 1.5F, (motionEvent.getY() - touchStartY) / 1.5F);
                break;
            default:
                break;
        }
    }

    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Cancels any pending step and makes later flings do nothing until startAnimation or
     * stopAnimation clears the flag.
     */
    public synchronized void pauseAnimation() {
        animationPaused = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels pending steps like pauseAnimation, but leaves flings allowed.
     */
    public synchronized void stopAnimation() {
        animationPaused = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void startAnimation() {
        // Starting again is the resume that ends a pause.
        animationPaused = false;
        if (!scrollEnabled) return;
        // Posts one step at once and run keeps itself going; velocities and offsets are kept, so
        // the background continues from its last state.
        handler.removeCallbacksAndMessages(null);
        handler.post(this);
    }

    public void fling(float velocityX, float velocityY, float bonusSpeedRatio) {
        if(!scrollEnabled || animationPaused) return;
        if (bonusSpeedRatio > 0F) { // 有加速比例时，水平方向额外加速
            // With a ratio of 0.5, horizontal speed is scaled by 2.5 and vertical by 0.5.
            this.velocityX = velocityX * (bonusSpeedRatio + 2F);
            this.velocityY = velocityY * bonusSpeedRatio;
        } else {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }
        // Offsets start at the velocity and the base is recaptured next, so with a velocity of 10
        // the first run moves 19.5 px from the base (10 decays to 9.5 and is added).
        this.offsetX = this.velocityX;
        this.offsetY = this.velocityY;
        this.currentHolder.captureBase(); // 捕捉当前位置作为基准
        handler.removeCallbacksAndMessages(null);
        handler.post(this);
    }

    @Override
    public void run() {
        // A touch in progress ends the loop: this step neither moves nor re-posts.
        if (userTouching) {
            return;
        }
        // Each step removes 5% of the speed while its magnitude is above 1 px (20 becomes 19, then
        // 18.05); at 1 px or below it stays constant, so the drift keeps going slowly.
        if (Math.abs(velocityX) > 1F) {
            velocityX -= velocityX * 0.05F;
        }
        if (Math.abs(velocityY) > 1F) {
            velocityY -= velocityY * 0.05F;
        }
        // Offsets build up from the base captured at the fling or at the last tile swap.
        offsetX += velocityX;
        offsetY += velocityY;
        moveBackground(null, offsetX, offsetY);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, 15L);
    }

    /**
     * Dragging passes the event and the finger delta, inertia passes null and the accumulated
     * offsets; updateHolders uses the null to decide what to reset after a swap.
     */
    private void moveBackground(MotionEvent motionEvent, float offsetX, float offsetY) {
        currentHolder.moveImage(offsetX, offsetY);
        updateHolders(motionEvent, offsetX, offsetY);
    }

    /**
     * 按当前背景层的位置更新相邻背景层
     *
     * @param ev 触摸事件，惯性滚动时为 null
     */
    private void updateHolders(MotionEvent ev, float offsetX, float offsetY) {
        ImageView bgImage = this.currentHolder.getImage(); // 所有背景层的Image大小都是相同的
        int ibgWidth = bgImage.getWidth();
        float bgImageX = bgImage.getX();
        float bgImageY = bgImage.getY();

        float nxtX;
        // The neighbour goes on the side where the current tile leaves a gap: left when x ≥ 0,
        // right otherwise; with width 900 and x = 100 it sits at -799.
        if(bgImageX >= 0F) {
            nxtX = bgImageX - ibgWidth + 1F; // 在X轴上更新左右相邻背景层，与中间层重叠1像素
        } else {
            nxtX = bgImageX + ibgWidth - 1F;
        }
        horizontalHolder.moveImage(nxtX, bgImageY);

        if (offsetX > 0F && bgImageX >= ibgWidth || offsetX < 0F && (bgImageX + ibgWidth <= 0F)) { // 中间层已完全移出时，与左右相邻背景层交换
            BgImageHolder tempHolder = this.currentHolder;
            this.currentHolder = horizontalHolder;
            this.currentHolder.setBaseY(tempHolder.getBaseY()); // 新的中间层沿用原来Y轴上的基准
            this.horizontalHolder = tempHolder;
            this.horizontalHolder.resetBase();
            if (ev != null) { // 拖动时重新记录起点，惯性滚动时重新捕捉基准并清空偏移
                // The incoming tile's X base is zero, so resetting the touch start to the finger's
                // current position makes the next drag frame place it at x = 0, about where it
                // already stood.
                touchStartX = ev.getX();
            } else {
                // Inertia instead recaptures the new tile's actual position as its base and zeroes
                // both accumulated offsets, so the next step continues from there.
                this.currentHolder.captureBase();
                this.offsetX = 0F;
                this.offsetY = 0F;
            }
        }

        // The vertical pass repeats the horizontal logic on Y, using the position and size read
        // before any horizontal swap, so both neighbours are placed against the same tile.
        int ibgHeight1 = bgImage.getHeight();
        float nxtY;
        if(bgImageY >= 0F) {
            nxtY = bgImageY - ibgHeight1 + 1F; // 在Y轴上更新上下相邻背景层
        } else {
            nxtY = bgImageY + ibgHeight1 - 1F;
        }
        verticalHolder.moveImage(bgImageX, nxtY);
        if (offsetY > 0F && bgImageY >= ibgHeight1 || offsetY < 0F && (bgImageY + ibgHeight1) <= 0F) {
            BgImageHolder tempHolder = this.currentHolder;
            this.currentHolder = verticalHolder;
            // The new current tile keeps the old X base while its Y base starts from zero,
            // mirroring the horizontal swap.
            this.currentHolder.setBaseX(tempHolder.getBaseX());
            verticalHolder = tempHolder;
            verticalHolder.resetBase();
            if (ev != null) {
                touchStartY = ev.getY();
            } else {
                this.currentHolder.captureBase();
                this.offsetY = 0F;
                this.offsetX = 0F;
            }
        }
        // The corner tile takes the neighbour X and the neighbour Y, filling the diagonal quadrant
        // left between the other three tiles.
        cornerHolder.moveImage(nxtX, nxtY);
    }

    // 背景层
    private static class BgImageHolder {
        private float baseX;
        private float baseY;
        private ImageView image; // 背景图

        BgImageHolder(Context context) {
            image = new ImageView(context);
            image.setImageResource(R.drawable.bg_index_effect_img);
            // FIT_XY stretches the drawable to the fixed tile size, so the tiles match exactly
            // when placed side by side.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        private float getBaseY() {
            return baseY;
        }

        private void captureBase() { // 捕捉当前图片的位置作为基准
            baseX = image.getX();
            baseY = image.getY();
        }

        private void resetBase() {
            baseY = baseX = 0F;
        }

        private void setBaseY(float baseY) {
            this.baseY = baseY;
        }

        private float getBaseX() {
            return baseX;
        }

        private void setBaseX(float baseX) {
            this.baseX = baseX;
        }

        private void moveImage(float offsetX, float offsetY) {
            image.setX(baseX + offsetX);
            image.setY(baseY + offsetY);
        }

        private ImageView getImage() {
            return image;
        }

        private void attachTo(ViewGroup viewGroup) {
            // A fixed size, not a parent-relative one, so each tile keeps 902 by 818 dp whatever
            // this view's size, and setX and setY do all positioning.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bgWidth, bgHeight);
            viewGroup.addView(image, lp);
        }
    }
}
