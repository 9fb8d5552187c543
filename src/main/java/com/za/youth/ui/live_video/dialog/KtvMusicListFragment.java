/*
 * Shows one tab of the KTV song list inside KtvMusicListDialogFragment. onCreate reads the tab
 * type and anchor id from the arguments, and onViewCreated builds the views and asks
 * KtvMusicPresenter for the first page. Results come back through the RoomManagerCallback methods:
 * onSingingList replaces the list and onAllSongList appends a page. songList is the same instance
 * the adapter draws from, so each change to it is followed by a notify call. EventBus events from
 * the song player adjust downloading flags and order; on the ordered tab (tabType 3) the playing
 * or pending song is kept at the top. Row taps arrive in onMusicAction, which plays a song,
 * switches tabs, or orders a song, sometimes after a one-time confirmation dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.util.AppState;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.KtvSongEndEvent;
import com.za.youth.event.KtvSongFailEvent;
import com.za.youth.event.KtvSongPlayEvent;
import com.za.youth.event.KtvQueueEmptyEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.adapter.KtvMusicListAdapter;
import com.za.youth.ui.live_video.linkmic.RoomManagerCallback;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.ui.live_video.presenter.KtvMusicPresenter;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class KtvMusicListFragment extends Fragment implements RoomManagerCallback, KtvMusicListAdapter.OnMusicActionListener {
    /**
     * Argument key for the tab type. Per the songType mapping in initViews, 3 is the ordered-song
     * tab ("OrderSong"), 1 is "HotSong", and any other value is "IsHistorySong".
     */
    public static String KEY_TAB_TYPE = "tabType";
    private View rootView;
    private DragRecyclerView recyclerView;
    private KtvMusicListAdapter adapter;
    private RelativeLayout networkRetryLayout;
    private ProgressBar loadingProgress;
    private RelativeLayout nullListLayout;
    RelativeLayout refreshLayout;

    KtvMusicPresenter presenter;
    /**
     * Read from the "mAnchorId" argument, then sent with every presenter request and analytics
     * event.
     */
    int anchorId;
    private Animation pushUpInAnim;
    Animation pushUpOutAnim;
    int tabType;
    /**
     * Holds the price from the latest onSingingList and is handed to KtvPlantMusicDialog; it stays
     * 0 until a first page has arrived.
     */
    private int orderPrice;
    /**
     * The adapter gets this same instance in initViews, so every method edits it in place instead
     * of replacing it.
     */
    MemberList<SongInfo> songList;
    private String songType;
    /**
     * Lets onSingingList switch the pager to page 1 only on the first response of the ordered tab,
     * never on later reloads.
     */
    private boolean firstLoad = true;
    private TextView plantText;

    @Nullable
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied.
        return inflater.inflate(R.layout.fragment_ktv_music_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before initViews, because the local findViewById resolves every
        // view through it.
        rootView = view;
        initViews();
        // Listeners are attached after initViews, since they bind to the views it looked up.
        initListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. tabType and anchorId are read before
        // onViewCreated, which uses both to build the adapter.
        tabType = getArguments().getInt(KEY_TAB_TYPE);
        anchorId = getArguments().getInt("mAnchorId");

        // Registration spans onCreate to onDestroy, so the @Subscribe methods below receive events
        // for the whole fragment lifetime.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        networkRetryLayout = findViewById(R.id.layout_network_retry);
        loadingProgress = findViewById(R.id.progress_bar_loading);
        nullListLayout = findViewById(R.id.layout_list_null);
        refreshLayout = findViewById(R.id.layout_refresh);
        plantText = findViewById(R.id.tv_goto_plant);

        songList = new MemberList<>();
        presenter = new KtvMusicPresenter(this);

        // The adapter is told the user is the host when liveMode is 1, the same test that labels
        // analytics as "IsHost".
        adapter = new KtvMusicListAdapter(getContext(), songList,
                BaseLiveActivity.liveMode == 1, anchorId, tabType);
        adapter.setOnMusicActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // Pull-to-refresh is off. Only load-more is used, and onSingingList and onAllSongList
        // switch it on or off from hasMore.
        recyclerView.setRefreshEnable(false);

        pushUpInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
        pushUpOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);

        // The request is sent before songType is assigned. songType is read only by the view event
        // just below and by order clicks.
        loadSongs();

        // For example, tabType 3 reports "OrderSong", 1 reports "HotSong", and 2 falls into
        // "IsHistorySong".
        if (tabType == 3) {
            songType = "OrderSong";
        } else if (tabType == 1) {
            songType = "HotSong";
        } else {
            songType = "IsHistorySong";
        }

        PageEvent.createViewEvent().setPageName("LiveHousePage").setElementName("KtvSongTab")
                .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests")
                .setSource(songType).setReceiverId(anchorId).send();
        TextView tvGotoPlant = findViewById(R.id.tv_goto_plant);
        tvGotoPlant.getPaint().setFakeBoldText(true);
    }

    /**
     * 从KtvSongManager同步当前播放歌曲到List的首项
     */
    private void syncPlayingSong() {
        // Only the ordered-song tab keeps the playing or pending song pinned to index 0.
        if (tabType != 3) {
            return;
        }
        // The host matches on KtvSongManager's current song by id. Everyone else matches on the
        // pending song by voiceURL.
        if (BaseLiveActivity.liveMode == 1 && KtvSongManager.getInstance().getCurrentSong() != null) {
            // 主播直接匹配当前播放歌曲
            if (songList.contains(KtvSongManager.getInstance().getCurrentSong())) {
                for (int i = 0; i < songList.size(); i++) {
                    // A song that is still downloading only gets its flag set and stays in place.
                    // A finished one moves to index 0, e.g. [A, B, C] with C current becomes [C,
                    // A, B].
                    if (songList.get(i).id == KtvSongManager.getInstance().getCurrentSong().id) {
                        // 仍然正在下载，更新状态
                        if (KtvSongManager.getInstance().getCurrentSong().isDownloading) {
                            songList.get(i).isDownloading = true;
                            break;
                        }
                        // 下载完成，直接排到第一
                        SongInfo model = songList.get(i);
                        songList.remove(i);
                        songList.add(0, model);
                        break;
                    }
                }
            } else {
                // When the list lacks the current song, it is inserted at index 0, so the list
                // holds one more item than the server page.
                songList.add(0, KtvSongManager.getInstance().getCurrentSong());
            }
        } else if (BaseLiveActivity.liveMode != 1 && KtvSongManager.getInstance().getPendingSong() != null) {
            // 非主播仅匹配即将播放歌曲voiceURL
            if (songList.contains(KtvSongManager.getInstance().getPendingSong())) {
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).voiceURL.equals(KtvSongManager.getInstance().getPendingSong().voiceURL)) {
                        SongInfo model = songList.get(i);
                        songList.remove(i);
                        songList.add(0, model);
                        break;
                    }
                }
            } else {
                // Same as the host branch: a pending song missing from the list is prepended.
                songList.add(0, KtvSongManager.getInstance().getPendingSong());
            }
        }
    }

    /**
     * Matches on songId rather than id and flags only the first match. It then refreshes adapter
     * position i + 1 instead of rebinding the whole list.
     */
    private void markSongOrdered(long songId) {
        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).songId == songId) {
                songList.get(i).isHasOrder = true;
                adapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    private void initListeners() {
        // Each listener is its own class that is handed this fragment.
        networkRetryLayout.setOnClickListener(new KtvMusicListClickListener(this));
        recyclerView.setOnLoadListener(new KtvMusicListLoadMoreListener(this));
        plantText.setOnClickListener(new KtvMusicListTabClickListener(this));
        refreshLayout.setOnClickListener(new MusicListHideListener(this));
    }

    public void loadSongs() {
        if (presenter != null) {
            nullListLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nullListLayout, View.GONE);
            refreshLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(refreshLayout, View.GONE);
            KtvSongManager.getInstance().setLastPosition(anchorId);
            // Hides the empty hint and the host's refresh bar before reloading; the result arrives
            // in onSingingList.
            presenter.loadFirstPage(anchorId, tabType, 0);
        }
    }

    /**
     * Returns the hosting activity when it is a BaseActivity. For any other host, or when
     * getContext() is null and instanceof fails, it returns null.
     */
    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        if (getContext() instanceof BaseActivity) {
            return (BaseActivity) getContext();
        }
        return null;
    }

    /**
     * 清除正在下载标记
     */
    public void clearDownloading() {
        // Called on KtvSongEndEvent. Tabs other than 3 ignore it.
        if (tabType != 3) {
            return;
        }
        // Clears the flag on every row and rebinds the whole list.
        for (int i = 0, size = songList.size(); i < size; i++) {
            songList.get(i).isDownloading = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 将即将播放的歌曲移至顶部
     */
    public void moveCurrentSongToTop() {
        // Does nothing when KtvSongManager has no pending song.
        if (KtvSongManager.getInstance().getPendingSong() == null) {
            return;
        }
        if (adapter != null) {
            for (int i = 0, size = songList.size(); i < size; i++) {
                // Matches on songId, unlike syncPlayingSong, which matches the pending song by
                // voiceURL. The whole list is rebound even when nothing matched.
                if (songList.get(i).songId == KtvSongManager.getInstance().getPendingSong().songId) {
                    SongInfo model = songList.get(i);
                    songList.remove(i);
                    songList.add(0, model);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongLoadError() {
        // Shows a toast and the retry view and hides the list. showProgress hides the retry view
        // again when the next load starts.
        ToastUtils.showToastRes(App.getAppContext(), R.string.no_network_connected);
        networkRetryLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(networkRetryLayout, View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
    }

    /**
     * 只写一遍，偷点懒，不用到处强转了
     *
     * @param id 控件Id
     */
    protected <T extends View> T findViewById(int id) {
        // The cast is unchecked, so T is whatever the caller assigns to; a wrong type fails with
        // ClassCastException at that assignment. It can only be used after onViewCreated has set
        // rootView.
        return (T) rootView.findViewById(id);
    }

    /**
     * 更新下载状态
     */
    public void updateDownloadState(long id) {
        // Marks exactly the rows whose id matches as downloading and clears all others: with [A,
        // B, C] and B's id, only B ends up true. When no row matches, every flag is cleared.
        // Unlike the other updaters, this one is not limited to tab 3.
        for (int i = 0, size = songList.size(); i < size; i++) {
            if (songList.get(i).id == id) {
                songList.get(i).isDownloading = true;
            } else {
                songList.get(i).isDownloading = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongLoadFinish() {
        // Stops the load-more indicator once a page request has ended.
        recyclerView.stopLoadMore();
    }

    @Override
    public void onSongListEmpty() {

    }

    @Subscribe
    public void onReceiveKtvMusicBroadcast(KtvSongEndEvent event) {
        // A finished song leaves no row marked as downloading.
        clearDownloading();
    }

    @Subscribe
    public void onReceiveKtvMusicPlayFalseBroadcast(KtvSongFailEvent event) {
        // On failure the row's downloading flag is cleared, and its position does not change.
        updatePlayState(event.id, false);
    }

    @Subscribe
    public void onMusicpPlaySuccess(KtvSongPlayEvent event) {
        // On success the song moves to the top. If ktvActive was set by playSong, the parent
        // dialog is closed.
        updatePlayState(event.id, true);
        if (KtvSongManager.getInstance().ktvActive) {
            KtvMusicListDialogFragment fragment = (KtvMusicListDialogFragment) getParentFragment();
            fragment.dismiss();
        }
        // The flag is reset on every play event, so only the first play after playSong dismisses
        // the dialog.
        KtvSongManager.getInstance().ktvActive = false;
    }

    /**
     * 更新播放状态，播放成功时移至顶部
     */
    private void updatePlayState(long newSongId, boolean isTop) {
        // Matches on id. Example: [A, B, C] where C succeeds becomes [C, A, B]; if C fails, the
        // order stays [A, B, C] and only C's flag is cleared.
        if (tabType != 3) {
            return;
        }
        for (int i = 0, size = songList.size(); i < size; i++) {
            if (songList.get(i).id == newSongId) {
                SongInfo model = songList.get(i);
                model.isDownloading = false;
                if (isTop) {
                    songList.remove(i);
                    songList.add(0, model);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点歌列表为空时显示空提示
     */
    @Subscribe
    public void onMusicListNull(KtvQueueEmptyEvent event) {
        // Only the ordered tab reacts; the other tabs keep their current state.
        if (tabType == 3) {
            nullListLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nullListLayout, View.VISIBLE);
        }
    }

    /**
     * Removes the first row whose songId matches, on any tab. The empty hint appears once the list
     * is empty, e.g. after removing the last remaining song.
     */
    public void removeSong(long id) {
        for (int i = 0, size = songList.size(); i < size; i++) {
            if (songList.get(i).songId == id) {
                songList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        if (songList.isEmpty()) {
            nullListLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nullListLayout, View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        loadingProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingProgress, View.GONE);
    }

    @Override
    public void showProgress() {
        // Starting a load hides the retry view left by onSongLoadError.
        if (networkRetryLayout.getVisibility() == View.VISIBLE) {
            networkRetryLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(networkRetryLayout, View.GONE);
        }
        loadingProgress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingProgress, View.VISIBLE);
    }

    /**
     * Shows the refresh bar only for the host, and only while the parent dialog's current tab is
     * 0.
     */
    void showLoadMoreButton() {
        if (BaseLiveActivity.liveMode == 1) {
            KtvMusicListDialogFragment fragment = (KtvMusicListDialogFragment) getParentFragment();
            if (fragment.getCurrentTab() == 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(refreshLayout, View.VISIBLE);
                // Clearing the running animation first makes repeated calls restart the push-up
                // animation.
                refreshLayout.clearAnimation();
                refreshLayout.startAnimation(pushUpInAnim);
            }
        }
    }

    @Override
    public void onSingingList(ArrayList<SongInfo> songList, boolean hasMore, int totalCount, int orderPrice) {
        // The price is stored for every tab before the tab-specific checks.
        this.orderPrice = orderPrice;
        if (tabType == 3) {
            KtvMusicListDialogFragment fragment = (KtvMusicListDialogFragment) getParentFragment();
            fragment.updateSongCount(totalCount);
            // On the first response of the ordered tab, an empty page switches the pager to page
            // 1. firstLoad is cleared whether or not the page was empty.
            if (firstLoad && songList != null && songList.isEmpty()) {
                fragment.viewPager.setCurrentItem(1);
            }
            firstLoad = false;
        }

        if (songList != null && !songList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
            // The contents are replaced in place because the adapter holds this same list object.
            this.songList.clear();
            this.songList.addAll(songList);
            if (tabType == 3) {
                if (BaseLiveActivity.liveMode == 1) {
                    // The host hands the server page to KtvSongManager before syncPlayingSong may
                    // prepend the current song to this list.
                    KtvSongManager.getInstance().setPlaylist(songList);
                }
            }
            // Runs after the copy so the playing or pending song sits at index 0 before the
            // rebind.
            syncPlayingSong();
            adapter.setHasMore(hasMore);
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty page empties the list and shows the empty hint.
            this.songList.clear();
            adapter.notifyDataSetChanged();
            nullListLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nullListLayout, View.VISIBLE);
        }
        // Load-more follows hasMore in both branches, so a page with hasMore false turns it off.
        recyclerView.setLoadMoreEnable(hasMore);

    }

    @Override
    public void onAllSongList(ArrayList<SongInfo> songList, boolean hasMore) {
        if (songList != null && !songList.isEmpty()) {
            // Appends the next page and runs syncPlayingSong again over the whole list. A song
            // already at index 0 is found there and stays on top.
            this.songList.addAll(songList);
            syncPlayingSong();
            adapter.setHasMore(hasMore);
            adapter.notifyDataSetChanged();
        }
        recyclerView.setLoadMoreEnable(hasMore);
        // The indicator is stopped even when the page came back empty.
        recyclerView.stopLoadMore();
    }

    @Override
    public void onSongLimit(String toastTips, long songId) {
        // Falls back to a fixed success text when toastTips is null, then marks the song as
        // ordered.
        ToastUtils.showToast(getActivity(), toastTips == null ? "你已成功点歌~" : toastTips);
        markSongOrdered(songId);
    }

    @Override
    public void onSongFail(String errorCode, String hintMsg, long songId) {
        ToastUtils.showToast(getActivity(), hintMsg == null ? "网络异常" : hintMsg);
        // Error codes are compared as literal strings. The first opens the wallet screen with
        // source "KTVOrderSong", the second marks the song as ordered, and any other code only
        // shows the toast.
        if ("-10504401".equals(errorCode)) {
            // 余额不足，跳转钱包
            AppState.value = 1005;
            Postcard aRouter = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
            aRouter.withString("source", "KTVOrderSong");
            aRouter.navigation();
        } else if ("-1051504".equals(errorCode)) {
            // 标记为已点
            markSongOrdered(songId);
        }
    }

    @Override
    public void onMusicAction(SongInfo songInfo, boolean isPlayNow, boolean isGotoPlant) {
        // One tap leads to one of three outcomes: switch to pager page 1, play the song now, or
        // order it.
        if (isGotoPlant) {
            ((KtvMusicListDialogFragment) getParentFragment()).viewPager.setCurrentItem(1);
            return;
        }
        if (isPlayNow) {
            // 播放
            playSong(songInfo);
        } else {
            // 点歌
            if (getActivity() == null) {
                return;
            }

            if (BaseLiveActivity.liveMode == 1) {
                // Host and audience check different preference keys, read through different
                // contexts. The song is ordered directly only when the flag is true; otherwise a
                // dialog is shown and ordering is left to its confirm listener.
                if (!SpUtils.getBoolean(getActivity(), "live_video_ktv_game_anchor_pant_tip", false)) {
                    // 需要提示
                    KtvAnchorFirstPlantDialog tipsDialog = new KtvAnchorFirstPlantDialog();
                    tipsDialog.setConfirmListener(new AnchorPlantConfirmListener(this, songInfo));
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    tipsDialog.show(supportFragmentManager, "ktvAnchorFirstPlantDialog");
                    VdsAgent.showDialogFragment(tipsDialog, supportFragmentManager, "ktvAnchorFirstPlantDialog");
                } else {
                    // 不需要提示
                    orderSong(songInfo);
                }
            } else {
                // 观众点歌
                if (!SpUtils.getBoolean(App.getAppContext(), "live_video_ktv_game_pant_tip", false)) {
                    // 需要提示
                    KtvPlantMusicDialog tipsDialog = new KtvPlantMusicDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt(KtvPlantMusicDialog.KEY_ANCHOR_ID, anchorId);
                    // Sends the price from the last onSingingList, which the dialog shows in its
                    // hint text; before any page has arrived this is 0.
                    bundle.putInt(KtvPlantMusicDialog.KEY_ORDER_PRICE, orderPrice);
                    tipsDialog.setArguments(bundle);
                    tipsDialog.setOnSureListener(new KtvPlantMusicListener(this, songInfo));
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    tipsDialog.show(supportFragmentManager, "ktvPlantMusicDialog");
                    VdsAgent.showDialogFragment(tipsDialog, supportFragmentManager, "ktvPlantMusicDialog");
                } else {
                    // 不需要提示
                    orderSong(songInfo);
                }
            }

            // The click event is sent whether a dialog was shown or the song was ordered directly.
            PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("OrderButtonClick")
                    .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests")
                    .setSource(songType).setReceiverId(anchorId).send();
        }
    }

    final void orderSong(SongInfo songInfo) {
        if (presenter != null) {
            // Sends the song's songId, not its id, together with the anchor.
            presenter.orderSong(anchorId, songInfo.songId);
        }
    }

    private void playSong(SongInfo songInfo) {
        // The flag is set before playback starts, so a KtvSongPlayEvent that arrives while it is
        // set dismisses the parent dialog in onMusicpPlaySuccess.
        KtvSongManager.getInstance().ktvActive = true;
        KtvSongManager.getInstance().playMusic(songInfo);

        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("OrderSongPlayClick").setReceiverId(anchorId).send();
    }

}
