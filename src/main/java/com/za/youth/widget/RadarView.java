/*
 * Draws an animated radar scan: a faint two-colour halo filling the circle, a stronger glow around
 * the centre, expanding translucent circles, a rotating sweep gradient, then a white disc, the
 * avatar bitmap if one is set, and two lines of text under the circle. While animating, each
 * onDraw advances the accumulated angle, adds, grows and removes circles, and calls invalidate to
 * schedule the next frame. When the accumulated angle passes the current threshold, the scan stops
 * and the RadarListener, if set, gets onFinish. Construction reads optional XML attributes, builds
 * the paints and requests the current user's avatar with a RadarAvatarCallback that is handed this
 * view. Gradients are created on their first draw from that frame's centre and radius and are then
 * reused.
 */
package com.za.youth.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public final class RadarView extends View {
    /**
     * This is the only instance, since Helper's constructor is private; RadarView can call
     * Helper's private methods because Helper is nested in it.
     */
    public static final Helper helper = new Helper();

    public interface RadarListener {
        void onFinish();
    }

    /**
     * This colours the sweep only; the radarColor attribute replaces it, with defaultColor as the
     * fallback.
     */
    private int color = Color.parseColor("#91D7F4");

    // 扫描线颜色透明度
    private static final int[] SWEEP_ALPHA = new int[]{96, 48, 16, 0};
    /**
     * Positions for the five sweep colours: alpha 96 at the leading edge fades through 48 and 16
     * to 0 by 0.4 of a turn, so the visible tail spans 144° and the rest of the circle is
     * transparent.
     */
    private static final float[] STOP_SCALE = new float[]{0f, 0.1f, 0.25f, 0.4f, 1.0f};

    /**
     * Holds a whole number of dp from radarIconSize (20 if unset) until readAttributes converts it
     * to pixels; with the one-argument constructor readAttributes does not run and it stays 0.
     */
    int iconSize; // 扫描圆心中头像的尺寸
    /**
     * This is sweptAngle wrapped into 0..360; it sets the sweep rotation and decides when
     * addRaindrop spawns.
     */
    private float angle; // 当前扫描角度
    /**
     * Seconds per turn at 60 frames per second, because onDraw turns 360 / rotateSpeed / 60
     * degrees per frame: 3 gives 2° a frame and 180 frames a turn.
     */
    private final float defaultSpeed = 3; // 默认展示转数(秒)

    // 雷达线绑定雨滴
    private static final class Raindrop {
        private int x;
        private int y;
        private float r; // 当前半径
        /**
         * Alpha starts opaque and nothing here lowers it, so only the radius test in
         * removeDeadRaindrops removes a drop.
         */
        private float alpha = 255f;

        public Raindrop(int x, int y, float startR) {
            this.x = x;
            this.y = y;
            this.r = startR;
        }

        public final void setRadius(float radius) {
            r = radius;
        }

        public final float getRadius() {
            return r;
        }

        public final int getX() {
            return x;
        }

        public final int getY() {
            return y;
        }

        public final float getAlpha() {
            return alpha;
        }
    }

    /**
     * Shared by drawHalo, drawGlow and drawBackground; the first two set their shader every frame
     * because drawBackground clears it and sets white.
     */
    private Paint bgPaint;

    private Paint sweepPaint;
    private Paint raindropPaint;
    private Paint textPaint;

    private LinearGradient bgGradient; // 背景光圈渐变
    private LinearGradient ringGradient; // 白色圆环下面的渐变

    /**
     * Set by startAnimation or restartAnimation and cleared by stopAnimation; onDraw draws the
     * scan and calls invalidate only while it is true.
     */
    private boolean animating; // 是否需要动画
    private final int defaultColor = Color.parseColor("#91D7F4");
    /**
     * Caps the number of live circles and comes from radarMaxRaindrops; a value of 0 or less means
     * none are ever added.
     */
    private int maxRaindrops = 2; // 最多画圆个数
    private RadarListener listener;

    /**
     * Drawn centred over the white disc when not null; nothing in this class assigns it.
     */
    Bitmap avatar;

    /**
     * 旋转速度
     */
    private float rotateSpeed = defaultSpeed;
    /**
     * Seconds for a circle to grow from 0 to the view radius: it grows radius / 60 / dropSpeed
     * each frame, so radius 300 px and speed 3 give about 1.67 px a frame and 180 frames.
     */
    private float dropSpeed = defaultSpeed;
    private final ArrayList<Raindrop> raindrops = new ArrayList<>();

    /**
     * This constructor skips readAttributes, so speeds and colour keep their defaults and iconSize
     * stays 0 px.
     */
    public RadarView(Context context) {
        super(context);
        initPaints();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * iconSize is read in dp and converted below.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Missing attributes keep the field values already set; zero or negative speeds become
        // defaultSpeed, so radarRotateSpeed 0 gives 3 and a 0 never reaches the divisions in
        // onDraw and drawRaindrops.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
            color = ta.getColor(R.styleable.RadarView_radarColor, defaultColor);
            maxRaindrops = ta.getInt(R.styleable.RadarView_radarMaxRaindrops, maxRaindrops);
            iconSize = ta.getInt(R.styleable.RadarView_radarIconSize, 20);
            float speed = ta.getFloat(R.styleable.RadarView_radarRotateSpeed, rotateSpeed);
            rotateSpeed = speed <= 0 ? defaultSpeed : speed;
            speed = ta.getFloat(R.styleable.RadarView_radarDropSpeed, dropSpeed);
            dropSpeed = speed <= 0 ? defaultSpeed : speed;
            ta.recycle();
        }
        iconSize = DimensionUtils.dpToPx(context, iconSize);
    }

    /**
     * Scales so the shorter edge equals edgeLength, keeping the aspect ratio, then cuts the centre
     * square; src comes back unchanged unless both edges exceed edgeLength. For 400×300 and 100,
     * longerEdge is 100 * 400 / 300 = 133, the scaled bitmap is 133×100 and the square starts at x
     * 16, y 0.
     */
    public Bitmap cropSquare(Bitmap src, int edgeLength) {
        if (src == null || edgeLength <= 0) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();

        if (width > edgeLength && height > edgeLength) {
            // 压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(width, height) / Math.min(width, height);
            int scaledWidth = width > height ? longerEdge : edgeLength;
            int scaledHeight = width > height ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            // 从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                Bitmap result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // createBitmap can hand back the scaled bitmap itself, and recycling that would
                // destroy the result.
                if (result != scaledBitmap) {
                    scaledBitmap.recycle();
                }
                src = result;
            } catch (Exception e) {
                return null;
            }
        }
        return src;
    }

    public void setRadarListener(@NonNull RadarListener listener) {
        this.listener = listener;
        startAnimation();
    }

    // 停止扫描动画
    public void stopAnimation() {
        // Nothing is redrawn here: a frame already scheduled draws without the scan, stops calling
        // invalidate and does not call onFinish.
        if (animating) {
            animating = false;
            raindrops.clear();
        }
    }

    // 开始扫描动画
    public void startAnimation() {
        // sweptAngle is not reset, so after a stop the scan resumes from the angle reached and
        // runs to the next threshold, 160° after the first stop.
        if (!animating) {
            animating = true;
            invalidate();
        }
    }

    /**
     * Runs from every constructor, after readAttributes where that is called; the avatar request
     * loads the current user's avatar URL passed through ImageUrls.toWebp, with progressive
     * rendering.
     */
    private void initPaints() {
        raindropPaint = new Paint();
        raindropPaint.setStyle(Paint.Style.FILL);
        raindropPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#ff42475c"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 16.0F));
        textPaint.setAntiAlias(true);

        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(getContext());
        request.load(ImageUrls.toWebp(UserInfoManager.getInstance().getUser().avatarURL));
        request.progressiveRendering();
        request.into(new RadarAvatarCallback(this));
    }

    /**
     * The width is used as the diameter, so a taller bitmap keeps only its top square and a
     * shorter one leaves the bottom of the circle empty; the opaque disc is drawn first, then
     * SRC_IN keeps bitmap pixels only inside it.
     */
    Bitmap cropCircle(Bitmap bitmap) {
        int diameter = bitmap.getWidth();// 直径以宽度为基准
        Log.i("rade6", "bitmap width:" + diameter + "   " + bitmap.getHeight());

        float cx = diameter / 2f;
        float cy = diameter / 2f;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 绘制圆形图片
        Bitmap circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
        // 绘制图片到圆形中
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content size unless a spec is EXACTLY: 200dp wide, and 200dp plus 120dp high, as the
        // circle is centred and the two text lines onDraw puts under it reach 60dp below it.
        final int defaultWidth = helper.dpToPx(getContext(), 200);
        // 测量宽度
        final int width = measureWidth(widthMeasureSpec, defaultWidth);
        // 测量高度
        final int height = measureHeight(heightMeasureSpec, defaultWidth + helper.dpToPx(getContext(), 120));

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {

        // 画圆的大小
        int radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() -
                getPaddingTop() - getPaddingBottom()) / 2;
        // With the 200×320 dp default size and no padding, the radius is 100 dp and the centre
        // sits 160 dp down.
        int cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

        // 画背景光晕层
        drawHalo(canvas, cx, cy, radius);

        // 画中间光圈
        drawGlow(cx, cy, canvas);

        if (animating) {
            // drawSweep rotates the canvas; restore undoes that so everything drawn later stays
            // upright.
            canvas.save();

            // Drops are drawn before the rotation, so they stay in place while the sweep turns
            // over them.
            drawRaindrops(canvas, cx, cy, radius);
            drawSweep(canvas, cx, cy, radius);

            // With rotateSpeed 3 this adds 2° a frame; sweptAngle keeps growing for the stop test
            // while angle wraps for drawing.
            sweptAngle += 360 / rotateSpeed / 60;
            angle = sweptAngle % 360;

            canvas.restore();
        }

        // This comes after the scan layers so the white disc, avatar and text cover the sweep.
        drawBackground(canvas, cx, cy);
        if (avatar != null) {
            canvas.drawBitmap(avatar,
                    cx - avatar.getWidth() / 2,
                    cy - avatar.getHeight() / 2,
                    sweepPaint);
        }

        canvas.drawText("正在根据你的择偶要求", cx, cy + radius + DimensionUtils.dpToPx(getContext(), 30), textPaint);
        canvas.drawText("搜寻匹配的人", cx, cy + radius + DimensionUtils.dpToPx(getContext(), 55), textPaint);

        // Stops once the total swept angle passes cycleAngle * cycleCount, so 80° first, then
        // 160°, and so on. onFinish is called once, on the frame that stops the scan.
        boolean finished = false;
        // At 2° a frame, the first stop comes on the 41st frame, when sweptAngle reaches 82.
        if (animating && sweptAngle > cycleAngle * cycleCount) {
            stopAnimation();
            cycleCount++;
            finished = true;
        }

        // This invalidate drives each next frame; without it the scan would freeze after one draw.
        if (animating) {
            invalidate();
        } else if (finished && listener != null) {
            listener.onFinish();
        }
    }

    private void drawHalo(Canvas canvas, int cx, int cy, int radius) {
        if (bgGradient == null) {
            bgGradient = new LinearGradient(cx - radius, cy, cx + radius, cy,
                    new int[]{helper.withAlpha(Color.parseColor("#FF5694"), 10),
                            helper.withAlpha(Color.parseColor("#7A00FF"), 10)},
                    new float[]{0f, 1f},
                    Shader.TileMode.CLAMP);
        }
        bgPaint.setShader(bgGradient);
        canvas.drawCircle(cx, cy, radius, bgPaint);
    }


    /**
     * The glow reaches 18 dp past the icon edge, so a 20 dp icon gives a 28 dp radius; it uses the
     * halo colours at alpha 70 instead of 10.
     */
    private void drawGlow(int cx, int cy, Canvas canvas) {
        final int shadowRadius = iconSize / 2 + DimensionUtils.dpToPx(getContext(), 18);

        if (ringGradient == null) {
            ringGradient = new LinearGradient(cx - shadowRadius, cy, cx + shadowRadius, cy,
                    new int[]{helper.withAlpha(Color.parseColor("#FF5694"), 70),
                            helper.withAlpha(Color.parseColor("#7A00FF"), 70)},
                    new float[]{0f, 1f},
                    Shader.TileMode.CLAMP);
        }
        bgPaint.setShader(ringGradient);
        canvas.drawCircle(cx, cy, shadowRadius, bgPaint);
    }

    /**
     * The scan stops once sweptAngle passes cycleAngle times cycleCount.
     */
    private final int cycleAngle = 80;
    private int cycleCount = 1;
    private float sweptAngle; // 累计扫描角度

    /**
     * A drop is added only when the whole-degree angle is a multiple of 90 or 135. At 2° a frame,
     * angle takes only even values, so drops spawn at 0, 90, 180 and 270 but never at 135. Below
     * 1° a frame, several frames share one degree and each may add a drop up to the cap.
     */
    private void addRaindrop(int cx, int cy) {
        if (raindrops.size() < maxRaindrops && (
                ((int) angle % 90 == 0) || ((int) angle % 135 == 0)
        )) {
            raindrops.add(new Raindrop(cx, cy, 0));
        }
    }

    /**
     * Unlike startAnimation, this sets the flag and redraws even when the scan is already running;
     * sweptAngle is kept.
     */
    public void restartAnimation() {
        animating = true;
        invalidate();
    }

    /**
     * Each drop is drawn at its current radius and then grown, so a new drop first draws with
     * radius 0.
     */
    private void drawRaindrops(Canvas canvas, int cx, int cy, int radius) {
        addRaindrop(cx, cy);
        if (raindropPaint.getShader() == null) {
            raindropPaint.setShader(new LinearGradient(cx - radius, cy, cx + radius, cy,
                    new int[]{helper.withAlpha(Color.parseColor("#FF5694"), 25),
                            helper.withAlpha(Color.parseColor("#7A00FF"), 25)},
                    new float[]{0f, 1f},
                    Shader.TileMode.CLAMP));
        }
        for (Raindrop drop : raindrops) {
            canvas.drawCircle(drop.getX(), drop.getY(), drop.getRadius(), raindropPaint);
            drop.setRadius(drop.getRadius() + 1f * radius / 60 / dropSpeed);
        }
        removeDeadRaindrops(radius);
    }

    private void drawSweep(Canvas canvas, int cx, int cy, int radius) {
        if (sweepPaint.getShader() == null) {
            sweepPaint.setShader(new SweepGradient(cx, cy,
                    new int[]{
                            helper.withAlpha(color, SWEEP_ALPHA[0]),
                            helper.withAlpha(color, SWEEP_ALPHA[1]),
                            helper.withAlpha(color, SWEEP_ALPHA[2]),
                            helper.withAlpha(color, SWEEP_ALPHA[3]),
                            0
                    },
                    STOP_SCALE));
        }
        // SweepGradient starts on the positive x axis; turning by -90 puts its leading edge at 12
        // o'clock, and subtracting angle moves it counter-clockwise as angle grows, with the
        // fading tail trailing behind.
        canvas.rotate(-90 - angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, sweepPaint);
    }

    // 背景
    private void drawBackground(Canvas canvas, int cx, int cy) {
        // The shared paint is reset to plain white, and the disc is 3 dp larger in radius than
        // half the icon, leaving a white rim around the avatar.
        bgPaint.setColor(Color.parseColor("#ffffffff"));
        bgPaint.setShader(null);

        canvas.drawCircle(cx, cy,
                iconSize / 2 + DimensionUtils.dpToPx(getContext(), 3),
                bgPaint);
    }


    /**
     * Removing through the iterator allows deletion while looping; a drop goes once it reaches the
     * view radius.
     */
    private void removeDeadRaindrops(int radius) {
        for (Iterator<Raindrop> iterator = raindrops.iterator(); iterator.hasNext(); ) {
            Raindrop raindrop = iterator.next();
            if (raindrop.getRadius() >= radius || raindrop.getAlpha() < 0) {
                iterator.remove();
            }
        }
    }

    /**
     * EXACTLY uses the spec size; otherwise the size is content plus vertical padding, capped by
     * the spec under AT_MOST and never below the suggested minimum, so 320 dp content under
     * AT_MOST 300 dp gives 300 dp.
     */
    private int measureHeight(int measureSpec, int curSize) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        int size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = curSize + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return Math.max(size, getSuggestedMinimumHeight());
    }

    private int measureWidth(int measureSpec, int curSize) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        int size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = curSize + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return Math.max(size, getSuggestedMinimumWidth());
    }


    public static final class Helper {

        private Helper() {
        }

        /**
         * The cast truncates: 3 dp at density 2.625 is 7.875 and becomes 7 px.
         */
        private int dpToPx(Context context, float dpValue) {
            Resources r = context.getResources();
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
        }

        /**
         * Keeps the RGB of color and replaces its alpha, which should be 0 to 255.
         */
        private int withAlpha(int color, int alpha) {
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }

    }

}
