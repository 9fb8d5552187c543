/*
 * Runs a bottom dialog for picking KTV songs: a three-page ViewPager of KtvMusicListFragment lists
 * sits beside a search mode, and the two layouts swap when the search bar opens or closes.
 * onCreate reads the anchor id and registers for EventBus; onViewCreated then binds views, wires
 * listeners and builds the pages, presenter and search adapter, in that order. KtvMusicPresenter
 * answers through the RoomManagerCallback methods, which fill songList (the list the search
 * adapter was built with) and mark ordered songs. EventBus handlers keep plantCount and page 0 in
 * step as songs are ordered, sung and finished, and registration ends in onDestroy.
 */
package com.za.youth.ui.live_video.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.KtvDownloadStartEvent;
import com.za.youth.event.KtvOrderEvent;
import com.za.youth.event.KtvResetEvent;
import com.za.youth.event.KtvStartEvent;
import com.za.youth.event.MusicFinishMsgEvent;
import com.za.youth.event.MusicFinishSuccessEvent;
import com.za.youth.recharge.RechargeManager;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.adapter.KtvMusicListAdapter;
import com.za.youth.ui.live_video.adapter.TitleFragmentPagerAdapter;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.ui.live_video.linkmic.RoomManagerCallback;
import com.za.youth.ui.live_video.presenter.KtvMusicPresenter;
import com.za.youth.ui.live_video.widget.KtvMusicSearchLayout;
import com.za.youth.util2.DebouncedClickListener;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * ktv点歌列表
 */

public class KtvMusicListDialogFragment extends BaseDialogFragment implements KtvMusicSearchLayout.SearchListener,
        RoomManagerCallback, KtvMusicListAdapter.OnMusicActionListener, View.OnClickListener {

    private KtvMusicSearchLayout searchLayout;
    private LinearLayout musicLayout;
    public ViewPager viewPager;
    private LinearLayout tabPlantLayout;
    private TextView tabPlantView;
    private TextView tabPlantNumView;
    private TextView tabHotView;
    private TextView tabHistoryView;

    private LinearLayout musicSearchLayout;//搜索框布局
    private DragRecyclerView searchResultList;//搜索结果
    private LinearLayout searchNullLayout;//搜索结果为空
    private EditText submitEdit;//歌曲名或歌手名输入框
    private TextView submitView;//提交点歌
    private ProgressBar loadingBar;//加载进度条

    private KtvMusicListAdapter adapter;
    String searchKeyword;

    private int anchorId;
    KtvMusicPresenter musicPresenter;
    private MemberList<SongInfo> songList;//搜索结果歌曲列表

    private int songTotal;
    ArrayList<Fragment> fragments = new ArrayList<>();//列表页面集合
    private TitleFragmentPagerAdapter pagerAdapter;

    /**
     * Only changed through updateSongCount, which keeps it at zero or above.
     */
    private int plantCount;//已点歌列表歌曲总数

    /**
     * -1 减一，-2 加一，其他值直接作为总数
     */
    @SuppressLint("SetTextI18n")
    public void updateSongCount(int count){
        // When the fragment is not attached the call is dropped whole, so plantCount is not
        // changed either.
        if (!isAdded()) return;
        // The values -1 and -2 are always read as step codes, so they can never be set as a
        // literal total.
        if (count == -1){
            plantCount --;
        }else if (count == -2){
            plantCount ++;
        }else{
            plantCount = count;
        }
        // A negative result is clamped: a count of 0 followed by -1 gives -1, which is reset to 0
        // and hides the badge. A count of 5 shows the badge with the text NumberFormatter.capAt99
        // gives for 5, inside parentheses.
        if (plantCount <= 0){
            plantCount = 0;
            tabPlantNumView.setVisibility(View.GONE);
        }else{
            tabPlantNumView.setVisibility(View.VISIBLE);
            tabPlantNumView.setText("("+ NumberFormatter.capAt99(plantCount) +")");
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (getActivity() == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for both the search bar's window and the submit field's window, then
        // calls delayedLoad on the host activity. All of this only happens when the input service
        // is found.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(submitEdit.getWindowToken(), 0);
            ((BaseLiveActivity) getActivity()).delayedLoad();
        }
    }

    private void initView() {
        searchLayout = (KtvMusicSearchLayout) findView(R.id.layout_search);
        musicLayout = (LinearLayout) findView(R.id.layout_ktv_music);
        viewPager = (ViewPager) findView(R.id.view_pager);
        tabPlantLayout = (LinearLayout) findView(R.id.layout_tab_plant);
        tabPlantView = (TextView) findView(R.id.tv_tab_plant);
        tabPlantNumView = (TextView) findView(R.id.tv_tab_plant_num);
        tabHotView = (TextView) findView(R.id.tv_tab_hot);
        tabHistoryView = (TextView) findView(R.id.tv_tab_history);

        musicSearchLayout = (LinearLayout) findView(R.id.layout_ktv_music_search);
        searchResultList = (DragRecyclerView) findView(R.id.layout_music_search_result);
        searchNullLayout = (LinearLayout) findView(R.id.layout_search_null);
        submitEdit = (EditText) findView(R.id.et_submit_music);
        submitView = (TextView) findView(R.id.tv_submit);
        loadingBar = (ProgressBar) findView(R.id.progress_bar_loading);

        // anchorId was read in initData during onCreate, which runs before onViewCreated calls
        // this.
        searchLayout.setAnchorId(anchorId);
        submitView.getPaint().setFakeBoldText(true);//加粗
        // Each time the view is built, the shared order count is zeroed and the host's music
        // player is reset.
        resetSongState();
    }

    private void initData() {
        // Paired with unregisterIfPresent in onDestroy, so the subscriber methods below are live
        // from onCreate to onDestroy.
        EventBusUtil.registerIfAbsent(this);
        setFullScreen(false);
        setGravity(Gravity.BOTTOM);
        // getArguments() must not be null or this throws. If the "mAnchorId" key is missing,
        // getInt gives 0.
        anchorId = getArguments().getInt("mAnchorId");

        // Sends a page-view event that reports liveMode 1 as "IsHost" and any other mode as
        // "IsAudOrGuests".
        PageEvent.createViewEvent().setPageName("LiveHousePage")
                .setElementName("KtvSongPage")
                .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests")
                .setReceiverId(anchorId).send();
    }

    private void setTabStyle(TextView view, int size, @ColorRes int resId) {
        // The int size is read as scaled pixels by TextView.setTextSize.
        view.setTextSize(size);
        view.setTextColor(ContextCompat.getColor(App.getAppContext(), resId));
    }

    /**
     * The first argument becomes bold and the other two plain, so callers pass the selected tab
     * first.
     */
    private void setBoldTab(TextView view1, TextView view2, TextView view3) {
        view1.getPaint().setFakeBoldText(true);//加粗
        view2.getPaint().setFakeBoldText(false);//变细
        view3.getPaint().setFakeBoldText(false);//变细
    }

    /**
     * The selected tab gets size 18 in the dark color and the others size 14 in gray. The count
     * badge follows the plant tab: 14 and bold here, 12 and plain gray in the other two selectors.
     */
    final void selectPlantTab() {
        setTabStyle(tabPlantView, 18, R.color.color_221c33);
        setTabStyle(tabHotView, 14, R.color.color_626166);
        setTabStyle(tabHistoryView, 14, R.color.color_626166);
        setBoldTab(tabPlantView, tabHotView, tabHistoryView);
        setTabStyle(tabPlantNumView, 14, R.color.color_221c33);
        tabPlantNumView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    final void selectHotTab() {
        setTabStyle(tabPlantView, 14, R.color.color_626166);
        setTabStyle(tabHotView, 18, R.color.color_221c33);
        setTabStyle(tabHistoryView, 14, R.color.color_626166);
        setBoldTab(tabHotView, tabPlantView, tabHistoryView);
        setTabStyle(tabPlantNumView, 12, R.color.color_626166);
        tabPlantNumView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    final void selectHistoryTab() {
        setTabStyle(tabPlantView, 14, R.color.color_626166);
        setTabStyle(tabHotView, 14, R.color.color_626166);
        setTabStyle(tabHistoryView, 18, R.color.color_221c33);
        setBoldTab(tabHistoryView, tabHotView, tabPlantView);
        setTabStyle(tabPlantNumView, 12, R.color.color_626166);
        tabPlantNumView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void setupContent() {
        Bundle bundle = new Bundle();
        // Pages are added in the order 0, 1, 2 with tab types 3, 1, 2. onClick and every EventBus
        // handler rely on index 0 being the tab-type-3 fragment.
        bundle.putInt(KtvMusicListFragment.KEY_TAB_TYPE, 3);
        bundle.putInt("mAnchorId", anchorId);
        Fragment plantMusicFragment = new KtvMusicListFragment();
        plantMusicFragment.setArguments(bundle);
        fragments.add(plantMusicFragment);

        // A fresh Bundle per page keeps each fragment's arguments separate.
        bundle = new Bundle();
        bundle.putInt(KtvMusicListFragment.KEY_TAB_TYPE, 1);
        bundle.putInt("mAnchorId", anchorId);
        Fragment hotMusicFragment = new KtvMusicListFragment();
        hotMusicFragment.setArguments(bundle);
        fragments.add(hotMusicFragment);

        bundle = new Bundle();
        bundle.putInt(KtvMusicListFragment.KEY_TAB_TYPE, 2);
        bundle.putInt("mAnchorId", anchorId);
        Fragment historyMusicFragment = new KtvMusicListFragment();
        historyMusicFragment.setArguments(bundle);
        fragments.add(historyMusicFragment);

        pagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps all of them created whichever page is showing, so
        // fragments.get(0) stays backed by a live page.
        viewPager.setOffscreenPageLimit(2);

        if (BaseLiveActivity.liveMode == 1) {
            viewPager.setCurrentItem(0);
            selectPlantTab();
        }else{
            // Other modes open on page 1, and no tab style is applied here directly.
            viewPager.setCurrentItem(1);
        }

        // The adapter keeps a reference to this list, so later clear and addAll calls plus a
        // notify are how search results reach the screen.
        songList = new MemberList<>();//歌曲列表
        musicPresenter = new KtvMusicPresenter(this);
        adapter = new KtvMusicListAdapter(getContext(), songList, BaseLiveActivity.liveMode == 1, anchorId, 1);
        adapter.setOnMusicActionListener(this);
        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultList.setAdapter(adapter);
        ((SimpleItemAnimator) searchResultList.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);//局部刷新去闪烁
        // Pull-to-refresh is turned off; the list only pages forward through load-more.
        searchResultList.setRefreshEnable(false);
    }

    private void markOrdered(long orderedId) {
        // Finds the first song whose songId matches and flags it as ordered; if no song matches,
        // nothing is refreshed.
        int updatePosition = -1;
        int size = songList.size();
        for (int i=0;i<size;i++) {
            if (songList.get(i).songId == orderedId) {
                songList.get(i).isHasOrder = true;
                updatePosition = i;
                break;
            }
        }
        if (updatePosition != -1) {
            // The adapter position is one past the list index: the song at index 3 is refreshed at
            // position 4.
            adapter.notifyItemChanged(updatePosition + 1);
        }
    }

    /**
     * One debounced listener instance is shared by the empty-result layout, the search layout and
     * the root view.
     */
    private DebouncedClickListener clickListener = new KtvMusicListDismissClickListener(this);

    private void setListeners() {
        submitView.setOnClickListener(this);
        searchLayout.setSearchAnimListener(this);
        tabPlantLayout.setOnClickListener(this);
        tabHotView.setOnClickListener(this);
        tabHistoryView.setOnClickListener(this);

        searchNullLayout.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        if (getView() != null){
            getView().setOnClickListener(clickListener);
        }

        searchResultList.setOnLoadListener(new ListRefreshListener(this));

        viewPager.addOnPageChangeListener(new MusicListPageListener(this));
        // onClick has no case for this id, so a tap here is consumed with no action and does not
        // reach the views behind it.
        findView(R.id.pager_tab_line).setOnClickListener(this);
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onSongLoadError() {
        searchResultList.refresh();
    }

    @Override
    public void onSearch(String text) {
        // musicPresenter is only created in setupContent, so a search before that is ignored. The
        // keyword is kept for onSingingList.
        if (musicPresenter != null){
            searchKeyword = text;
            musicPresenter.searchFirstPage(text);
        }
    }

    @Override
    public void onSearchOpen() {
        musicSearchLayout.setVisibility(View.VISIBLE);
        musicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSearchClose() {
        // Leaving search resets it fully: the input is cleared, the adapter emptied, the music
        // layout shown again and the result views returned to their default visibility.
        submitEdit.setText("");
        adapter.clear();
        adapter.notifyDataSetChanged();
        musicLayout.setVisibility(View.VISIBLE);
        musicSearchLayout.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
        searchNullLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bottom animation is set on the dialog window before the content is inflated.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnim);
        }
        View v = inflater.inflate(R.layout.layout_live_video_ktv_music_list_dialog, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListeners();
        setupContent();
    }

    @Override
    public void showProgress() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onSingingList(ArrayList<SongInfo> list, boolean hasMore, int page, int total) {
        // songTotal is stored for every first page, including empty ones, and onMusicAction later
        // passes it to KtvPlantMusicDialog under KEY_ORDER_PRICE.
        songTotal = total;
        //设置搜索结果
        if (list == null || list.isEmpty()) {//搜索结果为空
            searchResultList.setVisibility(View.GONE);
            searchNullLayout.setVisibility(View.VISIBLE);
            submitEdit.setText(searchKeyword);
        } else {
            searchResultList.setVisibility(View.VISIBLE);
            searchNullLayout.setVisibility(View.GONE);
            submitEdit.setText("");//清空输入框
            // A first page replaces earlier results; later pages are appended in onAllSongList.
            songList.clear();
            songList.addAll(list);
            adapter.setHasMore(hasMore);
            adapter.notifyDataSetChanged();
        }
        // Load-more follows hasMore in both branches, so an empty search also turns it off when
        // the server reports no more.
        searchResultList.setLoadMoreEnable(hasMore);
    }

    @Override
    public void onAllSongList(ArrayList<SongInfo> list, boolean hasMore) {
        //添加更多歌曲
        if (list != null && !list.isEmpty()) {
            songList.addAll(list);
            adapter.setHasMore(hasMore);
            adapter.notifyDataSetChanged();
        }
        searchResultList.setLoadMoreEnable(hasMore);
        searchResultList.refresh();
    }

    @Override
    public void onSongListEmpty() {
        //提交成功
        ToastUtils.showRes(App.getAppContext(), R.string.ktv_music_submit_success);
        // After a successful submit the search view is reset: results and keyword are cleared, the
        // input and search bar are emptied and the keyboard is hidden.
        songList.clear();
        adapter.notifyDataSetChanged();
        searchResultList.setVisibility(View.VISIBLE);//显示搜索结果
        searchNullLayout.setVisibility(View.GONE);
        searchKeyword = "";
        submitEdit.setText("");
        searchLayout.clearSearchText();
        hideKeyboard();
    }

    @Override
    public void onSongLimit(String desc, long id) {
        // A null desc falls back to a default success message; then the song with this id is
        // flagged in the results.
        ToastUtils.showText(App.getAppContext(), desc == null ? "你已成功点歌~" : desc);
        markOrdered(id);
    }

    @Override
    public void onSongFail(String code, String msg, long id) {
        ToastUtils.showText(App.getAppContext(), msg == null ? "网络异常" : msg);
        // This code sets RechargeManager.level to 1005 and opens the wallet screen with source
        // "KTVOrderSong". The other listed code is handled like onSongLimit without its message.
        if ("-10504401".equals(code)) {
            RechargeManager.level = 1005;
            Postcard arouter = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
            arouter.withString("source", "KTVOrderSong");
            arouter.navigation();
        } else if ("-1051504".equals(code)) {
            //重复点歌也按成功处理
            markOrdered(id);
        }
    }

    @Override
    public void onMusicAction(SongInfo song, boolean isHasOrder, boolean isDownload) {
        // Rows in a download state do nothing, and songs already ordered fall through with no
        // action.
        if (isDownload) return;

        if (!isHasOrder) {//未点过
            // Mode 1 and other modes each check their own preference flag. While that flag is
            // false, a confirm dialog is shown whose callback holds this fragment and the song;
            // once it is true, the song is ordered at once.
            if (BaseLiveActivity.liveMode == 1) {
                boolean value = SpUtils.getBoolean(App.getAppContext(), "live_video_ktv_game_anchor_pant_tip", false);
                if (!value) {
                    KtvAnchorFirstPlantDialog dialog = new KtvAnchorFirstPlantDialog();
                    dialog.setConfirmListener(new KtvAnchorFirstPlantCallback(this, song));
                    // getActivity() must be non-null here, since its fragment manager hosts the
                    // confirm dialog.
                    dialog.show(getActivity().getSupportFragmentManager(), "ktvAnchorFirstPlantDialog");
                }else{
                    orderSong(song);
                }
            } else {
                boolean value = SpUtils.getBoolean(App.getAppContext(), "live_video_ktv_game_pant_tip", false);
                if (!value) {
                    KtvPlantMusicDialog dialog = new KtvPlantMusicDialog();
                    Bundle b = new Bundle();
                    // The non-host dialog gets the anchor id and songTotal, the total from the
                    // latest first search page, under KEY_ORDER_PRICE.
                    b.putInt(KtvPlantMusicDialog.KEY_ANCHOR_ID, anchorId);
                    b.putInt(KtvPlantMusicDialog.KEY_ORDER_PRICE, songTotal);
                    dialog.setArguments(b);
                    dialog.setOnSureListener(new KtvPlantMusicCallback(this,song));
                    dialog.show(getActivity().getSupportFragmentManager(), "ktvPlantMusicDialog");
                } else {
                    orderSong(song);
                }
            }
        }
    }

    /**
     * Package-visible and final so the confirm callbacks can call it. It does nothing while
     * musicPresenter is null.
     */
    final void orderSong(SongInfo songInfo) {
        if (musicPresenter != null){
            musicPresenter.orderSong(anchorId, songInfo.songId);
        }
    }

    /**
     * Public reset of order state: zeroes KtvSongManager's orderCount and, when the host is a
     * BaseLiveActivity, resets its music player.
     */
    public void resetSongState() {
        KtvSongManager.getInstance().orderCount = 0;
        if (getActivity() != null && getActivity() instanceof BaseLiveActivity) {
            ((BaseLiveActivity) getActivity()).resetMusicPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to pages 0, 1 and 2 in the same order setupContent added them.
        switch (v.getId()) {
            case R.id.layout_tab_plant://已点
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_hot://热门
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab_history://点过
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_submit://提交点歌
                String text = submitEdit.getText().toString();
                // musicPresenter is not null-checked here because setupContent runs in
                // onViewCreated, before any click can arrive. Blank input shows a prompt instead.
                if (!text.isEmpty()) {
                    musicPresenter.submitWant(text);
                } else {
                    ToastUtils.showText(App.getAppContext(), "请输入歌曲名或歌手名~");
                }
                break;
        }
    }

    @Override
    public void onSongLoadFinish() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard before unregistering so both input windows are released while the
        // views are still referenced.
        hideKeyboard();
        EventBusUtil.unregisterIfPresent(this);
    }

    /**
     * 演唱
     */
    @Subscribe
    public void onMusicStartMsgReceiver(KtvStartEvent info) {
        //更新列表指定项
        if (isAdded() && BaseLiveActivity.liveMode != 1){
            ((KtvMusicListFragment) fragments.get(0)).moveCurrentSongToTop();
        }
    }
    /**
     * 演唱结束 修改已点歌曲数量
     * */
    @Subscribe
    public void onMusicFinishSuccessReceiver(MusicFinishSuccessEvent event) {
        // Runs for every role. It lowers the count and removes the finished song, by song id,
        // from the plant list (page 0).
        if (isAdded()){
            // -1 is the step code, so the badge drops by one: (3) becomes (2), and 1 hides it.
            updateSongCount(-1);
            // fragments is only filled by setupContent, so this skips the page update before the
            // pages exist.
            if (!fragments.isEmpty()){
                ((KtvMusicListFragment) fragments.get(0)).removeSong(event.songId);
            }
        }
    }
    /**
     * 演唱结束消息 修改已点歌曲数量
     * */
    @Subscribe
    public void onMusicFinishMsgReceiver(MusicFinishMsgEvent event){
        // Non-host only. For the host, only the MusicFinishSuccessEvent handler lowers the count.
        if (isAdded() && BaseLiveActivity.liveMode != 1){
            // Same one-step decrement and removal by event.songId on page 0 as the success
            // handler, limited to modes other than 1.
            updateSongCount(-1);
            if (!fragments.isEmpty()){
                ((KtvMusicListFragment) fragments.get(0)).removeSong(event.songId);
            }
        }
    }

    /**
     * 通知列表
     * 添加一个新条目
     */
    @Subscribe
    public void onNewMusicMsg(KtvOrderEvent event) {
        if (isAdded()){
            // -2 is the step code for adding one: a badge showing (3) becomes (4), and a hidden
            // badge at 0 appears as (1).
            updateSongCount(-2);
            // Page 0 is not given the new song itself; it is only told to show its load-more
            // button.
            if (!fragments.isEmpty()){
                ((KtvMusicListFragment) fragments.get(0)).showLoadMoreButton();
            }
        }
    }

    /**
     * 主播接收到此广播在列表中取消 下载中
     */
    @Subscribe
    public void onPlayMusicFinishFalseBroadcast(KtvResetEvent event) {
        // Only mode 1 clears the downloading marks on page 0.
        if (isAdded() && BaseLiveActivity.liveMode == 1){
            ((KtvMusicListFragment) fragments.get(0)).clearDownloading();
        }
    }

    /**
     * 歌曲下载中 通知列表更新
     */
    @Subscribe
    public void onUpdateMusicListDownloadingReceiver(KtvDownloadStartEvent event) {
        // Any role forwards event.value to page 0 so it can update its download state.
        if (isAdded() && !fragments.isEmpty()){
            ((KtvMusicListFragment) fragments.get(0)).updateDownloadState(event.value);
        }
    }
}
