/*
 * Shows a user's profile: a header with personal data and photos, a paged list of moments, and a
 * bottom view with gifts, shows, honors and live stats. initViews starts the presenter loads,
 * initListeners builds the layout manager, bottom view, adapter and autoplay helper, and loadData
 * adds the listeners and the header; presenter callbacks then fill these views. Pages collect in
 * allMoments, while displayedMoments, which the adapter shares, holds either the first two or all
 * of them. Visibility, lifecycle and event-bus events tell the host ProfileActivity whether to
 * show its load-more, pause or restart video, and stop moment audio.
 */
package com.za.youth.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SyncCommentEvent;
import com.za.youth.event.UpdateTagsEvent;
import com.za.youth.event.PhotoListChangedEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.VideoPlayingEvent;
import com.za.youth.event.VideoStopEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PhotoClickEvent;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.event.ProfileUpdatedEvent;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.view.ProfileSummaryView;
import com.za.youth.ui.profile.adapter.ProfileMomentAdapter;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.ui.profile.model.MemberDetail;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.presenter.CastlePresenter;
import com.za.youth.ui.profile.widget.UserInfoBottomView;
import com.za.youth.ui.profile.widget.UserInfoHeaderView;
import com.za.youth.ui.short_video.autoplay.AutoPlayHelper;
import com.za.youth.ui.short_video.autoplay.LinearAutoPlayHelper;
import com.talreren.base.frame.fragment.BaseFragment;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseFragment implements ProfileSummaryView {

    XRecyclerView momentRecyclerView;
    LinearLayoutManager layoutManager;

    private UserInfoHeaderView headerView;
    private UserInfoBottomView bottomView;
    /**
     * Built over displayedMoments itself, so edits to that list show once notifyDataSetChanged is
     * called.
     */
    ProfileMomentAdapter momentAdapter;

    /** 展示的动态, 折叠时最多2条, 展开时为全部 **/
    List<Moment> displayedMoments = new ArrayList<>();
    /** 全部动态数据 **/
    private List<Moment> allMoments = new ArrayList<>();

    /** 折叠时显示的动态条目 **/
    private static final int MAX_SHOW_MOMENT_COUNT = 2;
    /** 动态展开折叠状态, 默认折叠 **/
    private boolean expanded = false;

    /**
     * Read from the "user_id" argument in initViews; it stays 0 when there are no arguments.
     */
    long userId;
    /**
     * Id of the last moment in the newest page. It starts at 0 for the first request, and
     * ProfileLoadingListener passes it to fetch the next page.
     */
    long lastMomentId = 0;
    /**
     * Set by VideoPlayingEvent and cleared by VideoStopEvent; while it is true, every scroll step
     * resets moment audio.
     */
    boolean isVideoPlaying = false;
    /** 隐藏前宿主页面加载更多的显示状态, 再次显示时恢复 **/
    private boolean wasProfileVisible;
    CastlePresenter profilePresenter;

    /**
     * Set to null once onDetach releases it; pauseVideoPlayer and VideoPlayRunnable check for null
     * before using it.
     */
    AutoPlayHelper videoPlayer;
    /**
     * Set by a PhotoClickEvent and cleared in onResume; while it is set, onStop leaves moment
     * audio alone.
     */
    private boolean photoClicked;
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * True when the fragment is hidden or not user-visible; VisibilityRunnable combines it with
     * the visible hint.
     */
    boolean mHidden = false;
    /**
     * Cleared when the first page reports two or fewer moments; ProfileScrollListener then stops
     * switching scrolling to the host.
     */
    boolean momentsExpandable = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info_layout;
    }

    @Override
    public void initData() {
        momentRecyclerView = (XRecyclerView) findView(R.id.moment_rv);
    }

    @Override
    public void initViews() {
        // Without arguments, userId keeps 0 and every load below asks for that id.
        if(null != getArguments()) {
            userId = getArguments().getLong("user_id");
        }
        profilePresenter = new CastlePresenter(this);
        profilePresenter.loadCastleBasicInfo(userId);
        profilePresenter.loadCastlePhotos(userId);
        // lastMomentId is still 0 here, so this requests the first page of moments.
        profilePresenter.loadCastleMoments(userId, lastMomentId);
        profilePresenter.loadCastleShowDetail(userId);
        profilePresenter.loadCastleHonor(userId);
        profilePresenter.loadCastleLiveRecord(userId);
        // requestMoments issues loadCastleGifts for the same user; the moments themselves come
        // from the call above.
        requestMoments();
    }

    @Override
    public void initListeners() {
        // 设置layoutManager
        layoutManager = new LinearLayoutManager(getContext());
        momentRecyclerView.setLayoutManager(layoutManager);

        bottomView = new UserInfoBottomView(getContext());

        // 设置adapter
        momentAdapter = new ProfileMomentAdapter(displayedMoments, bottomView);
        // Load-more and pull refresh start off, and nested scrolling stays off until
        // ProfileScrollListener turns it on near the top of an expandable list.
        momentRecyclerView.setAdapter(momentAdapter);

        // 关闭嵌套滑动
        momentRecyclerView.setNestedScrollingEnabled(false);
        // 关闭加载更多功能
        momentRecyclerView.setLoadingMoreEnabled(false);
        // 关闭下拉刷新功能
        momentRecyclerView.setPullRefreshEnabled(false);
        // The autoplay helper needs the list and the layout manager already set; pauseVideoPlayer
        // and VideoPlayRunnable drive it afterwards.
        videoPlayer = new LinearAutoPlayHelper(momentRecyclerView, layoutManager);
        // bottomView is created in this method, so presenter callbacks that check it for null do
        // nothing before initListeners has run.
        bottomView.setUserId(userId);
    }

    public void requestMoments() {
        profilePresenter.loadCastleGifts(userId);
    }

    @Subscribe
    public void clickPhoto(PhotoClickEvent event) {
        if (null == event) {
            return;
        }
        photoClicked = true;
    }

    /**
     *
     * 底栏显示或隐藏间隔视图
     *
     */
    public void setBottomSpaceVisible(boolean visible) {
        if (bottomView != null) {
            bottomView.setSpaceViewVisible(visible);
        }
    }

    /**
     *
     * 设置是否展开动态列表
     *
     * @param expanded 是否展开
     *
     */
    public void setExpanded(boolean expanded) {
        // Rebuilds displayedMoments from allMoments each time. With 5 loaded moments, collapsing
        // shows the first 2 and expanding shows all 5; with 2 or fewer, both states show the same
        // list.
        this.expanded = expanded;
        // 清除已显示的数据, 避免重复
        displayedMoments.clear();
        // Expanding passes false to updateAdapterExpandState, which hides the adapter footer, and
        // turns load-more on; collapsing passes true, showing the footer, and turns load-more off.
        if (this.expanded) {
            // 如果请求时全部展开, 显示所有数据
            displayedMoments.addAll(allMoments);
            updateAdapterExpandState(false);
            if (momentRecyclerView != null) {
                momentRecyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            // 如果请求时只显示前2条, 则只显示前2条
            if (allMoments.size() > MAX_SHOW_MOMENT_COUNT) {
                // addAll copies the items out of the subList view, so later appends to allMoments
                // do not change displayedMoments until it is rebuilt.
                displayedMoments.addAll(allMoments.subList(0, MAX_SHOW_MOMENT_COUNT));
            } else {
                // 否则显示所有数据
                displayedMoments.addAll(allMoments);
            }
            updateAdapterExpandState(true);
            if (momentRecyclerView != null) {
                // 折叠时隐藏加载更多
                momentRecyclerView.setLoadingMoreEnabled(false);
            }
        }
        // bottomView is used without a null check, so this must not run before initListeners; the
        // expand button shows only while the list is collapsed.
        bottomView.setExpandVisible(!this.expanded);
        if (momentAdapter != null) {
            momentAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Bus registration and the headset receiver are both set up here, and onDetach removes
        // both and releases the video player.
        EventBusUtil.registerIfAbsent(this);
        registerHeadsetReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusUtil.unregisterIfPresent(this);
        releaseVideoPlayer();
        getActivity().unregisterReceiver(headsetReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTagsEvent event) {
        if (null != profilePresenter) {
            profilePresenter.loadCastleBasicInfo(userId);
        }
    }

    /**
     *
     * 用户显隐性变化回调
     *
     * @param isVisibleToUser 是否显示给用户
     *
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Going out of view saves whether the host shows load-more, then stops audio and hides
        // load-more; coming back restores the saved state. setParentScrollable still requires
        // expanded, so a collapsed list keeps load-more hidden.
        if (isVisibleToUser) {
            // 恢复隐藏前记录的加载更多显示状态
            setParentScrollable(wasProfileVisible);
        } else {
           wasProfileVisible = isHostProfileActive();
           // 切换fragment时停止正在播放的录音
           refreshMomentPlayState(false);
            // 隐藏宿主页面的加载更多
            setParentScrollable(false);
        }
        // mHidden follows the hint so the delayed VisibilityRunnable reads the latest state; video
        // then plays or pauses to match.
        mHidden = !isVisibleToUser;

        updateVideoPlayback(isVisibleToUser);
    }

    /**
     *
     * 宿主ProfileActivity的加载更多是否正在显示
     *
     */
    private boolean isHostProfileActive() {
        // Outside a ProfileActivity there is no host load-more, so false is saved.
        if (getContext() instanceof ProfileActivity) {
            return ((ProfileActivity) getContext()).isLoadMoreShown();
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shares mHidden with setUserVisibleHint; whichever of the two callbacks ran last decides
        // its value.
        mHidden = hidden;
        updateVideoPlayback(!hidden);
    }

    /**
     * 保证View可见屏上视频可以正常播放
     *
     * @param isVisible 是否可见, 否则立即停止播放视频
     * */
    final void updateVideoPlayback(boolean isVisible) {
        // Nothing happens before initData binds the list. Play is posted to the list's queue
        // rather than run at once; without a network, video is paused, so nothing autoplays
        // offline.
        if (null != momentRecyclerView) {
            if (isVisible && isNetworkConnected()) {
                momentRecyclerView.post(new VideoPlayRunnable(this));
            }else {
                pauseVideoPlayer();
            }
        }
    }

    /**
     *
     * 是否有网络, 用来判断视频是否自动播放
     *
     */
    private boolean isNetworkConnected() {
        return NetworkUtil.isNetworkAvailable(App.getAppContext());
    }

    /**
     * 释放视频播放器
     * **/
    private void releaseVideoPlayer() {
        // Nulling the field makes later pause and play calls skip the released helper.
        if (null != videoPlayer) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    private void registerHeadsetReceiver() {
        // A new receiver is created on every attach and replaces the field that onDetach
        // unregisters; it listens for headset plug and audio-becoming-noisy broadcasts.
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        getActivity().registerReceiver(headsetReceiver, headsetFilter);
    }

    /**
     * 暂停视频播放
     * **/
    private void pauseVideoPlayer() {
        // Skipped before the list is bound or after the player is released. The callback detached
        // here is attached again by VideoPlayRunnable when play resumes.
        if (null != momentRecyclerView && null != videoPlayer) {
            // 将回调重置
            videoPlayer.detachCallback();
            // 将当前播放的释放掉
            videoPlayer.stopCurrent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlayer();
    }

    @Subscribe
    public void onPayEvent(IntHolder5 event) {
        // A pay event reloads only the live record stats.
        if (null != profilePresenter) {
            profilePresenter.loadCastleLiveRecord(userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag means the next onStop resets audio unless another photo click comes
        // first. VisibilityRunnable reads the visible hint and mHidden when it runs, 500 ms later,
        // not now.
        photoClicked = false;
        // 延迟后按当前可见状态恢复视频播放
        App.mainHandler.postDelayed(new VisibilityRunnable(this), 500L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // If a photo was clicked since the last resume, moment audio is left as it is; otherwise
        // every shown moment's audio is reset.
        if (!photoClicked) {
            // 停止音频播放
            refreshMomentPlayState(true);
        }
    }

    @Subscribe
    public void onSyncCommentEvent(SyncCommentEvent event) {
        // Both lists hold the same Moment objects, so updating a shown moment also updates
        // allMoments; a moment left out by collapsing is not searched and keeps its old count.
        if (null == event || null == momentAdapter || CollectionUtils.isEmpty(displayedMoments)) {
            return;
        }

        for (int i = 0; i < displayedMoments.size(); i++) {
            if (null == displayedMoments.get(i)) {
                continue;
            }

            // The event's momentId field is compared with momentID. Only the first match is updated.
            if (displayedMoments.get(i).momentID == event.momentId) {
                if (null != momentAdapter) {
                    displayedMoments.get(i).commentCount = event.commentCount;
                    momentAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        if (null == event || null == momentAdapter || CollectionUtils.isEmpty(displayedMoments)) {
            return;
        }

        for (int i = 0; i < displayedMoments.size(); i++) {
            if (null == displayedMoments.get(i)) {
                continue;
            }

            if (displayedMoments.get(i).momentID == event.momentId) {
                // The adapter is notified only when the praise flag or the praise count actually
                // differs from the event.
                if (displayedMoments.get(i).hasPraised != event.praised
                        || displayedMoments.get(i).praiseCount != event.praiseCount) {
                    if (null != momentAdapter) {
                        displayedMoments.get(i).hasPraised = event.praised;
                        displayedMoments.get(i).praiseCount = event.praiseCount;
                        momentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateMyProfileEvent(PhotoListChangedEvent event) {
        if (null != profilePresenter) {
            profilePresenter.loadCastlePhotos(userId);
        }
    }

    @Override
    public void setReceiveGiftData(GiftWall gift) {
        if(bottomView != null) {
            bottomView.setReceiveGiftData(gift);
        }
    }

    @Override
    public void showGiftItems(ArrayList<PhotoEntry> giftItems) {
        // headerView is created only in loadData, so galleries delivered before then are dropped.
        if (headerView != null) {
            headerView.setPhotoGallery(giftItems);
        }
    }

    @Override
    public void showTagItems(List<FashionCategory.FashionItem> tagItems) {
        if(bottomView != null) {
            bottomView.setUseShowList(tagItems);
        }
    }

    @Override
    public void showMoments(boolean isFirstPage, List<Moment> moments, final int count) {
        // A null or empty page turns load-more off and shows the adapter footer; when it is the
        // first page, the whole moment area and the bottom view's moment line and expand button
        // are also hidden.
        if (null == moments || moments.size() == 0) {
            momentRecyclerView.setLoadingMoreEnabled(false);
            updateAdapterExpandState(true);
            if (isFirstPage) {
                View momentLayout = findView(R.id.moment_layout);
                if (null != momentLayout) {
                    momentLayout.setVisibility(View.GONE);
                }
                if (bottomView != null) {
                    bottomView.setMomentLineVisible(false);
                    bottomView.setExpandVisible(false);
                }
            }
            return;
        }

        // count is the total reported with the first page. Two or fewer means there is nothing to
        // expand, so expanding and load-more are turned off; otherwise the bottom view shows the
        // total.
        if (isFirstPage) {
            if (count <= MAX_SHOW_MOMENT_COUNT) {
                momentsExpandable = false;
                momentRecyclerView.setLoadingMoreEnabled(false);
                updateAdapterExpandState(true);
                bottomView.setExpandVisible(false);
            } else {
                bottomView.setMomentCount(count);
            }
        }

        // Pages append to allMoments. A first page of 10 shows only the first 2; a second page of
        // 10 makes 20 and shows all 20, whatever the expanded state.
        allMoments.addAll(moments);
        // 清空已有数据
        displayedMoments.clear();
        // 首次加载时如果条目数大于默认显示条目数时折叠显示
        if (isFirstPage && allMoments.size() > MAX_SHOW_MOMENT_COUNT) {
            displayedMoments.addAll(allMoments.subList(0, MAX_SHOW_MOMENT_COUNT));
        } else {
            displayedMoments.addAll(allMoments);
        }
        // The last moment's id becomes the cursor that ProfileLoadingListener passes on the next
        // load-more.
        lastMomentId = moments.get(moments.size() - 1).momentID;
        momentAdapter.notifyDataSetChanged();

        if (null != bottomView) {
            bottomView.setMomentLineVisible(true);
        }

        // Video is paused now, and RefreshVisibilityRunnable restarts it 100 ms later if the
        // fragment's visible hint is then true.
        pauseVideoPlayer();
        momentRecyclerView.postDelayed(new RefreshVisibilityRunnable(this), 100L);
    }

    @Override
    public void showMatchData(HonorLandmarkInfo bean) {
        if(bottomView != null) {
            bottomView.setHonorData(bean);
        }
    }

    @Override
    public void showAlbumData(LiveRoomStats bean) {
        if(bottomView != null) {
            bottomView.setProfileInfo(bean);
        }
    }

    @Override
    public void showEmptyView() {
        // Ends both the refresh and the load-more indicators; the list contents are left as they
        // are.
        momentRecyclerView.refreshComplete();
        momentRecyclerView.loadMoreComplete();
    }

    @Override
    public void showSummary(MemberDetail bean) {
        if (headerView != null) {
            headerView.setPersonalData(bean);
        }
    }

    @Subscribe
    public void videoPlaying(VideoPlayingEvent event) {
        if (null == event) {
            return;
        }
        // Sets the flag that ProfileScrollListener reads, then resets moment audio at once.
        isVideoPlaying = true;
        refreshMomentPlayState(true);
    }

    @Subscribe
    public void videoStopPlaying(VideoStopEvent event) {
        if (null == event) {
            return;
        }
        isVideoPlaying = false;
    }

    /***
     * 刷新动态播放状态
     *
     * @param stopVoice 是否强制停止播放
     */
    final void refreshMomentPlayState(boolean stopVoice) {
        // Voice playback stops in every case, even with stopVoice false; the flag only decides
        // whether holders that are not playing get reset too.
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }

        if (null == momentAdapter || CollectionUtils.isEmpty(displayedMoments)) {
            return;
        }

        try {
            // The loop index is used as an adapter position; positions with no bound holder return
            // null and fail the instanceof check, so only on-screen moments are reset.
            for (int i = 0; i < displayedMoments.size(); i++) {
                momentAdapter.setPlaying(i, false);
                RecyclerView.ViewHolder commentViewHolder = momentRecyclerView.findViewHolderForAdapterPosition(i);
                if (commentViewHolder instanceof ProfileMomentAdapter.MyMomentHolder) {
                    ProfileMomentAdapter.MyMomentHolder holder = (ProfileMomentAdapter.MyMomentHolder) momentRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder.getMomentLayout().isPlaying() || stopVoice) {
                        holder.getMomentLayout().resetAudio(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the adapter or a holder is printed, and the remaining positions
            // are skipped.
            e.printStackTrace();
        }
    }

    /***
     * 设置适配器折叠状态
     *
     * @param expanded 是否展开动态
     */
    private void updateAdapterExpandState(boolean expanded) {
        if (momentAdapter != null) {
            // A true argument shows the footer and false hides it, so setExpanded passes the
            // opposite of its own state.
            momentAdapter.setFooterHidden(!expanded);
            momentAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 通知宿主页面是否显示加载更多, 仅在动态展开时显示
     *
     * @param scrollable 是否显示
     */
    final void setParentScrollable(boolean scrollable) {
        // The host shows load-more only when both scrollable and expanded hold; outside a
        // ProfileActivity nothing happens.
        if (getContext() instanceof ProfileActivity) {
            ProfileActivity activity = (ProfileActivity) getContext();
            activity.setLoadMoreVisible(scrollable && expanded);
        }
    }

    @Override
    public void loadData() {
        // Needs the bottomView from initListeners, which it uses without a check, so this must run
        // after initListeners.
        momentRecyclerView.addOnScrollListener(new ProfileScrollListener(this));
        // 加载监听
        momentRecyclerView.setOnLoadingListener(new ProfileLoadingListener(this));
        // 添加头布局
        headerView = new UserInfoHeaderView(getContext());
        momentRecyclerView.addHeaderView(headerView);
        bottomView.setOnExpandClickListener(new ExpandClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdatedEvent event) {
        if (null != profilePresenter) {
            profilePresenter.loadCastleBasicInfo(userId);
        }
    }

    /**
     * 同步页面礼物Item数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncGiftCount(SyncGiftCountEvent event) {
        if (event == null) {
            return;
        }

        // An empty or null gift list sums to 0, which is still added to the matching moment and
        // still triggers a refresh.
        int giftCount = 0;
        List<GiftSendEntity> giftsList = event.getGifts();
        if (!CollectionUtils.isEmpty(giftsList)) {
            for (int i = 0; i < giftsList.size(); i++) {
                giftCount += giftsList.get(i).count;
            }
        }

        // getMomentId is used as the moment id. Each event adds the sum of all gift counts, so
        // gifts of 3 and 2 add 5.
        long momentId = event.getMomentId();
        // 更新本列表中对应动态的收礼Item
        for (int index = 0; index < displayedMoments.size(); index++) {
            // Only displayedMoments is searched, so a moment left out by collapsing keeps its old
            // gift count.
            if (momentId == displayedMoments.get(index).momentID) {
                displayedMoments.get(index).giftCount += giftCount;
                if (momentAdapter != null) {
                    momentAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
