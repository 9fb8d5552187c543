/*
 * Shows a paged, pull-to-refresh list of the newest moments for either the moments home page or a
 * topic page, with inline video auto-play and audio playback. Views are looked up in initData, the
 * adapter, presenter and headset receiver are built in initViews, and the list is wired up and
 * first refreshed in initListeners and loadData. Bus events keep the adapter's items in sync:
 * publish progress, comment, follow and praise counts, and other video playback. Visibility
 * callbacks share lastRefreshTime, which drives a five-minute stale refresh, and they start or
 * stop auto-play through scheduleVideoPlay.
 */
package com.za.youth.ui.moments;

import android.content.IntentFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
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
import com.za.youth.ui.moments.adapter.NewestFragmentItemAdapter;
import com.za.youth.ui.moments.callback.TopicView;
import com.za.youth.ui.moments.callback.UserFollowListener;
import com.za.youth.ui.moments.model.MomentsListHolder;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.moments.helper.NewestListPresenter;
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

public class NewestFragment extends BaseFragment implements TopicView {

    private DragRecyclerView recyclerView;
    private ViewStub emptyStub;
    NewestFragmentItemAdapter adapter;
    private String pageType;
    int pageIndex; // 当前页
    long topicId; // 若是话题，则对应话题ID
    /**
     * Time in milliseconds when the list was last refreshed or last left the screen;
     * refreshIfStale compares against it.
     */
    private long lastRefreshTime;
    FrameLayout publishFailedLayout;
    private ImageView publishFailedCloseButton;
    private HeadsetPlugReceiver headsetReceiver;
    UserFollowListener presenter;
    AutoPlayHelper videoPlayer;
    /**
     * Set by PhotoClickEvent and cleared in onResume, so only the stop that follows a photo click
     * keeps audio going.
     */
    private boolean isPhotoClicked;
    boolean mHidden = false;
    boolean isVideoPlaying = false;

    private boolean hasContext() {
        // Despite its name, this is true only when a context exists and the network is connected,
        // so auto-play is skipped offline.
        return getContext() != null && NetworkUtil.isNetworkConnected(getContext());
    }

    private void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            // Nulling the field turns later pauseVideo calls into no-ops after the player is
            // released.
            videoPlayer = null;
        }
    }

    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        // Registered on the activity, so onDestroy must unregister from that same activity.
        getActivity().registerReceiver(headsetReceiver, intentFilter);
    }

    private void adjustFailLayoutPadding() {
        RelativeLayout failLayout = getFailLayout();
        if (failLayout == null) {
            return;
        }
        // The cast requires the fail layout's parent to be a LinearLayout. Its margins are copied
        // into padding, with the bottom padding replaced by 100 dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) failLayout.getLayoutParams();
        failLayout.setPadding(params.leftMargin, params.topMargin, params.rightMargin, DimensionUtils.dpToPx(App.getInstance(), 100.0F));
    }

    private void pauseVideo() {
        if (recyclerView != null && videoPlayer != null) {
            // Detaching the callback before stopping means the helper no longer reacts to
            // scrolling while the fragment is paused or hidden.
            videoPlayer.detachCallback();
            videoPlayer.stopCurrent();
        }
    }

    final void scheduleVideoPlay(boolean shouldPlay) {
        // Play is posted to the view's queue so it runs after pending layout; if the view is
        // missing, play is not wanted, or there is no network, playback is paused instead.
        if (recyclerView != null && shouldPlay && hasContext()) {
            recyclerView.post(new NewestReleaseRunnable(this));
            return;
        }
        pauseVideo();
    }

    public static NewestFragment newInstance() {
        return new NewestFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_newest;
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
        EventBusUtil.registerIfAbsent(this);
        lastRefreshTime = System.currentTimeMillis();
        presenter = new NewestListPresenter(this, new MomentsListHolder());
        adapter = new NewestFragmentItemAdapter(getContext());
        // Home pages use source 2 and topic pages source 1; any other pageType leaves the
        // adapter's default. setPageType must therefore be called before the views are
        // initialised.
        if ("MomentHomePage".equals(pageType)) {
            adapter.setSource(2);
        } else if ("MomentTopicPage".equals(pageType)) {
            adapter.setSource(1);
        }
        registerHeadsetReceiver();
        // Topic page views also report the topicId, so setTopicId must come first as well.
        if ("MomentTopicPage".equals(pageType)) {
            MomentTracker.trackPageViewWithCount(pageType, "NewList", topicId);
        } else {
            MomentTracker.trackPageView(pageType, "NewList");
        }
    }

    @Override
    public void initListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setFooterView(new RefreshLoadMoreFooter(getContext()));
        recyclerView.setShowFooter(true);
        ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // The flag persisted by a failed publish restores the failure banner on a new fragment
        // instance.
        if (SpUtils.getBoolean(App.getAppContext(), "moment_publish_failed", false)) {
            publishFailedLayout.setVisibility(View.VISIBLE);
        }
        // Built after the layout manager is set, because the helper casts it to a
        // LinearLayoutManager.
        videoPlayer = new LinearAutoPlayHelper(recyclerView.getRecyclerView(), (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager());
    }

    @Override
    protected void retry() {
        super.retry();
        recyclerView.loadMoreComplete();
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.getRecyclerView().scrollToPosition(0);
            recyclerView.refresh();
        }
    }

    public NewestFragmentItemAdapter getAdapter() {
        if (adapter != null) {
            return adapter;
        } else {
            return null;
        }
    }

    public ArrayList<Moment> getMomentList() {
        if (adapter != null) {
            return adapter.getItems();
        } else {
            return null;
        }
    }


    @Subscribe
    public void clickPhoto(PhotoClickEvent event) {
        isPhotoClicked = true;

    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }


    /**
     * pauseAll true resets audio in every visible row; false resets only rows whose audio is
     * playing. Either way, every item's playing flag is cleared.
     */
    public void pauseMomentVideos(boolean pauseAll) {
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            try {
                for (int position = 0; position < adapter.getItems().size(); position++) {
                    adapter.updatePlaying(position, false);
                    // findViewHolderForAdapterPosition gives null for rows that are off screen, so
                    // the instanceof check also skips them; only their adapter flag changes.
                    if (recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position) instanceof NewestFragmentItemAdapter.MomentViewHolder) {
                        NewestFragmentItemAdapter.MomentViewHolder holder = (NewestFragmentItemAdapter.MomentViewHolder) recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);
                        if (holder.itemView instanceof MomentLayout) {
                            if (((MomentLayout) holder.itemView).isAudioPlaying() || pauseAll) {
                                ((MomentLayout) holder.itemView).resetAudio(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while walking the rows is logged and the rest of the loop is
                // dropped.
                e.printStackTrace();
            }

        }
    }

    @Subscribe
    public void onClickFailView(PublishFailClearEvent event) {
        if (publishFailedLayout.getVisibility() == View.VISIBLE) {
            publishFailedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取上次待发布的动态内容
     */
    final Moment getPublishFailedEntity() {
        Moment pubishEntity = null;
        // Reads the JSON that onRefreshEvent stores when a publish fails; it returns null if
        // nothing was saved.
        String momentStr = SpUtils.getString(App.getAppContext(), "moment_publish_failed_entity", null);
        if (momentStr == null) {
            return null;
        } else {
            pubishEntity = new Gson().fromJson(momentStr, Moment.class);
        }
        return pubishEntity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
        // Assumes initViews ran and registered the receiver, or unregisterReceiver throws.
        getActivity().unregisterReceiver(headsetReceiver);
        releaseVideoPlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        // Becoming visible may start auto-play; being hidden pauses it.
        scheduleVideoPlay(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stamping the time here makes the stale check in onResume count from when the user left.
        lastRefreshTime = System.currentTimeMillis();
        pauseVideo();
    }

    @Subscribe
    public void onRefreshEvent(MomentPublishStateEvent event) {
        if (event != null && event.moment != null) {
            // publishState is a publish state code: 2 inserts a copy at the top as in progress, 0
            // marks the matching item done and copies in its momentID, and 1 marks it failed and
            // saves it for later.
            if (event.publishState == 2) {
                event.moment.publishState = 2;
                // A clone is added so later changes to the event's moment do not alter the list
                // row.
                adapter.addItemFirst(event.moment.clone());
                recyclerView.getRecyclerView().scrollToPosition(0);
            } else if (event.publishState == 0) {
                ArrayList<Moment> items = adapter.getItems();
                if (CollectionUtils.isEmpty(items)) return;
                // Items are matched by publishingMomentID and only the first match is updated; if
                // none matches, the list stays the same.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).publishingMomentID == event.moment.publishingMomentID) {
                        items.get(i).publishState = 0;
                        items.get(i).momentID = event.moment.momentID;
                        adapter.setItem(items.get(i), i);
                        break;
                    }
                }
            } else if (event.publishState == 1) {
                // 发布失败
                publishFailedLayout.setVisibility(View.VISIBLE);
                // The flag and JSON are saved before the list lookup, so the banner and retry data
                // survive even when the list is empty.
                SpUtils.setObject(App.getAppContext(), "moment_publish_failed", true);
                String jsonStr = new Gson().toJson(event.moment);
                SpUtils.setObject(App.getAppContext(), "moment_publish_failed_entity", jsonStr);
                ArrayList<Moment> items = adapter.getItems();
                if (CollectionUtils.isEmpty(items)) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).publishingMomentID == event.moment.publishingMomentID) {
                        items.get(i).publishState = 1;
                        adapter.setItem(items.get(i), i);
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only if at least five minutes have passed since the last stamp.
        refreshIfStale();
        isPhotoClicked = false;
        // Half a second after resuming, the visibility runnable runs on the app's main handler.
        App.mainHandler.postDelayed(new NewestVisibleHiddenRunnable(this), 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isPhotoClicked) { // 看大图要保持播放
            pauseMomentVideos(true);
        }
    }


    @Subscribe
    public void onSyncCommentEvent(SyncCommentEvent event) {
        if (event != null) {
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    // Only the first moment with this momentID is updated.
                    if (adapter.getItems().get(i) != null && adapter.getItems().get(i).momentID == event.momentId) {
                        adapter.getItems().get(i).commentCount = event.commentCount;
                        // Notifies position i + 1, one past the list index, so adapter positions
                        // run one ahead of item indexes here.
                        adapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onSyncFollowEvent(SyncFollowEvent event) {
        if (event != null) {
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
                int size = adapter.getItems().size();
                // The loop does not stop at the first match, because one member may have several
                // moments in the list. Only rows whose follow flag really changes are notified.
                for (int i = 0; i < size; i++) {
                    if (adapter.getItems().get(i) != null) {
                        if (adapter.getItems().get(i).memberID == event.getUserId() && adapter.getItems().get(i).hasFollowed != event.isFollowed()) {
                            adapter.getItems().get(i).hasFollowed = event.isFollowed();
                            adapter.notifyItemChanged(i + 1);
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        if (event != null) {
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i) != null && adapter.getItems().get(i).momentID == event.momentId) {
                        // If the praise state and count already match, nothing is redrawn.
                        if (adapter.getItems().get(i).hasPraised == event.praised && adapter.getItems().get(i).praiseCount == event.praiseCount) {
                            break;
                        }
                        adapter.getItems().get(i).hasPraised = event.praised;
                        adapter.getItems().get(i).praiseCount = event.praiseCount;
                        adapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onVisible(MomentHiddenChangedEvent event) {
        if (event == null) return;
        // Hiding stamps the time; showing may trigger a refresh.
        if (event.hidden) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            refreshIfStale();
        }
    }

    private void refreshIfStale() {
        // 300000 ms is five minutes. With a stamp at 10:00, a check at 10:04 does nothing; a check
        // at 10:06 refreshes and restamps, which starts a new five-minute window.
        if (recyclerView != null && System.currentTimeMillis() - lastRefreshTime >= 300000) {
            recyclerView.refresh();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, the time is stamped and only audio that is playing is reset (pauseAll
        // false).
        if (!isVisibleToUser) {
            lastRefreshTime = System.currentTimeMillis();
            pauseMomentVideos(false);
        } else {
            refreshIfStale();
        }
        if (isVisibleToUser) {
            // The exposure event is sent each time the page becomes visible to the user.
            AccessPointEvent.newInstance()
                    .setResourceKey("SFMomentList")
                    .setAccessPoint(3)
                    .setAccessPointDesc("瞬间最新列表页面曝光")
                    .send();
        }
        // mHidden mirrors the hint so it matches what onHiddenChanged records.
        mHidden = !isVisibleToUser;
        scheduleVideoPlay(isVisibleToUser);
    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
        recyclerView.setVisibility(View.GONE);
        // With the list gone, the fail layout gets 100 dp of bottom padding.
        adjustFailLayoutPadding();
    }

    @Subscribe
    public void videoPlaying(VideoPlayingEvent event) {
        if (event == null) {
            return;
        }
        isVideoPlaying = true;
        // Another video started, so all moment audio in the visible rows is reset.
        pauseMomentVideos(true);
    }

    @Subscribe
    public void videoStopPlaying(VideoStopEvent event) {
        if (event == null) {
            return;
        }
        isVideoPlaying = false;
    }

    @Override
    public void loadData() {
        ViewUtils.setClickListener(publishFailedLayout, new NewestPublishClickListener(this));
        ViewUtils.setClickListener(publishFailedCloseButton, new NewestHideClickListener(this));
        // The refresh and load-more listener is attached before the first refresh, so that refresh
        // reaches it.
        recyclerView.setOnLoadListener(new NewestRefreshListener(this));
        recyclerView.refresh();

        // The scroll listener is added after the refresh is started.
        recyclerView.getRecyclerView().addOnScrollListener(new NewestScrollListener(this));
    }

    @Override
    public void showEmpty() {
        // Clears stale items so that a later showMoments starts from an empty adapter.
        adapter.setItems(null);
        recyclerView.setVisibility(View.GONE);
        // Making the ViewStub visible inflates it, so tv_empty can only be found after this line.
        emptyStub.setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_empty)).setText(R.string.no_moment);
    }

    @Override
    public void showMoments(ArrayList<Moment> moments) {
        if (emptyStub.getVisibility() == View.VISIBLE) {
            emptyStub.setVisibility(View.GONE);
        }
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.refreshComplete();
        // An empty result on page 2 or later ends paging. An empty first page falls through and
        // sets an empty list.
        if (CollectionUtils.isEmpty(moments) && pageIndex > 1) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
            return;
        }
        // Page 1 replaces the items and jumps to the top, while later pages append. For example,
        // pageIndex 3 with ten moments adds them to the end.
        if (pageIndex == 1) {
            adapter.setItems(moments);
            recyclerView.getRecyclerView().scrollToPosition(0);
        } else {
            adapter.addItems(moments);
        }
        // Playback stops while rows change; 100 ms later the visibility runnable is posted on the
        // list.
        pauseVideo();
        recyclerView.postDelayed(new NewestVisibleRunnable(this), 100);

    }
}
