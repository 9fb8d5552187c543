/*
 * Shows a draggable floating window over other apps and routes taps on it to the playground
 * screen. Builder collects the icon source, start position and play type. The private constructor
 * creates a MatchingFloatView and the window layout params but adds nothing until show(), which
 * adds the view, attaches a DragTouchListener and starts the spin. hide() stops the animation and
 * removes the window, and the isShowing flag turns repeated show or hide calls into no-ops. The
 * drag and animator listeners write straight into layoutParams and call updateLayout, and a tap
 * comes back through onClick, which reports it and opens the playground route.
 */
package com.za.youth.ui.playground.widget.float_view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.profile.tracking.CastleEventReporter;

public class FloatViewManager extends BroadcastReceiver implements MatchingFloatView.MatchingListener {
    /**
     * Shared with DragTouchListener and the X/Y animator listeners, which set x and y directly
     * before calling updateLayout.
     */
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    MatchingFloatView floatView;

    /**
     * Set before addView and cleared before removal, so the view is added once per show and
     * removed once per hide.
     */
    private boolean isShowing;

    /**
     * Kept after construction because show reads the icon source and onClick reads the game
     * fields.
     */
    private FloatViewManager.Builder builderConfig;

    private void createView() {
        floatView = new MatchingFloatView(builderConfig.context);
        floatView.setListener(this);
    }

    private void removeView() {
        // Removes synchronously; it is only reached through hide, after the isShowing check.
        windowManager.removeViewImmediate(this.floatView);
    }

    /**
     * Passes builder values plus the play type currently held by PlaygroundManager as route
     * extras, then navigates with the application context.
     */
    private void openPlayground(){
        com.alibaba.android.arouter.facade.Postcard routerPostcard = ZARouter.getInstance().getARouter("/playground/PlaygroundActivity");
        routerPostcard.withInt("source", builderConfig.playType);
        routerPostcard.withLong("gameId", builderConfig.gameId);
        routerPostcard.withString("gameTittle", builderConfig.gameTitle);
        routerPostcard.withString("gameIcon", builderConfig.source);
        routerPostcard.withInt("playType", PlaygroundManager.getInstance().getPlayType());
        routerPostcard.navigation(App.getAppContext());
    }

    private void showView() {
        // The flag is set before addView; the touch listener is attached after the view is in the
        // window, and the spin starts last.
        isShowing = true;
        windowManager.addView(floatView, layoutParams);
        setTouchListener(App.getInstance());
        floatView.startRotationAndLoadIcon(builderConfig.source);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void updateLayout() {
        // Frames or drags that arrive while the view is detached or not visible skip the call,
        // because WindowManager rejects updates for a view it does not hold. isAttachedToWindow
        // needs API 19, hence the annotation.
        if (floatView != null && layoutParams != null && floatView.isAttachedToWindow() && floatView.getVisibility() == View.VISIBLE) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    private FloatViewManager(FloatViewManager.Builder builder) {
        this.builderConfig = builder;
        // View and params are only prepared here; nothing appears on screen until show().
        createView();
        initLayoutParams();
    }

    public static FloatViewManager.Builder builder(Context context) {
        // The builder keeps the application context, not the context passed in.
        return new FloatViewManager.Builder(context.getApplicationContext());
    }

    public static final class Builder {
        Context context;
        /**
         * Both sizes default to WRAP_CONTENT, so the window takes the measured size of the
         * inflated layout.
         */
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Top-start gravity makes x and y offsets from the screen's top-left, which the drag and
         * snap arithmetic in DragTouchListener assumes.
         */
        int defaultGravity = Gravity.TOP | Gravity.START;
        String source;
        int gravity;
        int x;
        int y;
        int playType;
        String gameTitle;
        long gameId;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        public FloatViewManager build() {
            return new FloatViewManager(this);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(Context context) {
        // Slop is scaled for the screen density, so the tap-versus-drag threshold matches the
        // platform's.
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatView.setOnTouchListener(new DragTouchListener(this, touchSlop, context));
    }

    private void initLayoutParams() {
        windowManager = (WindowManager) builderConfig.context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.packageName = builderConfig.context.getPackageName();
        this.layoutParams.width = builderConfig.width;
        this.layoutParams.height = builderConfig.height;
        // NOT_FOCUSABLE keeps keys and input with the app underneath, NOT_TOUCH_MODAL lets touches
        // outside the window reach what lies behind it, and LAYOUT_NO_LIMITS allows the negative
        // or off-screen positions a drag can produce before the snap.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; earlier
        // versions use TYPE_SYSTEM_ALERT. Both need the overlay permission.
        this.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // RGBA_8888 keeps per-pixel transparency, so only the drawn widget covers the screen.
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.gravity = builderConfig.defaultGravity;
        this.layoutParams.x = builderConfig.x;
        this.layoutParams.y = builderConfig.y;
    }

    public void show() {
        // A second show while visible does nothing, which avoids adding the same view twice.
        if (isShowing) return;
        showView();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void updatePosition(int x, int y) {
        // Unlike the builder's x and y, values passed here while the view is detached are dropped
        // and not kept for the next show.
        if (floatView != null && layoutParams != null && floatView.isAttachedToWindow() && floatView.getVisibility() == View.VISIBLE) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    public void hide() {
        if (!isShowing)
            return;

        isShowing = false;
        // The spin is stopped before removal so the animator does not keep running on a removed
        // view.
        floatView.stopAnimation();
        removeView();
    }


    @Override
    public void onClick() {
        // The click is reported with the title currently held by PlaygroundManager before
        // navigation starts.
        CastleEventReporter.reportMatchFloatClick(PlaygroundManager.getInstance().getTitle());
        openPlayground();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The receive callback only notifies the analytics agent.
        VdsAgent.onBroadcastReceiver(this, context, intent);
    }
}
