/*
 * Hosts a full-screen game view supplied by the GameManager singleton and swaps overlays around
 * its lifecycle. attachActivity must be called first: it initialises the manager with the
 * activity, registers this window for game callbacks, creates the content frame and starts the
 * game behind a preload overlay. The manager's callbacks then insert the game view, remove the
 * preload on start, add an exit image on exit, and pass failures to the ErrorListener.
 */
package com.za.youth.ui.profile.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.DimensionUtils;

public class FullScreenGameWindow extends FrameLayout implements GameManager.GameViewListener {

    private ErrorListener listener;

    /**
     * 根容器，所有的东西添加到根容器之后
     */
    FrameLayout contentLayout;

    private FullScreenPreloadLayout preloadLayout;
    private FarmExitLayout exitLayout;

    private GameManager manager;
    private Activity activity;

    public static interface ErrorListener {
        void onError();
    }

    public FullScreenGameWindow(@NonNull Context context) {
        this(context, null);
    }

    public FullScreenGameWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenGameWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // Calling attachActivity again re-initialises the manager and adds a second content frame
        // on top of the first.
        manager = GameManager.getInstance();
        manager.init(activity);
        manager.setViewListener(this);

        contentLayout = new FrameLayout(getContext());
        addView(contentLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setupFarm();
    }


    /**
     * 显示预加载界面并启动游戏
     */
    private void setupFarm() {
        // Clears an exit image left by a previous run before the new preload is shown.
        removeExitLayout();

        preloadLayout = new FullScreenPreloadLayout(getContext());
        preloadLayout.showPreload(getContext(), manager.getGameMode());
        contentLayout.addView(preloadLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The preload is already in the frame when startGame is called, so it covers the area
        // until onGameStart removes it.
        manager.startGame();
    }

    @Override
    public void onGameDestroy() {

    }

    @Override
    public void onGameViewReady(View view) {
        // A null view counts as a failure and is reported through the ErrorListener, if one is
        // set.
        if (view == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // With no attached activity the view is not added.
        if (activity != null) {
            if (activity instanceof MainActivity || activity instanceof ProfileActivity) {
                final int videoHeight = getFarmHeight();
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoHeight));

                // Index 0 places the game beneath the preload and exit overlays in the frame, so
                // those stay on top.
                contentLayout.addView(view, 0);
            } else {
                // 其他页面延后添加游戏视图
                contentLayout.post(new GameWindowAddViewTask(this, view));
            }
        }
    }

    /**
     * The screen height minus a 49dp strip, also minus the navigation bar height when the keyboard
     * is shown. For example, a 2340px screen at density 3 without the keyboard gives 2340 - 147 =
     * 2193px.
     */
    private int getFarmHeight() {
        int videoHeight;
        if (AppUtils.isKeyboardShown(activity)) {
            videoHeight = DimensionUtils.getRealScreenHeight(App.getInstance()) - DimensionUtils.getNavigationBarHeight(App.getInstance()) - DimensionUtils.dpToPx(App.getInstance(), 49);
        } else {
            videoHeight = DimensionUtils.getRealScreenHeight(App.getInstance()) - DimensionUtils.dpToPx(App.getInstance(), 49);
        }
        return videoHeight;
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGameExit() {
        // The exit image is added only on MainActivity or ProfileActivity, at the same height as
        // the game view.
        if (activity != null && (activity instanceof MainActivity || activity instanceof ProfileActivity)) {
            exitLayout = new FarmExitLayout(getContext());
            exitLayout.addExitImage(getContext());
            final int videoHeight = getFarmHeight();
            contentLayout.addView(exitLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoHeight));
        }
    }

    @Override
    public void onGameError() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onGameStart() {
        // Removing the preload once the game starts reveals the game view beneath it.
        if (preloadLayout != null) {
            contentLayout.removeView(preloadLayout);
        }
    }

    public void removeExitLayout() {
        if (exitLayout != null) {
            contentLayout.removeView(exitLayout);
        }
    }


}
