/*
 * Shows the recommended moments feed with topic groups, paging, auto-playing videos and a
 * publish-failed banner. The HotListPresenter created in initViews reports back through the
 * MomentDetailView callbacks (showMoments, showTopicGroups, the two empty callbacks, onComplete).
 * EventBus subscriptions keep praise, comment, follow and publish state in line with events posted
 * elsewhere in the app. Helper listeners and runnables in this package share its package-private
 * fields such as page, mHidden and isVideoPlaying. Visibility changes, pauses and a five-minute
 * staleness clock decide when the list reloads and whether video plays or pauses.
 */
package com.za.youth.ui.moments;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.MomentHiddenChangedEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SyncCommentEvent;
import com.za.youth.event.MomentPublishStateEvent;
import com.za.youth.event.PhotoClickEvent;
import com.za.youth.event.PublishFailClearEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.event.VideoPlayingEvent;
import com.za.youth.event.VideoStopEvent;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.moments.adapter.RecommendFragmentItemAdapter;
import com.za.youth.ui.moments.callback.MomentDetailView;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentBaseBean;
import com.za.youth.ui.moments.entity.MomentTopicList;
import com.za.youth.ui.moments.helper.HotListPresenter;
import com.za.youth.ui.moments.model.HotMomentsHolder;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.za.youth.ui.moments.widget.MomentLayout;
import com.za.youth.ui.short_video.autoplay.AutoPlayHelper;
import com.za.youth.ui.short_video.autoplay.LinearAutoPlayHelper;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.frame.fragment.BaseFragment;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class RecommendFragment extends BaseFragment implements MomentDetailView {
    /**
     * Used only to tag the page-view count when the source is MomentTopicPage; set through
     * setTopicId.
     */
    long topicId;
    /**
     * Its visibility follows the moment_publish_failed preference, publish-state events and
     * PublishFailClearEvent.
     */
    FrameLayout publishFailedLayout;
    /**
     * This class never assigns page; showMoments treats 1 as a fresh list and anything greater as
     * an appended page.
     */
    int page;
    /**
     * Set by onHiddenChanged directly and by setUserVisibleHint as the inverse of the hint.
     */
    boolean mHidden = false;
    /**
     * 正在播放视频
     */
    boolean isVideoPlaying = false;
    /**
     * Created in initListeners and released and nulled in onDestroy; pauseVideo skips its work
     * while this is null.
     */
    AutoPlayHelper videoPlayer;
    HotListPresenter presenter;
    RecommendFragmentItemAdapter adapter;
    DragRecyclerView recyclerView;

    /**
     * Registered on the host activity in initViews and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Set by PhotoClickEvent and cleared in onResume; while it is set, onStop leaves moment
     * playback alone.
     */
    private boolean clickedPhoto;
    /**
     * Start of the five-minute window that refreshIfStale checks; reset at creation, on pause,
     * when hidden, when the tab is left and after each stale refresh.
     */
    private long lastRefreshTime;
    private ViewStub emptyStub;
    private ImageView publishFailedCloseButton;
    /**
     * Both flags start true. onHotListEmpty clears hasHotData and onTopicListEmpty clears hasTopicData.
     * The empty view appears only when the second of the two calls runs, whichever order they come
     * in.
     */
    private boolean hasTopicData = true;
    private boolean hasHotData = true;
    private String source;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void initData() {
        recyclerView = findView(R.id.newest_recyclerView);
        emptyStub = findView(R.id.empty_layout);
        publishFailedLayout = findView(R.id.layout_moment_publish_failed);
        publishFailedCloseButton = findView(R.id.layout_moment_publish_failed_close);
    }

    @Override
    public void initViews() {
        // The matching unregister happens in onDestroy.
        EventBusUtil.registerIfAbsent(this);
        // Starting the clock here keeps refreshIfStale from reloading right after the first load.
        lastRefreshTime = System.currentTimeMillis();
        presenter = new HotListPresenter(this, new HotMomentsHolder());
        adapter = new RecommendFragmentItemAdapter(getContext());
        // Adapter source 2 is used for the home page and 1 for a topic page; any other source
        // leaves the adapter default.
        if ("MomentHomePage".equals(source)) {
            adapter.setSource(2);
        } else if ("MomentTopicPage".equals(source)) {
            adapter.setSource(1);
        }

        if ("MomentTopicPage".equals(source)) {
            MomentTracker.trackPageViewWithCount(source, "HotList", topicId);
        } else {
            MomentTracker.trackPageView(source, "HotList");
        }

        registerHeadsetReceiver();
    }

    @Override
    public void onHotListEmpty() {
        // The empty view is shown only after onTopicListEmpty has also run; until then the current list
        // stays.
        hasHotData = false;
        if (!hasTopicData) {
            adapter.setItems(null);
            recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
            // Making the ViewStub visible inflates it on first use, which is why tv_empty is
            // looked up only afterwards.
            emptyStub.setVisibility(View.VISIBLE);
            TextView emptyTv = findView(R.id.tv_empty);
            emptyTv.setText(R.string.no_moment);
        }
    }

    /**
     * Needs recyclerView from initData and adapter from initViews to exist already; it also shows
     * the publish-failed banner when the saved flag remains from an earlier failure.
     */
    @Override
    public void initListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setFooterView(new RefreshLoadMoreFooter(getContext()));
        recyclerView.setShowFooter(true);
        // Change animations are turned off so that notifyItemChanged from the sync events redraws
        // rows in place; the cast expects the list's animator to be a SimpleItemAnimator.
        RecyclerView.ItemAnimator animator = recyclerView.getRecyclerView().getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        if (SpUtils.getBoolean(App.getAppContext(), "moment_publish_failed", false)) {
            publishFailedLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(publishFailedLayout, View.VISIBLE);
        }

        // 播放动态中的视频
        videoPlayer = new LinearAutoPlayHelper(recyclerView.getRecyclerView(), (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager());
    }

    @Override
    public void onTopicListEmpty() {
        hasTopicData = false;
        if (!hasHotData) {
            adapter.setItems(null);
            recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
            emptyStub.setVisibility(View.VISIBLE);
            TextView emptyTv = findView(R.id.tv_empty);
            emptyTv.setText(R.string.no_moment);
        }
    }


    /**
     * After the base retry, load-more is marked complete so the footer leaves its loading state.
     */
    @Override
    protected void retry() {
        super.retry();
        recyclerView.loadMoreComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newest;
    }

    /**
     * Does nothing until initData has set recyclerView; otherwise it jumps to the first row and
     * starts a pull-to-refresh load.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.getRecyclerView().scrollToPosition(0);
            recyclerView.refresh();
        }
    }

    public RecommendFragmentItemAdapter getAdapter() {
        if (adapter != null) {
            return adapter;
        }
        return null;
    }

    /**
     * Returns the adapter's item list, or null before initViews creates the adapter.
     */
    public ArrayList<MomentBaseBean> getMomentList() {
        if (adapter != null) {
            return adapter.getItems();
        }
        return null;
    }

    @Subscribe
    public void clickPhoto(PhotoClickEvent event) {
        clickedPhoto = true;
    }

    /**
     * On a presenter error only the topic groups are cleared; the moment rows stay.
     */
    @Override
    public void showError() {
        adapter.setTopicGroups(null);
    }

    /**
     * Stops global voice playback, then walks each adapter item index, marks it as not playing
     * and, for bound MomentLayout rows, resets audio when that row is playing or when stopVoice is
     * true; with stopVoice false, only rows still playing audio are reset.
     */
    public void stopPlayingMoments(boolean stopVoice) {
        // 停止语音播放
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
        // 停止视频播放
        if (adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
            return;
        }
        // Any exception while walking the holders is printed and swallowed, so failures inside
        // this loop don't propagate to the lifecycle callbacks that call this method.
        try {
            for (int index = 0; index < adapter.getItems().size(); index++) {
                adapter.updatePlaying(index, false);
                // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
                // only on-screen rows get their audio reset, while every index still gets
                // updatePlaying(false).
                if (recyclerView.getRecyclerView().findViewHolderForAdapterPosition(index) instanceof RecommendFragmentItemAdapter.MomentViewHolder) {
                    RecommendFragmentItemAdapter.MomentViewHolder holder = (RecommendFragmentItemAdapter.MomentViewHolder) recyclerView.getRecyclerView().findViewHolderForAdapterPosition(index);
                    if (holder == null) {
                        return;
                    }
                    if (holder.itemView instanceof MomentLayout) {
                        if (((MomentLayout) holder.itemView).isAudioPlaying() || stopVoice) {
                            ((MomentLayout) holder.itemView).resetAudio(true);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the failed moment from the JSON that onRefreshEvent saved, or returns null when no
     * entry exists.
     */
    final Moment getPublishFailedEntity() {
        String entityStr = SpUtils.getString(App.getAppContext(), "moment_publish_failed_entity", null);
        if (entityStr == null) return null;
        return new Gson().fromJson(entityStr, Moment.class);
    }

    /**
     * False once the fragment has no context, which makes updateVideoPlayback pause instead of
     * play.
     */
    private boolean isNetworkConnected() {
        return getContext() != null && NetworkUtil.isNetworkAvailable(getContext());
    }

    private void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Listens on the host activity for headset plug and audio-becoming-noisy broadcasts.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        getActivity().registerReceiver(headsetReceiver, filter);
    }

    /**
     * Copies the error view's margins into its padding and sets the bottom padding to 100dp; for
     * example, at a density of 3.0 the bottom becomes 300px. The cast expects the view to sit in a
     * LinearLayout.
     */
    private void adjustErrorLayoutPadding() {
        RelativeLayout mNetErrorView = getFailLayout();
        if (mNetErrorView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNetErrorView.getLayoutParams();
        mNetErrorView.setPadding(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                DimensionUtils.dpToPx(App.getInstance(), 100.0F));
    }

    /**
     * Receives the PublishFailClearEvent posted by the followed list's banner listeners, so
     * dismissing the banner there also hides it here.
     */
    @Subscribe
    public void onClickFailView(PublishFailClearEvent event) {
        // 隐藏图标
        if (publishFailedLayout.getVisibility() == View.VISIBLE) {
            publishFailedLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(publishFailedLayout, View.GONE);
        }
    }

    /**
     * Ends both the refresh and load-more indicators, whichever one was running.
     */
    @Override
    public void onComplete() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Undoes the setup from initViews and initListeners: the EventBus registration, the headset
     * receiver and the video helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
        getActivity().unregisterReceiver(headsetReceiver);
        releaseVideoPlayer();
    }

    /**
     * Shown plays video (when online and views exist) and hidden pauses it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        updateVideoPlayback(!hidden);
    }

    /**
     * Restarting the clock means the five minutes are counted from when the user left the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        lastRefreshTime = System.currentTimeMillis();
        pauseVideo();
    }

    /**
     * publishState 2 puts a placeholder copy at the top. State 0 finds that row by
     * publishingMomentID and gives it the server momentID. State 1 marks the row failed, shows the
     * banner and saves the moment as JSON. In the 0 and 1 cases, only the first matching row is
     * changed.
     */
    @Subscribe
    public void onRefreshEvent(MomentPublishStateEvent event) {
        if (event == null || event.moment == null) {
            return;
        }
        if (event.publishState == 2) {// 添加状态动态
            Moment moment = event.moment;
            // The state is set on the event's moment before cloning, so the inserted row carries
            // state 2.
            moment.publishState = 2;
            adapter.addItemFirst(moment.clone());
            recyclerView.getRecyclerView().scrollToPosition(0);
        } else if (event.publishState == 0) {// 更新状态动态
            ArrayList<MomentBaseBean> momentList = adapter.getItems();
            if (CollectionUtils.isEmpty(momentList)) {
                return;
            }
            for (int i = 0; i < momentList.size(); i++) {
                if (momentList.get(i) instanceof Moment) {
                    Moment moment = (Moment) momentList.get(i);
                    if (moment.publishingMomentID == event.moment.publishingMomentID) {
                        moment.publishState = 0;
                        // Copying momentID lets later comment and praise sync events, which match
                        // on momentID, find this row.
                        moment.momentID = event.moment.momentID;
                        adapter.setItem(moment, i);
                        break;
                    }
                }
            }
        } else if (event.publishState == 1) {// 动态上传失败
            publishFailedLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(publishFailedLayout, View.VISIBLE);
            // Saving the flag and JSON lets initListeners show the banner again next time and lets
            // getPublishFailedEntity rebuild the moment.
            SpUtils.put(App.getAppContext(), "moment_publish_failed", true);
            Gson gson = new Gson();
            String entity = gson.toJson(event.moment);
            SpUtils.put(App.getAppContext(), "moment_publish_failed_entity", entity);

            ArrayList<MomentBaseBean> momentList = adapter.getItems();
            if (CollectionUtils.isEmpty(momentList)) {
                return;
            }
            for (int i = 0; i < momentList.size(); i++) {
                if (momentList.get(i) instanceof Moment) {
                    Moment moment = (Moment) momentList.get(i);
                    if (moment.publishingMomentID == event.moment.publishingMomentID) {
                        moment.publishState = 1;
                        adapter.setItem(moment, i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Refreshes when stale and clears clickedPhoto for the next onStop, then re-checks visible
     * rows on the main handler after 500 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshIfStale();
        clickedPhoto = false;
        App.mainHandler.postDelayed(new RecommendVisibleRunnable(this), 500L);
    }

    /**
     * Does nothing before initListeners creates the helper or after onDestroy releases it.
     */
    private void pauseVideo() {
        if (recyclerView != null && videoPlayer != null) {
            videoPlayer.detachCallback();
            videoPlayer.stopCurrent();
        }
    }

    /**
     * After a photo click, playback is left untouched; otherwise audio is reset on every laid-out
     * row.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!clickedPhoto) {
            stopPlayingMoments(true);
        }
    }

    /**
     * Updates the comment count of the first moment whose momentID matches and notifies adapter
     * position i + 1; for example, list index 0 redraws adapter row 1.
     */
    @Subscribe
    public void onSyncCommentEvent(SyncCommentEvent event) {
        if (event == null || adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            ArrayList<MomentBaseBean> momentList = adapter.getItems();
            if (momentList.get(i) != null && momentList.get(i) instanceof Moment) {
                Moment moment = (Moment) momentList.get(i);
                if (moment.momentID == event.momentId) {
                    moment.commentCount = event.commentCount;
                    adapter.notifyItemChanged(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other sync handlers, this one does not stop at the first match: each moment by
     * that member is updated, but only when its follow state actually differs.
     */
    @Subscribe
    public void onSyncFollowEvent(SyncFollowEvent event) {
        if (event == null || adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            ArrayList<MomentBaseBean> momentList = adapter.getItems();
            if (momentList.get(i) != null && momentList.get(i) instanceof Moment) {
                Moment moment = (Moment) momentList.get(i);
                if (moment.memberID == event.getUserId() && moment.hasFollowed != event.isFollowed()) {
                    moment.hasFollowed = event.isFollowed();
                    adapter.notifyItemChanged(i + 1);
                }
            }
        }
    }

    /**
     * Stops at the first moment with the event's momentID and skips the redraw when both values
     * already match; for example, a row showing praised with 12 praises ignores an event of
     * praised with 12.
     */
    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        if (event == null || adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            ArrayList<MomentBaseBean> matchList = adapter.getItems();
            if (matchList.get(i) != null && matchList.get(i) instanceof Moment) {
                Moment moment = (Moment) matchList.get(i);
                if (moment.momentID == event.momentId) {
                    if (moment.hasPraised == event.praised && moment.praiseCount == event.praiseCount) {
                        break;
                    }
                    moment.hasPraised = event.praised;
                    moment.praiseCount = event.praiseCount;
                    adapter.notifyItemChanged(i + 1);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onVisible(MomentHiddenChangedEvent event) {
        if (event == null) {
            return;
        }
        // hidden true restarts the clock; false checks staleness immediately.
        if (event.hidden) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            refreshIfStale();
        }
    }

    /**
     * Leaving the tab restarts the clock and stops playback with stopVoice false; returning may
     * refresh and sends an exposure event. In both cases mHidden becomes the inverse of the hint
     * before playback is updated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            lastRefreshTime = System.currentTimeMillis();
            stopPlayingMoments(false);
        } else {
            refreshIfStale();
        }

        if (isVisibleToUser) {
            String momentListPage = "SFMomentList";
            AccessPointEvent.newInstance().setResourceKey(momentListPage).setAccessPoint(1).setAccessPointDesc("瞬间推荐列表页面曝光").send();
        }
        mHidden = !isVisibleToUser;
        updateVideoPlayback(isVisibleToUser);
    }

    /**
     * 超出五分钟刷新
     */
    private void refreshIfStale() {
        // 5 * 60 * 1000 = 300000 ms. For example, with the last refresh at 0, a check at 299999
        // does nothing, and a check at 300000 reloads and restarts the clock. Before initData sets
        // recyclerView, nothing happens.
        if (recyclerView != null && System.currentTimeMillis() - lastRefreshTime >= 5 * 60 * 1000) {
            recyclerView.refresh();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Hides the list behind the base error view; padding is adjusted only while a context exists.
     */
    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        if (getContext() != null) {
            adjustErrorLayoutPadding();
        }
    }

    /**
     * When any video starts, the flag is set and all voice and moment audio stop, so the two don't
     * play together.
     */
    @Subscribe
    public void videoPlaying(VideoPlayingEvent event) {
        if (event == null) {
            return;
        }
        isVideoPlaying = true;
        stopPlayingMoments(true);
    }

    /**
     * 暂停播放
     */
    @Subscribe
    public void videoStopPlaying(VideoStopEvent event) {
        // Only clears the flag; nothing resumes playback here.
        if (event == null) {
            return;
        }
        isVideoPlaying = false;
    }

    /**
     * Wires the banner, topic, load and scroll listeners and starts the first refresh, with the
     * load listener set before refresh() is called.
     */
    @Override
    public void loadData() {
        ViewUtils.setOnClickListener(publishFailedLayout, new RecommendPublishClickListener(this));
        ViewUtils.setOnClickListener(publishFailedCloseButton, new RecommendHideClickListener(this));

        adapter.setListener(new RecommendTopicClickListener(this));
        recyclerView.setOnLoadListener(new RecommendRefreshListener(this));
        recyclerView.refresh();
        recyclerView.addOnScrollListener(new RecommendTopicExposureListener(this));
        recyclerView.getRecyclerView().addOnScrollListener(new RecommendScrollListener(this));
    }

    @Override
    public void showTopicGroups(ArrayList<MomentTopicList> lists) {
        adapter.setTopicGroups(lists);
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    /**
     * Restores the list if the empty view or a hidden list was showing. An empty result past page
     * 1 ends paging: page 3 with no moments sets no-more and disables load-more. Page 1 replaces
     * the items (even when empty) and scrolls to the top, and other pages append. After a change,
     * the current video is paused and visible rows are re-checked 100 ms later.
     */
    @Override
    public void showMoments(ArrayList<Moment> lists) {
        if (emptyStub.getVisibility() == View.VISIBLE) {
            emptyStub.setVisibility(View.GONE);
        }
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
        }
        recyclerView.refreshComplete();
        if (CollectionUtils.isEmpty(lists) && page > 1) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
        } else {
            if (page == 1) {
                adapter.setItems(lists);
                recyclerView.getRecyclerView().scrollToPosition(0);
            } else {
                adapter.addItems(lists);
            }
            pauseVideo();
            recyclerView.postDelayed(new RecommendVisibleRunnable(this), 100L);
        }
    }

    /**
     * 根据是否可见决定是否播放视频
     */
    final void updateVideoPlayback(boolean userVisibleHint) {
        // Plays only when views exist, the fragment is visible and the network is up; the
        // refresher is posted to the list so it runs after work already queued on it.
        if (recyclerView != null && userVisibleHint && isNetworkConnected()) {
            // 播放视频
            recyclerView.post(new RecommendTabRefresher(this));
        } else {
            pauseVideo();
        }
    }
}
