/*
 * Drives auto-play for video items in a RecyclerView through the shared VideoPlayerManager
 * singleton. When a scroll settles, the scroll listener calls onScrollIdle. A subclass's
 * collectVisibleItems then rebuilds playlist, and startPlayback plays entry 0 through playCurrent.
 * When the manager finishes a video, it calls the attached listener, which calls playNext to
 * advance, wrap around or stop. The helper keeps its own loop flag and clears the one in the
 * options it hands to the manager, so each video ends on its own and the helper chooses what plays
 * next.
 */
package com.za.youth.ui.short_video.autoplay;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.ui.moments.widget.VideoPlayerHost;
import com.za.youth.ui.moments.widget.VideoPlayerView;
import com.za.youth.ui.short_video.metadata.VideoMetadata;
import com.za.youth.ui.short_video.widget.VideoListener;
import com.talreren.base.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 视频列表自动播放辅助类
 */
public abstract class AutoPlayHelper<LayoutManager extends RecyclerView.LayoutManager> {

    /**
     * RecyclerView，它的每个Item应该包含一个VideoView
     */
    protected RecyclerView recyclerView;
    /**
     * 区分当前播放的VideoView
     */
    protected int currentIndex = -1;
    /**
     * 播放列表
     */
    protected ArrayList<VideoPlayerHost> playlist;
    /**
     * 可被加入播放列表的对象集合
     */
    protected ArrayList<VideoPlayerHost> candidates;
    /**
     * 播放器选项
     */
    protected VideoPlayerManager.PlayerOptions options;
    /**
     * RecyclerView布局管理器
     */
    protected LayoutManager layoutManager;
    /**
     * Relays the manager's completion and error callbacks into playNext and handleError, but only
     * once attachCallback has installed it on the manager.
     */
    private VideoListener listener;
    /**
     * 默认滚动监听
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * 是否暂停播放
     */
    protected boolean paused = true;
    /**
     * Looping over the whole playlist, taken from the options passed in; the copy inside those
     * options is then forced to false.
     */
    protected boolean loop = true;

    /**
     * applyOptions must run before bindRecyclerView, because bindRecyclerView clears playlist,
     * which applyOptions creates; both listeners must exist before the scroll listener is
     * registered.
     */
    public AutoPlayHelper(RecyclerView recyclerView, LayoutManager layoutManager, VideoPlayerManager.PlayerOptions playerOptions) {
        this.listener = new PlaybackCallbackAdapter(this);
        this.scrollListener = new AutoPlayScrollListener(this);
        applyOptions(playerOptions);
        bindRecyclerView(recyclerView, layoutManager);
    }

    private void applyOptions(VideoPlayerManager.PlayerOptions options) {
        this.playlist = new ArrayList<>();
        this.candidates = new ArrayList<>();
        if (options == null) {
            this.options = createDefaultOptions();
        } else {
            this.loop = options.loop;
            this.options = options;
            // With this false, the manager's onCompletion does not seek back on its own; the loop
            // value moved into this helper decides instead.
            this.options.loop = false;
        }
    }

    /**
     * Always restarts from entry 0 and clears paused; if entry 0 is already the manager's current
     * video and is playing, play returns without restarting it.
     */
    protected void startPlayback() {
        if (playlist.isEmpty()) {
            return;
        }
        paused = false;
        currentIndex = 0;
        playCurrent();
    }

    /**
     * 播放列表中的下一个Item
     */
    public void playNext() {
        if (playlist.isEmpty()) {
            return;
        }
        // Example with three entries at index 2: looping wraps to 0 and plays it, otherwise
        // stopCurrent ends playback. With one entry and looping, the index goes to 1 and back to
        // 0, and since the manager is then in the completed state, the same video starts again.
        if (loop) {
            currentIndex++;
            if (currentIndex >= playlist.size()) {
                currentIndex = 0;
            }
            playCurrent();
        } else {
            if (currentIndex + 1 < playlist.size()) {
                currentIndex++;
                playCurrent();
            } else {
                stopCurrent();
            }
        }
    }

    /**
     * 创建默认的播放选项
     */
    protected VideoPlayerManager.PlayerOptions createDefaultOptions() {
        // The default options keep the manager's loop false, so looping lives only in this field.
        loop = true;
        return new VideoPlayerManager.PlayerOptions(
                false,
                false,
                true,
                false
        );
    }

    /**
     * 移除Callback
     */
    public void detachCallback() {
        VideoListener callback = VideoPlayerManager.getInstance().getListener();
        // Clears the manager's listener only when it is this helper's own, so a listener attached
        // later by another helper stays in place.
        if (callback != null && callback == listener) {
            VideoPlayerManager.getInstance().setListener((VideoListener) null);
        }
    }

    /**
     * 挂载Callback
     */
    public void attachCallback() {
        VideoPlayerManager.getInstance().setListener(listener);
    }

    public void release() {
        // Detaching and unregistering happen only while a RecyclerView is bound; the playlist is
        // cleared either way.
        if (recyclerView != null) {
            detachCallback();
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        if (playlist != null && !playlist.isEmpty()) {
            playlist.clear();
        }
        layoutManager = null;
        currentIndex = 0;
    }

    public void handleError(int errCode) {
        // Code 1 is what VideoPlayerManager itself reports when setting the data source or
        // prepareAsync throws; for these codes playback stops only when the network is down,
        // otherwise nothing happens.
        if (errCode == -10000 || errCode == 1) {
            if (isNetworkUnavailable()) {
                stopCurrent();
            }
        }
    }

    private boolean isNetworkUnavailable() {
        return !NetworkUtil.isNetworkAvailable(App.getAppContext());
    }

    public void onScrollIdle() {
        // The network is checked first so that no new playback starts while offline.
        if (isNetworkUnavailable()) {
            stopCurrent();
            return;
        }
        if (collectVisibleItems()) {
            startPlayback();
        } else {
            stopCurrent();
        }
    }

    private void bindRecyclerView(RecyclerView recyclerView, LayoutManager layoutManager) {
        // A null RecyclerView leaves recyclerView and layoutManager null, so no scroll listener is
        // registered.
        if (recyclerView == null) {
            return;
        }
        // Unhooks the listener from a previously bound RecyclerView before switching to the new
        // one.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.recyclerView.setLayoutManager(layoutManager);
        playlist.clear();
        registerScrollListener();
    }

    /**
     * 注册RecyclerView滚动监听
     */
    private void registerScrollListener() {
        VideoPlayerManager.getInstance();//预先自动创建VideoPlayerManager实例
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Implementations refill playlist from what is on screen and return true when there is
     * something to play; true makes onScrollIdle call startPlayback, false makes it call
     * stopCurrent.
     */
    protected abstract boolean collectVisibleItems();

    protected void playCurrent() {
        // Because paused is part of this guard, nothing plays after stopCurrent until
        // startPlayback clears it.
        if (playlist.isEmpty() || currentIndex < 0 || currentIndex >= playlist.size() || paused) {
            return;
        }
        if (isNetworkUnavailable()) {
            return;
        }
        VideoPlayerHost item = playlist.get(currentIndex);
        VideoPlayerView view = item.getVideoView();
        if (view == null) {
            return;
        }
        // Rotation is read from metadata only for local files; remote URLs use 0.
        boolean localPath = VideoMetadata.isLocalPath(view.getVideoUrl());
        int rotation = 0;
        if (localPath) {
            rotation = VideoMetadata.getRotation(view.getVideoUrl());
        }
        VideoPlayerManager.getInstance().setRotation(rotation);
        VideoPlayerManager.getInstance().setAspectRatio(1);
        VideoPlayerManager.getInstance().play(view, options);
    }

    /**
     * 停止当前播放的Item
     */
    public void stopCurrent() {
        if (playlist.isEmpty() || currentIndex < 0 || currentIndex >= playlist.size()) {
            return;
        }
        // paused is set before the view check, so even an entry without a view blocks further
        // playCurrent calls.
        paused = true;
        VideoPlayerHost item = playlist.get(currentIndex);
        VideoPlayerView view = item.getVideoView();
        if (view == null) {
            return;
        }
        // The view is stopped first; the manager then stops its player only if this view is its
        // current one.
        view.stop();
        VideoPlayerManager.getInstance().stopVideo(view);
    }
}
