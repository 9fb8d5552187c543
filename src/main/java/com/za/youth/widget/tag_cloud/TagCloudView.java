/*
 * Displays the adapter's tag views as a 3D sphere that rotates inside a FrameLayout. A main-looper
 * Handler runs this view's run every 15 ms while attached. In mode 1, run first adjusts the
 * velocities. Unless a finger is down or the mode is 0, run then feeds the velocities to TagSphere
 * as rotation angles and lays the tags out again. layoutTags rebuilds the child list from the
 * sphere's ordered tags, scaling, tinting and centering each view on its projected point. With
 * manual scrolling on, drags and trackball motion set the velocities directly, and adapter changes
 * post a RefreshRunnable.
 */
package com.za.youth.widget.tag_cloud;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

import java.util.Iterator;

public class TagCloudView extends FrameLayout implements Runnable, TagAdapter.DataObserver {
    TagSphere sphere;
    TagAdapter adapter;
    /**
     * velocityX becomes the sphere's X-axis angle and follows vertical motion; velocityY becomes
     * the Y-axis angle and follows horizontal motion with its sign flipped.
     */
    float velocityX;
    float velocityY;
    /**
     * centerX and centerY offset every projected tag position in layoutTags; radius scales drag
     * distance into velocity in handleTouch.
     */
    float centerX;
    float centerY;
    float radius;
    OnTagClickListener tagClickListener;
    private OnAutoScrollListener autoScrollListener;
    private MarginLayoutParams layoutParams;
    /**
     * 0 stops rotation in run, 1 damps or nudges the velocities each tick, and any other nonzero
     * value rotates at a constant velocity.
     */
    public int autoScrollMode;
    private float downX;
    private float downY;
    /**
     * Multiplier applied to drag and trackball input when computing velocities.
     */
    private float scrollSpeed = 2.0F;
    float radiusPercent = 0.9F;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; run skips rotation while it is set.
     */
    private boolean touching;
    private boolean manualScroll;
    private Handler handler;
    private int screenSize;

    public int getAutoScrollMode() {
        return this.autoScrollMode;
    }


    private float scrollStep;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first means repeated attach calls never stack two tick loops.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this, 15L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler uses the main looper, so without this the tick loop would keep running and
        // holding the view after detach.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.manualScroll) {
            this.handleTouch(event);
        }

        // Touches are tracked here to rotate the sphere, but returning false still lets child tag
        // views receive the events, e.g. for clicks.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (this.layoutParams == null) {
            // Requires the parent's layout params to be MarginLayoutParams; they are cached on the
            // first measure.
            this.layoutParams = (MarginLayoutParams) this.getLayoutParams();
        }

        // Any mode other than EXACTLY uses the shorter screen side minus the horizontal margins,
        // e.g. 1080x1920 with 20 px margins gives 1040.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            measuredWidth = this.screenSize - this.layoutParams.leftMargin - this.layoutParams.rightMargin;
        }

        if (heightSpecMode != MeasureSpec.EXACTLY) {
            // Height also subtracts the left and right margins, so an unconstrained view comes out
            // square.
            measuredHeight = this.screenSize - this.layoutParams.leftMargin - this.layoutParams.rightMargin;
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
        // Spec 0 is UNSPECIFIED with size 0, so each tag view takes its own wanted size, which
        // layoutTags reads.
        this.measureChildren(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.manualScroll) {
            this.handleTouch(event);
        }

        // Always consumes the event so the later MOVE and UP events of the gesture keep arriving,
        // even with manual scrolling off.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (this.manualScroll) {
            float dx = event.getX();
            float dy = event.getY();
            // E.g. a trackball dy of 0.5 with scrollSpeed 2 gives velocityX 10; the sphere is
            // turned once right here, and the tick loop keeps applying the new velocity.
            this.velocityX = dy * this.scrollSpeed * 10.0F;
            this.velocityY = -dx * this.scrollSpeed * 10.0F;
            this.sphere.setAngleX(this.velocityX);
            this.sphere.setAngleY(this.velocityY);
            this.sphere.refresh();
            this.layoutTags();
        }

        return true;
    }

    @Override
    public void run() {
        // Mode 1: a speed above 0.2 loses 10% per tick (1.0, 0.9, 0.81, ...), and a speed below
        // 0.1 gets 0.1 added, so -0.05 becomes 0.05 and then 0.15. Speeds in between stay as they
        // are, which leaves a slow spin.
        if (!this.touching && this.autoScrollMode != 0) {
            if (this.autoScrollMode == 1) {
                if (Math.abs(this.velocityX) > 0.2F) {
                    this.velocityX -= 0.1F * this.velocityX;
                } else if (Math.abs(this.velocityX) < 0.1F) {
                    this.velocityX += 0.1F;
                }

                if (Math.abs(this.velocityY) > 0.2F) {
                    this.velocityY -= 0.1F * this.velocityY;
                } else if (Math.abs(this.velocityY) < 0.1F) {
                    this.velocityY += 0.1F;
                }
            }

            this.rotateTags();
        }

        // Re-posted on every tick, even while touching or in mode 0, so the loop stops only when
        // the handler is cleared.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this, 15L);
    }

    /**
     * The adapter must not be null; this view is registered as its observer and a refresh is
     * posted at once.
     */
    public final void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setDataObserver(this);
        this.onDataChanged();
    }

    public void setAutoScrollMode(int mode) {
        this.autoScrollMode = mode;
    }

    public void setManualScroll(boolean manualScroll) {
        this.manualScroll = manualScroll;
    }

    public void setOnAutoScrollListener(OnAutoScrollListener listener) {
        this.autoScrollListener = listener;
        // Reports the current velocities to the new listener right away.
        this.notifyAutoScroll();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setRadiusPercent(float radiusPercent) {
        // Both 0 and 1 are accepted; values outside the range throw, and an accepted value posts a
        // refresh.
        if (!(radiusPercent > 1.0F) && !(radiusPercent < 0.0F)) {
            this.radiusPercent = radiusPercent;
            this.onDataChanged();
        } else {
            throw new IllegalArgumentException("percent value not in range 0 to 1");
        }
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        // E.g. speed 2 gives 2 / 15 ≈ 0.133, which is raised to the 0.3 floor.
        this.scrollStep = this.scrollSpeed * 1.0F / 15.0F;
        if (this.scrollStep < 0.3F) {
            this.scrollStep = 0.3F;
        }

    }

    private void notifyAutoScroll() {
        if (this.autoScrollListener != null) {
            OnAutoScrollListener listener = this.autoScrollListener;
            // Arguments are -velocityY first, then velocityX, which follow horizontal and vertical
            // drag direction respectively.
            listener.onAutoScroll(true, -this.velocityY, this.velocityX);
        }

    }

    private void scheduleRefresh() {
        // Posted with zero delay, so the refresh runs in a later main-thread message rather than
        // inside the caller.
        this.postDelayed(new RefreshRunnable(this), 0L);
    }

    private void rotateTags() {
        if (this.sphere != null) {
            this.sphere.setAngleX(this.velocityX);
            this.sphere.setAngleY(this.velocityY);
            this.sphere.refresh();
            this.layoutTags();
        }

    }

    /**
     * Children are rebuilt on each call in the sphere's order, which is by ascending scale, so
     * nearer, larger tags are added later and drawn over farther ones.
     */
    final void layoutTags() {
        this.removeAllViews();
        Iterator iterator = this.sphere.getTags().iterator();

        while (iterator.hasNext()) {
            final TagItem item = (TagItem) iterator.next();
            View child = item.getView();
            // The adapter tints the view with the item's color and depth alpha before it is
            // placed.
            this.adapter.bindView(child, item.getColor(), item.getAlpha());
            child.setScaleX(item.getScale());
            child.setScaleY(item.getScale());
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Views not yet measured fall back to 47 by 78 dp so that centering still has a size.
            if (w == 0) {
                w = DimensionUtils.dpToPx(this.getContext(), 47.0F);
            }

            if (h == 0) {
                h = DimensionUtils.dpToPx(this.getContext(), 78.0F);
            }

            // Centers the view on the projected point using the unscaled size, e.g. centerX 500,
            // projectedX 100 and width 120 give x 540; integer halving drops the odd pixel.
            float x = this.centerX + item.getProjectedX() - (float) (w / 2);
            float y = this.centerY + item.getProjectedY() - (float) (h / 2);
            item.setAnchor(x, y);
            // The item's view is the same object as child, so the setX and setY calls below move
            // the added view.
            this.addView(item.getView());

            child.setX(x);
            child.setY(y);
        }

    }

    /**
     * Clears pending ticks before restarting, so only one stays queued.
     */
    public void startAutoScroll() {
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this, 15);
    }

    /**
     * Pauses rotation until startAutoScroll, a touch release or a new attach posts a tick again.
     */
    public void stopAutoScroll() {
        this.handler.removeCallbacksAndMessages(null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setFocusableInTouchMode(true);
        // Adapter, handler and sphere exist before attributes are read, since setRadiusPercent
        // below posts a refresh through onDataChanged.
        this.adapter = new EmptyTagAdapter();
        // Main-looper handler, so every tick and layout pass runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.sphere = new TagSphere();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView);

            // The attribute must be present and numeric, or valueOf throws.
            this.autoScrollMode = Integer.valueOf(typedArray.getString(R.styleable.TagCloudView_tagAutoScrollMode));
            this.setManualScroll(typedArray.getBoolean(R.styleable.TagCloudView_tagManualScroll, true));
            this.velocityX = typedArray.getFloat(R.styleable.TagCloudView_tagVelocityX, 0.5F);
            this.velocityY = typedArray.getFloat(R.styleable.TagCloudView_tagVelocityY, 0.5F);
            this.setRadiusPercent(typedArray.getFloat(R.styleable.TagCloudView_tagRadiusPercent, this.radiusPercent));
            // Through setScrollSpeed this also recomputes scrollStep; without attributes
            // scrollStep keeps the constructor's 0.2.
            this.setScrollSpeed(typedArray.getFloat(R.styleable.TagCloudView_tagScrollSpeed, 2.0F));
            typedArray.recycle();
        }

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            wm.getDefaultDisplay().getSize(point);
        } else {
            point.x = wm.getDefaultDisplay().getWidth();
            point.y = wm.getDefaultDisplay().getHeight();
        }

        int width = point.x;
        int height = point.y;
        // screenSize is the shorter display side, used by onMeasure for any dimension not fixed
        // exactly.
        this.screenSize = height < width ? height : width;
    }

    public TagCloudView(Context context) {
        super(context);
        this.touching = false;
        // scrollStep gets its default before init, whose setScrollSpeed may replace it.
        this.scrollStep = 0.2F;
        this.init(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touching = false;
        this.scrollStep = 0.2F;
        this.init(context, attrs);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touching = false;
        this.scrollStep = 0.2F;
        this.init(context, attrs);
    }

    /**
     * Leaves views that already have a click listener alone and attaches nothing while no tag
     * click listener is set; the index is captured when the listener is attached.
     */
    void setupTagClick(View tagView, int index) {
        if (!tagView.hasOnClickListeners()) {
            if (this.tagClickListener == null) {
                return;
            }

            tagView.setOnClickListener(new TagViewClickListener(this, index));
        }
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            // 0 is ACTION_DOWN: records the start point, stops the tick loop and tells the
            // auto-scroll listener that auto scrolling has stopped.
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                this.touching = true;
                this.handler.removeCallbacksAndMessages(null);
                if (this.autoScrollListener != null) {
                    this.autoScrollListener.onAutoScroll(false, 0.0F, 0.0F);
                }
                break;
            // ACTION_UP and ACTION_CANCEL restart the tick loop and report the velocities left by
            // the drag.
            case 1:
            case 3:
                this.touching = false;
                this.notifyAutoScroll();
                this.handler.removeCallbacksAndMessages(null);
                this.handler.postDelayed(this, 15L);
                break;
            // ACTION_MOVE turns the distance since the last handled point into velocities and
            // rotates at once.
            case 2:
                float offsetX = event.getX() - this.downX;
                float offsetY = event.getY() - this.downY;
                if (TagCloudView.this.hasMovement(offsetX, offsetY)) {
                    // E.g. offsetY 30, radius 300 and scrollSpeed 2 give velocityX 30 / 300 * 2 *
                    // 0.8 = 0.16.
                    this.velocityX = offsetY / this.radius * this.scrollSpeed * 0.8F;
                    this.velocityY = -offsetX / this.radius * this.scrollSpeed * 0.8F;
                    this.rotateTags();
                    // Resetting the start point makes the next move measure only new distance;
                    // moves skipped by hasMovement keep accumulating from the old point.
                    this.downX = event.getX();
                    this.downY = event.getY();
                }
        }

    }

    @Override
    public void onDataChanged() {
        this.scheduleRefresh();
    }

    private boolean hasMovement(float offsetX, float offsetY) {
        // Both offsets must be nonzero, so a purely horizontal or vertical move is not handled
        // until the other axis also changes.
        return offsetX != 0.0F && offsetY != 0.0F;
    }

    public interface OnTagClickListener {
        void onTagClick(ViewGroup parent, View view, int position);
    }

    public interface OnAutoScrollListener {
        void onAutoScroll(boolean autoScrolling, float velocityX, float velocityY);
    }
}
