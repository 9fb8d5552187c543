/*
 * Shows the moments of followed users in a paged, pull-to-refresh list, and switches to an empty
 * state with a three-column grid of recommended users when the presenter sends that instead. The
 * FollowListModel presenter is asked for pages through loadPage(page) and answers through
 * showMoments or showRecommendedFollows; the shared page field is set to 1 on refresh and raised
 * by one on load-more. Event-bus handlers copy praise, comment, follow and video-playing changes
 * into the local lists and flags. Autoplay video through the AutoPlayHelper and voice playback are
 * stopped or restarted from the lifecycle, hidden and visibility callbacks, and lastRefreshTime
 * triggers a fresh load after five minutes away. initListeners uses the views found in initData
 * and the adapters made in initViews, and loadData uses the presenter and adapters, so these steps
 * depend on that order.
 */
package com.za.youth.ui.moments;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.MomentHiddenChangedEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.UnreadFollowMomentEvent;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SyncCommentEvent;
import com.za.youth.event.PhotoClickEvent;
import com.za.youth.event.PublishFailClearEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.event.VideoPlayingEvent;
import com.za.youth.event.VideoStopEvent;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.moments.adapter.FollowedFragmentItemAdapter;
import com.za.youth.ui.moments.adapter.RecommendFollowAdapter;
import com.za.youth.ui.moments.callback.MomentActionListener;
import com.za.youth.ui.moments.callback.MomentListView;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentUser;
import com.za.youth.ui.moments.helper.FollowListModel;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.moments.callback2.MomentDetailView;
import com.za.youth.ui.moments.widget.FollowEmptyItemDecoration;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能说明：关注列表页面
 */
public class FollowedFragment extends BaseFragment implements MomentListView, MomentDetailView {
    /**
     * Current page cursor: 1 means the first page, which showMoments uses to replace the list
     * rather than append; load-more raises it before the request is made.
     */
    int page;
    private RecommendFollowAdapter recommendAdapter;
    private DragRecyclerView followRecyclerView;
    private View emptyView;
    MomentActionListener presenter;
    private FollowedFragmentItemAdapter momentAdapter;
    FrameLayout publishFailLayout;
    private ImageView publishFailCloseIcon;
    private RecyclerView recommendRecyclerView;
    private TextView emptyText;
    /**
     * Time in milliseconds when the user last left this list or when it was last refreshed because
     * it was stale; refreshIfStale compares it with MAX_EXPIRED_TIME.
     */
    private long lastRefreshTime;
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Set by PhotoClickEvent and cleared in onResume, so that onStop leaves audio state alone
     * while a photo opened from this list is in front.
     */
    private boolean photoClicked;
    /**
     * Created in initListeners and set to null in onDestroy, so every user checks it for null
     * first.
     */
    AutoPlayHelper videoController;

    /**
     * True while the recommended-users empty state is shown and false once moments arrive; the
     * exposure event in setUserVisibleHint reports it as 1 or 2.
     */
    private boolean hasRecommendShown = false;

    /**
     * Mirrors hidden/invisible state from onHiddenChanged and setUserVisibleHint; posted and
     * delayed callbacks recheck it so they don't start video on a page that was hidden in the
     * meantime.
     */
    boolean mHidden = false;

    /**
     * 当前是否有视频在播放
     */
    boolean isVideoPlaying = false;

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    private static final long MAX_EXPIRED_TIME = 5 * 60 * 1000;

    /**
     * Refreshes only when at least 300000 ms have passed, e.g. stamped at 1000000 and checked at
     * 1299999 it does nothing, at 1300000 it refreshes and restamps.
     */
    private void refreshIfStale() {
        if (followRecyclerView != null && System.currentTimeMillis() - lastRefreshTime >= MAX_EXPIRED_TIME) {
            followRecyclerView.refresh();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns null when nothing is stored under the key, otherwise parses the stored JSON into a
     * Moment with Gson.
     */
    final Moment getPublishFailedEntity() {
        String temp = SpUtils.get(App.getAppContext(), "moment_publish_failed_entity", null);
        if (temp == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(temp, Moment.class);
        }
    }

    /**
     * Treats a detached fragment (no context) as offline, which makes refreshVideoPlayback pause
     * instead of play.
     */
    private boolean isNetworkAvailable() {
        if (getContext() == null) {
            return false;
        }
        return NetworkUtil.isConnected(getContext());
    }

    private void releaseVideoController() {
        if (videoController != null) {
            videoController.release();
            videoController = null;
        }
    }

    /**
     * Listens for headset plug and audio-becoming-noisy broadcasts; registered on the activity and
     * unregistered in onDestroy, so getActivity() must be non-null here.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //耳机插入
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        //音频输出变为外放
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        getActivity().registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Copies the margins of the layout from getFailLayout into its padding and adds 100dp of
     * bottom padding; does nothing when there is no such layout.
     */
    private void setBottomPadding() {
        RelativeLayout failLayout = getFailLayout();
        if (failLayout == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) failLayout.getLayoutParams();
        failLayout.setPadding(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DimensionUtils.dpToPx(App.getInstance(), 100));
    }

    /**
     * Detaches the controller callback before stopping the current video; needs both the list and
     * the controller to exist.
     */
    private void pauseVideo() {
        if (followRecyclerView != null && videoController != null) {
            videoController.detachCallback();
            videoController.stopCurrent();
        }
    }

    /**
     * When not visible or offline it pauses; otherwise it posts the autoplay check to run after
     * the next layout pass, so the list has children to inspect.
     */
    final void refreshVideoPlayback(boolean visible) {
        if (followRecyclerView == null) {
            return;
        }
        if (!visible || !isNetworkAvailable()) {
            pauseVideo();
        } else {
            followRecyclerView.post(() -> {
                // Rechecked inside the post because the fragment may have been destroyed or hidden
                // before it runs.
                if (followRecyclerView == null || videoController == null || mHidden) {
                    return;
                }
                final View view = followRecyclerView.getRecyclerView().getChildAt(0);
                // Autoplay is only kicked when at least one row is laid out and no video is
                // already marked as playing.
                if (view != null && !isVideoPlaying) {
                    videoController.onScrollIdle();
                }
            });
        }
    }

    public static FollowedFragment newInstance() {
        return new FollowedFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_followed;
    }

    @Override
    public void initData() {
        followRecyclerView = findView(R.id.follow_recyclerView);
        emptyView = findView(R.id.empty_layout);
        publishFailLayout = findView(R.id.layout_moment_publish_failed);
        publishFailCloseIcon = findView(R.id.layout_moment_publish_failed_close);
        recommendRecyclerView = findView(R.id.rv_recommend_follower_list);
        emptyText = findView(R.id.tv_empty);
        TextView tvHotUser = findView(R.id.tv_hot_user);
        tvHotUser.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initViews() {
        EventBusUtil.registerIfAbsent(this);
        // The fragment is passed as both the list view and the detail view callback.
        presenter = new FollowListModel(this, this);
        momentAdapter = new FollowedFragmentItemAdapter(getContext());
        recommendAdapter = new RecommendFollowAdapter(getContext());
        // Stamped at creation so the first onResume doesn't count the list as stale.
        lastRefreshTime = System.currentTimeMillis();
        registerHeadsetReceiver();
    }

    @Override
    public void initListeners() {
        followRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followRecyclerView.setAdapter(momentAdapter);
        followRecyclerView.setFooterView(new RefreshLoadMoreFooter(getContext()));
        followRecyclerView.setShowFooter(true);
        ((SimpleItemAnimator) followRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        /*是否显示发表失败栏*/
        if (SpUtils.get(App.getAppContext(), "moment_publish_failed", false)) {
            publishFailLayout.setVisibility(View.VISIBLE);
        }
        //清除未读动态提示
        SpUtils.put(App.getAppContext(), "new_follow_moment_count", 0);
        //禁止过度滑动
        recommendRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Recommended users are laid out three per row with 4dp spacing added by the item
        // decoration.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommendRecyclerView.setAdapter(recommendAdapter);
        FollowEmptyItemDecoration emptyItemDecoration = new FollowEmptyItemDecoration(DimensionUtils.dpToPx(getContext(), 4), DimensionUtils.dpToPx(getContext(), 4));
        recommendRecyclerView.addItemDecoration(emptyItemDecoration);
        // Built last because it casts the layout manager set above to LinearLayoutManager.
        videoController = new LinearAutoPlayHelper(followRecyclerView.getRecyclerView(), (LinearLayoutManager) followRecyclerView.getRecyclerView().getLayoutManager());
    }

    @Override
    protected void retry() {
        super.retry();
        // Retry restarts paging from the first page and ends any pending load-more footer state.
        page = 1;
        followRecyclerView.loadMoreComplete();
    }

    public void scrollToTop() {
        if (followRecyclerView != null) {
            followRecyclerView.getRecyclerView().scrollToPosition(0);
            followRecyclerView.refresh();
        }
    }

    public FollowedFragmentItemAdapter getMomentAdapter() {
        return (momentAdapter != null) ? momentAdapter : null;
    }

    public ArrayList<Moment> getMomentList() {
        return (momentAdapter != null) ? momentAdapter.getItems() : null;
    }

    /**
     * Runs the same steps as onRefresh in loadData without starting the list's refresh animation;
     * does nothing before initViews has created the presenter.
     */
    public void reloadData() {
        if (presenter == null) {
            return;
        }
        page = 1;
        presenter.loadPage(page);
        refreshVisibleHolders(false);
        momentAdapter.clearPlaying();
        followRecyclerView.setLoadMoreEnable(true);
    }

    @Subscribe
    public void clickPhoto(PhotoClickEvent event) {
        //点击了图片
        photoClicked = true;
    }

    /**
     * Stops the shared VoicePlayer, marks every item as not playing in the adapter, and for rows
     * that are currently bound resets their audio UI when they are playing or when
     * currentHasPlaying forces it; unbound rows give a null holder and are skipped by the
     * instanceof check.
     */
    public void refreshVisibleHolders(boolean currentHasPlaying) {
        if (VoicePlayer.isPlaying()) {
            //重置播放器
            VoicePlayer.stop();
        }
        //停止所有的语音播放
        if (momentAdapter != null
                && !CollectionUtils.isEmpty(momentAdapter.getItems())) {
            // Any exception while walking the holders is printed and swallowed so that lifecycle
            // and event callbacks keep going.
            try {
                for (int i = 0; i < momentAdapter.getItems().size(); i++) {
                    momentAdapter.updatePlaying(i, false);
                    if (followRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(i)
                            instanceof FollowedFragmentItemAdapter.MomentViewHolder) {
                        FollowedFragmentItemAdapter.MomentViewHolder holder
                                = (FollowedFragmentItemAdapter.MomentViewHolder) followRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(i);
                        if (holder.itemView instanceof MomentLayout) {
                            if (((MomentLayout) holder.itemView).isAudioPlaying() || currentHasPlaying) {
                                ((MomentLayout) holder.itemView).resetAudio(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onClickFailView(PublishFailClearEvent event) {
        if (publishFailLayout.getVisibility() == View.VISIBLE) {
            publishFailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
        // Pairs with the registration in initViews.
        getActivity().unregisterReceiver(headsetReceiver);
        releaseVideoController();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshVideoPlayback so its posted check sees the new state.
        mHidden = hidden;
        refreshVideoPlayback(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time away counts from the moment the page is paused.
        lastRefreshTime = System.currentTimeMillis();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfStale();
        photoClicked = false;
        // Autoplay resumes 500 ms after resume, and only if the page is still not hidden when the
        // delay ends.
        App.mainHandler.postDelayed(() -> {
            if (!mHidden) {
                refreshVideoPlayback(!mHidden);
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio is reset on stop unless a photo was tapped since the last resume.
        if (!photoClicked) {
            //点击过图片时不停止播放
            refreshVisibleHolders(true);
        }
    }

    @Subscribe
    public void onSyncCommentEvent(SyncCommentEvent event) {
        // Finds the first moment whose id matches and copies the new comment count into it.
        if (event == null || momentAdapter == null || CollectionUtils.isEmpty(momentAdapter.getItems())) {
            return;
        }
        for (int i = 0; i < momentAdapter.getItems().size(); i++) {
            if (momentAdapter.getItems().get(i) == null) {
                continue;
            }
            if (momentAdapter.getItems().get(i).momentID == event.momentId) {
                momentAdapter.getItems().get(i).commentCount = event.commentCount;
                // Adapter positions are one more than list indices, e.g. the moment at index 0 is
                // redrawn at position 1.
                momentAdapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    @Subscribe
    public void onSyncFollowEvent(SyncFollowEvent event) {
        if (event == null) {
            return;
        }
        // Updates the follow flag of the first matching recommended user and redraws the whole
        // grid.
        if (recommendAdapter != null && !CollectionUtils.isEmpty(recommendAdapter.getUsers())) {
            for (int i = 0; i < recommendAdapter.getUsers().size(); i++) {
                if (recommendAdapter.getUsers().get(i) == null) {
                    continue;
                }
                MomentUser momentUser = recommendAdapter.getUsers().get(i);
                if (momentUser.memberID == event.getUserId()) {
                    momentUser.isFollowed = event.isFollowed();
                    recommendAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        if (event == null || momentAdapter == null || CollectionUtils.isEmpty(momentAdapter.getItems())) {
            return;
        }
        for (int i = 0; i < momentAdapter.getItems().size(); i++) {
            if (momentAdapter.getItems().get(i) == null) {
                continue;
            }
            if (momentAdapter.getItems().get(i).momentID == event.momentId) {
                // Only writes and redraws when the praise flag or count actually differ, so a
                // repeated identical event leaves the row alone.
                if (!(momentAdapter.getItems().get(i).hasPraised == event.praised && momentAdapter.getItems().get(i).praiseCount == event.praiseCount)) {
                    momentAdapter.getItems().get(i).hasPraised = event.praised;
                    momentAdapter.getItems().get(i).praiseCount = event.praiseCount;
                    momentAdapter.notifyItemChanged(i + 1);
                }
                break;
            }
        }
    }

    @Subscribe
    public void onVisible(MomentHiddenChangedEvent event) {
        if (event == null) {
            return;
        }
        // Going hidden stamps the time; coming back refreshes if five minutes have passed.
        if (event.hidden) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            refreshIfStale();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stamps the time and resets audio; entering it refreshes if stale and
        // sends the exposure event, with ext value 1 when the recommended state is showing and 2
        // otherwise.
        if (!isVisibleToUser) {
            lastRefreshTime = System.currentTimeMillis();
            refreshVisibleHolders(false);
        } else {
            refreshIfStale();
        }
        if (isVisibleToUser) {
            AccessPointEvent.newInstance()
                    .setResourceKey("SFMomentList")
                    .setAccessPoint(2)
                    .setAccessPointDesc("瞬间关注列表页面曝光")
                    .setExtInt1(hasRecommendShown ? 1 : 2)
                    .send();

        }
        // Updated after the refresh logic but before refreshVideoPlayback, whose posted check
        // reads it.
        mHidden = !isVisibleToUser;
        refreshVideoPlayback(isVisibleToUser);
    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
        // The network-error view replaces both the list and the empty state.
        followRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (getContext() != null) {
            setBottomPadding();
        }
    }

    @Override
    public boolean onUserFollowed() {
        return true;
    }

    @Override
    public void onUnfollowFailed() {

    }

    @Override
    public boolean onUserUnfollowed() {
        return true;
    }

    @Subscribe
    public void videoPlaying(VideoPlayingEvent event) {
        if (event == null) {
            return;
        }
        // While this flag is set, the posted autoplay checks skip starting video, and every bound
        // row has its audio reset.
        isVideoPlaying = true;
        refreshVisibleHolders(true);
    }

    @Subscribe
    public void videoStopPlaying(VideoStopEvent event) {
        if (event == null) {
            return;
        }
        // Clearing it lets the next posted check in refreshVideoPlayback or showMoments start
        // autoplay again.
        isVideoPlaying = false;
    }

    @Override
    public void loadData() {
        // Tapping the failure bar clears the stored failure flag first, even when no stored moment
        // is found; only when one is found does it hand the click to
        // FollowedPublishFailedClickListener.
        ViewUtils.setClick(publishFailLayout, v -> {
            /*点击发表失败栏重新发表*/
            SpUtils.put(App.getAppContext(), "moment_publish_failed", false);
            Moment entity = getPublishFailedEntity();
            if (entity == null) {
                return;
            }
            new FollowedPublishFailedClickListener(this).onClick(v);
        });
        ViewUtils.setClick(publishFailCloseIcon, v -> {
            /*点击关闭图标*/
            publishFailLayout.setVisibility(View.GONE);
        });
        // Load-more asks for the next page; refresh goes back to page 1, stops audio and
        // re-enables load-more, which showMoments turns off at the end of the data.
        followRecyclerView.setOnLoadListener(new DragRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                page++;
                presenter.loadPage(page);
            }

            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadPage(page);
                refreshVisibleHolders(false);
                momentAdapter.clearPlaying();
                followRecyclerView.setLoadMoreEnable(true);
            }
        });
        // Starts the first load through onRefresh.
        followRecyclerView.refresh();
        // 关注或取消关注推荐用户
        recommendAdapter.setFollowListener((isFollowing, memberId) ->
                presenter.onFollowChanged(isFollowing, memberId));
        // Asks the controller to pick a video on every scroll step while the page is not hidden;
        // this path does not check isVideoPlaying.
        followRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (videoController != null && !mHidden) {
                    videoController.onScrollIdle();
                }
            }
        });
    }

    /**
     * Clears the moments, swaps the list for the empty view and picks the message: followed users
     * who have no moments when isFollowPeople is true, otherwise that the user follows nobody. One
     * exposure event is sent for each recommended user.
     */
    @Override
    public void showRecommendedFollows(ArrayList<MomentUser> momentUserList, boolean isFollowPeople) {
        momentAdapter.setItems(null);
        followRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        recommendAdapter.setUsers(momentUserList);
        if (isFollowPeople) {
            emptyText.setText(App.getInstance().getString(R.string.follower_has_no_moment));
        } else {
            emptyText.setText(App.getInstance().getResources().getString(R.string.you_has_not_followed));
        }
        hasRecommendShown = true;
        if (CollectionUtils.isNotEmpty(momentUserList)) {
            for (MomentUser u : momentUserList) {
                AccessPointEvent.newInstance()
                        .setResourceKey("SFMomentList")
                        .setAccessPoint(4)
                        .setAccessPointDesc("瞬间关注列表-推荐关注用户曝光")
                        .setExtString1(String.valueOf(u.memberID))
                        .send();
            }
        }
    }

    @Override
    public void showMoments(ArrayList<Moment> momentList) {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        if (followRecyclerView.getVisibility() == View.GONE) {
            followRecyclerView.setVisibility(View.VISIBLE);
        }
        hasRecommendShown = false;
        followRecyclerView.refreshComplete();
        // An empty page after the first marks the end and turns off load-more; an empty first page
        // falls through and leaves the list empty.
        if (CollectionUtils.isEmpty(momentList) && page > 1) {
            followRecyclerView.setNoMore(true);
            followRecyclerView.setLoadMoreEnable(false);
            return;
        }
        // Page 1 replaces the items, jumps to the top and posts an unread count of 0; later pages
        // append.
        if (page == 1) {
            momentAdapter.setItems(momentList);
            followRecyclerView.getRecyclerView().scrollToPosition(0);
            EventBusUtil.post(new UnreadFollowMomentEvent(0));
        } else {
            momentAdapter.addItems(momentList);
        }
        // Stops the current video, then after 100 ms, once new rows are laid out, restarts
        // autoplay if the list is visible, has rows, is not hidden and no video is marked playing.
        pauseVideo();
        followRecyclerView.postDelayed(() -> {
            if (followRecyclerView.getVisibility() == View.VISIBLE && followRecyclerView.getRecyclerView() != null
                    && followRecyclerView.getRecyclerView().getChildCount() > 0) {
                View view = followRecyclerView.getRecyclerView().getChildAt(0);
                if (view == null) {
                    return;
                }
                if (videoController != null && !isVideoPlaying && !mHidden) {
                    videoController.onScrollIdle();
                }
            }
        }, 100);
    }
}
