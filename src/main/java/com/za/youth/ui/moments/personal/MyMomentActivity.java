/*
 * Shows the current member's own moments in a paged pull-to-refresh list with inline video
 * autoplay, a gift panel and a banner for a moment whose publishing failed.
 * PersonalMomentRequester loads each page with lastMomentId and pageIndex, and the view methods
 * showMomentList, showEmptyView and showNetErrorView present the results. Refresh and reload reset
 * those values to 0 and 1, load more advances the page, and each received page moves the cursor.
 * EventBus events keep items in step with publishing progress and with comment, praise and gift
 * counts. A failed publish is kept in shared preferences so its banner returns after a restart.
 * Autoplay is detached on pause and reattached about 500 ms after resume when the network is up.
 */
package com.za.youth.ui.moments.personal;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SyncCommentEvent;
import com.za.youth.event.MomentPublishStateEvent;
import com.za.youth.event.PhotoClickEvent;
import com.za.youth.event.PublishFailClearEvent;
import com.za.youth.event.VideoPlayingEvent;
import com.za.youth.event.VideoStopEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.helper.MomentGiftPanel;
import com.za.youth.ui.moments.personal.adapter.PersonalAdapter;
import com.za.youth.ui.moments.personal.view.MyMomentView;
import com.za.youth.ui.moments.personal.presenter.PersonalMomentRequester;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.short_video.autoplay.AutoPlayHelper;
import com.za.youth.ui.short_video.autoplay.LinearAutoPlayHelper;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMomentActivity extends BaseTitleActivity implements View.OnClickListener, MyMomentView, LoadMoreListener {

    private DragRecyclerView recyclerView;
    /**
     * Package-private so MomentDeleteListener can reach the adapter and requester through the
     * action handler's activity.
     */
    PersonalAdapter adapter;
    PersonalMomentRequester presenter;
    private View emptyView;
    private TextView publishButton;
    /**
     * Page 1 replaces the list and later pages append; onLoadMore increments this before
     * requesting.
     */
    private int pageIndex = 1;
    /**
     * ID of the last moment received, passed with each load; refresh and reload reset it to 0.
     */
    private long lastMomentId = 0;
    private View publishFailedView;//发布失败的提示
    private TextView publishTextView;

    //视频相关
    AutoPlayHelper videoPlayer;
    /**
     * True from a VideoPlayingEvent until the next VideoStopEvent.
     */
    boolean videoPlaying = false;
    private View shadowView;
    private HeadsetPlugReceiver noisyReceiver;
    private GiftLayout giftLayout;
    private GreatGiftEffectLayout giftEffectLayout;
    private MomentGiftPanel playerController;
    /**
     * Set by a photo click and cleared in onResume, so onStop leaves videos alone only while a
     * photo opened from here is shown.
     */
    private boolean skipVideoPlay;//跳过视频播放


    /**
     * Parses the moment JSON saved when publishing failed; returns null when the key was never
     * written.
     */
    private Moment getPublishFailedMoment() {
        String json = SpUtils.getString(App.getAppContext(), "moment_publish_failed_entity", null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json,Moment.class);
    }

    private void openPublishActivity() {
        ZARouter.getInstance()
                .getARouter("/moment/PublishActivity")
                .navigation(this);
    }


    /**
     * Ends the refresh animation and shows the empty view instead of the list; showMomentList or a
     * new publishing item brings the list back.
     */
    @Override
    public void showEmptyView() {
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private boolean isNetworkConnected() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
    }


    /**
     * The field is nulled after release so pauseVideo and a late AutoPlayRunnable find no player
     * and do nothing.
     */
    private void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Each load sends the current lastMomentId and pageIndex, so callers adjust those first;
     * results are shown by showMomentList or the empty and error views.
     */
    private void loadMoments() {
        presenter.loadMoments(lastMomentId, pageIndex, UserInfoManager.getInstance().getMemberId(), true);
    }


    /**
     * Detaching the callback is undone by AutoPlayRunnable, which reattaches it after resume or a
     * first-page load.
     */
    private void pauseVideo() {
        if (recyclerView != null && videoPlayer != null) {
            videoPlayer.detachCallback();
            videoPlayer.stopCurrent();
        }
    }


    /**
     * Stops any voice clip, then clears every item's playing mark. For each item whose holder is
     * bound, it stops the video if it is playing or if videoOnly is true.
     * findViewHolderForAdapterPosition gives null for unbound positions, and null fails the
     * instanceof check, so only bound holders are touched. An exception is printed and ends the
     * loop. With a null or empty adapter only the voice stop happens.
     */
    final void updateVisibleItems(boolean videoOnly) {
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
        if (adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
            return;
        }
        try {
            for (int i = 0; i < adapter.getItemList().size(); i++) {
               adapter.updatePlayingState(i,false);
                if (recyclerView.getRecyclerView().findViewHolderForAdapterPosition(i) instanceof PersonalAdapter.MyMomentHolder ) {
                    PersonalAdapter.MyMomentHolder holder = (PersonalAdapter.MyMomentHolder) recyclerView.getRecyclerView().findViewHolderForAdapterPosition(i);
                    if (holder.getLayout().isPlaying() || videoOnly) {
                        holder.getLayout().getVideoView().stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for headset plug changes and audio becoming noisy, using the same receiver instance
     * that onDestroy unregisters.
     */
    private void registerReceiver() {
        noisyReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);//耳机插拔
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, filter);
    }
    //点击图片时跳过video播放
    @Subscribe
    public void clickPhoto(PhotoClickEvent event){
        if(event == null){
            return;
        }
        // onStop checks this to leave videos as they are while the photo viewer covers the screen.
        this.skipVideoPlay = true;
    }

    @Override
    public void bindListener() {
        ViewUtils.setOnClickListener(publishButton, this);
        ViewUtils.setOnClickListener(publishFailedView,this);
        ViewUtils.setOnClickListener(publishTextView,this);
        recyclerView.setOnLoadListener(this);
        // The handler gets this activity, which MomentDeleteListener then uses to reach the
        // adapter and requester.
        adapter.setListener(new MyMomentActionHandler(this));
        recyclerView.getRecyclerView().addOnScrollListener(new LoadMoreScrollListener(this));
    }
    /**
     * Runs on the main thread because setImmersionAlpha changes the status bar and title bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event){
        if(event == null){
            return;
        }
        setImmersionAlpha(event.alpha);
    }
    @Override
    public void findViews() {
        recyclerView = (DragRecyclerView) find(R.id.rv_moment);
        emptyView = find(R.id.layout_empty);
        publishButton = (TextView) find(R.id.tv_publish_moment);
        publishFailedView = find(R.id.layout_moment_publish_failed);
        publishTextView = (TextView) find(R.id.tv_publish_moment);
        shadowView = find(R.id.view_shadow);

        giftLayout = (GiftLayout) find(R.id.gift_layout);
        giftEffectLayout = (GreatGiftEffectLayout) find(R.id.layout_live_video_gift_effect);

    }

    @Override
    public void init() {
        setTitle(R.string.my_moment);
        getBaseTitleBar().setRightIcon(R.drawable.publish_small_icon, this);
        adapter = new PersonalAdapter(this, true);
        presenter = new PersonalMomentRequester(this);
        // Paired with unregisterIfPresent in onDestroy.
        EventBusUtil.registerIfAbsent(this);
        ActivityStack.getInstance().finishByClassKeeping(MyMomentActivity.class, 5);
        //注册耳机监听
        registerReceiver();
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setFooterView(new RefreshLoadMoreFooter(this));
        recyclerView.setShowFooter(true);
        //加载瞬间
        loadMoments();
        //显示上次发布失败的瞬间
        boolean publishFailed = SpUtils.getBoolean(App.getAppContext(), "moment_publish_failed", false);
          if(publishFailed) {
              publishFailedView.setVisibility(View.VISIBLE);
          }
        playerController = new MomentGiftPanel(((BaseActivity) getActivity()), giftLayout,
                giftEffectLayout);

        // Built from the layout manager set above on the inner list; it is released in onDestroy.
        videoPlayer = new LinearAutoPlayHelper(recyclerView.getRecyclerView(),
                (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_operation:
                openPublishActivity();
                AccessPointEvent.create().setResourceKey("SFMyMoment")
                        .setAccessPoint(2)
                        .setAccessPointDesc("我的瞬间页面右上角发布瞬间按钮点击")
                        .send();
                break;
            case R.id.tv_publish_moment:
                openPublishActivity();
                break;
            // Reopens the publish screen with the saved moment if one parses, then clears both
            // saved keys and posts PublishFailClearEvent so subscribers hide their banners; this
            // activity's own handler then finds its banner already gone.
            case R.id.layout_moment_publish_failed:
                //跳转到发布页面
                Moment moment = getPublishFailedMoment();
                if(moment != null) {
                    com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/moment/PublishActivity");
                    postcard.withSerializable("moment_full_entity",moment);
                    postcard.navigation(getActivity());
                }
                //隐藏发布失败的控件
                publishFailedView.setVisibility(View.GONE);
                SpUtils.put(App.getAppContext(),"moment_publish_failed",false);
                SpUtils.put(App.getAppContext(),"moment_publish_failed_entity","");
                EventBusUtil.post(new PublishFailClearEvent());
                break;
            // Same clearing as above, without reopening the publish screen.
            case R.id.layout_moment_publish_failed_close:
                //隐藏发布失败的控件
                publishFailedView.setVisibility(View.GONE);
                SpUtils.put(App.getAppContext(),"moment_publish_failed",false);
                SpUtils.put(App.getAppContext(),"moment_publish_failed_entity","");
                EventBusUtil.post(new PublishFailClearEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Also receives this activity's own posts, when the banner is already hidden, so the
     * visibility check makes that a no-op.
     */
    @Subscribe
    public void onClickFailView(PublishFailClearEvent event) {
        if(publishFailedView.getVisibility() == View.VISIBLE) {
            publishFailedView.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes init's EventBus and receiver registration and frees the gift panel and video player.
     * A RefreshRunnable still pending from onResume afterwards only reaches a null player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.dismissGiftBoard();
            playerController.release();
        }
        EventBusUtil.unregisterIfPresent(this);
        unregisterReceiver(noisyReceiver);
        pauseVideo();
        releaseVideoPlayer();
    }

    /**
     * lastMomentId already holds the last moment of the previous page, so only the page number
     * changes.
     */
    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadMoments();
    }

    /**
     * Detaches autoplay; onResume's delayed runnable reattaches it.
     */
    @Override
    protected void onPause() {
        super.onPause();
         pauseVideo();
    }

    /**
     * Resets cursor and page so the results replace the list, stops voice and any playing video,
     * and re-enables load more, which an empty later page turns off in showMomentList.
     */
    @Override
    public void onRefresh() {
        lastMomentId = 0;
        pageIndex = 1;
        loadMoments();
        //更新列表状态
        updateVisibleItems(false);
        adapter.clearPlayingPosition();
        //每次刷新以后需要重置
        recyclerView.setLoadMoreEnable(true);
    }

    //更新列表状态
    @Subscribe
    public void onRefreshEvent(MomentPublishStateEvent event) {
        // publishState: 0 published, 1 failed, 2 publishing. The item's publishState takes the
        // same value. Items are matched by publishingMomentID, and only the first match is
        // updated.
        if (event == null || event.moment == null || adapter == null) {
            return;
        }
        switch (event.publishState) {
            // Copies the server's momentID onto the local item, so later deletes take the server
            // path and sync events match it.
            case 0: //发布成功
                ArrayList<Moment> datas0 = adapter.getItemList();
                if (datas0 != null) {
                    for (int i = 0; i < datas0.size(); i++) {
                        if (datas0.get(i).publishingMomentID == event.moment.publishingMomentID) {
                            datas0.get(i).publishState = 0;
                            datas0.get(i).momentID = event.moment.momentID;
                            adapter.replaceItem(datas0.get(i), i);
                            break;
                        }
                    }
                }
                break;
            // The whole moment is saved as JSON so tapping the banner, even after a restart,
            // reopens the publish screen with it.
            case 1: //发布失败
                //发布状态
                ArrayList<Moment> datas = adapter.getItemList();
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).publishingMomentID == event.moment.publishingMomentID) {
                            datas.get(i).publishState = 1;
                            adapter.replaceItem(datas.get(i), i);
                            break;
                        }
                    }
                }
                //显示失败
                publishFailedView.setVisibility(View.VISIBLE);
                //保存发布失败的标记
                SpUtils.put(App.getAppContext(),"moment_publish_failed",true);
                //保存发布失败的entity
                String json = new Gson().toJson(event.moment);
                SpUtils.put(App.getAppContext(),"moment_publish_failed_entity",json);
                break;
            // The event's moment is marked publishing and put at the top; a visible empty view
            // gives way to the list, which scrolls to the new item.
            case 2: //发布中
                //发布状态
                event.moment.publishState = 2;
                adapter.prependItem(event.moment);

                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                recyclerView.getRecyclerView().scrollToPosition(0);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Resets cursor and page like onRefresh but leaves playback and load-more state unchanged.
     */
    @Override
    public void onReload() {
        super.onReload();
        lastMomentId = 0;
        pageIndex = 1;
        loadMoments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the photo flag means the next onStop stops videos again.
        this.skipVideoPlay = false;
        // RefreshRunnable calls scheduleRefresh 500 ms later on the main handler.
        App.mainHandler.postDelayed(new RefreshRunnable(this), 500);
    }

    /**
     * Does nothing without a list or without a network connection; otherwise posts
     * AutoPlayRunnable to the list, which reattaches the player callback and starts autoplay from
     * the visible items.
     */
    void scheduleRefresh() {
        if (recyclerView != null && isNetworkConnected()) {
            recyclerView .post(new AutoPlayRunnable(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //不是在查看图片时才停止视频
        if (!this.skipVideoPlay) {
            updateVisibleItems(true);
        }
    }




    @Subscribe
    public void onSyncCommentEvent(SyncCommentEvent event) {
        // The event's momentId field carries the moment ID matched below.
        if (event == null || adapter == null || CollectionUtils.isEmpty(adapter.getItemList())) {
            return;
        }
        // Only the first item with a matching momentID is updated.
        for (int i = 0; i < adapter.getItemList().size(); i++) {
            if (adapter.getItemList().get(i) != null
                    && adapter.getItemList().get(i).momentID == event.momentId) {
                adapter.getItemList().get(i).commentCount = event.commentCount;
                // Notifies position i + 1, one past the list index, the same offset the praise and
                // gift handlers use.
                adapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        if (event == null || adapter == null || CollectionUtils.isEmpty(adapter.getItemList())) {
            return;
        }
        for (int i = 0; i < adapter.getItemList().size(); i++) {
            if (adapter.getItemList().get(i) != null
                    && adapter.getItemList().get(i).momentID == event.momentId) {
                // When both the praised flag and the count already match, nothing is written or
                // redrawn; if either differs, both are overwritten.
                if (adapter.getItemList().get(i).hasPraised == event.praised
                        && adapter.getItemList().get(i).praiseCount == event.praiseCount) {
                    break;
                }
                adapter.getItemList().get(i).hasPraised = event.praised;
                adapter.getItemList().get(i).praiseCount = event.praiseCount;
                adapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }


    /**
     * Adds the summed gift counts to the moment. For example, gifts with counts 1 and 3 add 4 to
     * giftCount. The event's momentId carries the moment ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncGiftCount(SyncGiftCountEvent event) {
        if(event == null){
            return;
        }
        List<GiftSendEntity> gifts = event.getGifts();
        int value = 0;
        if(!CollectionUtils.isEmpty(gifts)){
            for(int i = 0 ; i < gifts.size(); i++){
                value += gifts.get(i).count;
            }
        }
        long momentId = event.getMomentId();
        ArrayList<Moment> list = adapter.getItems();
        for(int i = 0; i < list.size(); i++){
            // Only the first matching moment is updated; with no gifts the sum is 0, which still
            // triggers a redraw.
            if(momentId == list.get(i).momentID){
                list.get(i).giftCount += value;
                if(adapter != null){
                    adapter.notifyItemChanged(i + 1);
                }
                break;
            }
        }
    }
    @Subscribe
    public void videoPlaying(VideoPlayingEvent event) {
        if (event == null) {
            return;
        }
        //将列表状态修改为不可更新
        videoPlaying = true;
        // Passing true stops every bound video in the list, not only ones marked playing.
        updateVisibleItems(true);
    }

    @Subscribe
    public void videoStopPlaying(VideoStopEvent event) {
        if (event == null) {
            return;
        }
        //列表可以被更新
        videoPlaying = false;
    }

    /**
     * Shows the gift board for the moment; before initViewData creates the panel this does
     * nothing.
     */
    public void playMoment(Moment moment) {
        if(this.playerController != null){
            playerController.showGiftBoard(moment);
        }
    }

    /**
     * Resets and reapplies the status bar with the given alpha and a white color. Exactly 0 gets
     * one title bar background and hides the shadow; any other value, such as 0.5, gets the other
     * background and shows the shadow.
     */
    private void setImmersionAlpha(float alpha){
        ImmersionBar mBar = getImmersionBar();
        mBar.reset();
        mBar.keyboardEnable(isKeyboardEnable());
        mBar.statusBarAlpha(alpha);
        mBar.statusBarColor(R.color.white);
        mBar.init();
        if(alpha == 0f){
            getBaseTitleBar().setTitleBarBackgroundColor(Color.parseColor("#00000000"));
            if(this.shadowView.getVisibility() == View.VISIBLE){
                this.shadowView.setVisibility(View.GONE);
            }
        }else{
            getBaseTitleBar().setTitleBarBackgroundColor(Color.parseColor("#5f000000"));
            if(this.shadowView.getVisibility() == View.GONE){
                this.shadowView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showMomentList(MomentPage momentPage) {
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // An empty page after the first disables load more and returns before touching the
        // adapter, whereas an empty first page goes on to setItems and clears the list.
        if (CollectionUtils.isEmpty(momentPage.list) && pageIndex > 1) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
            return;
        }

        if (momentPage.list.size() != 0) {
            // Moves the cursor to this page's last moment; for example, a page ending with ID 812
            // makes the next load send 812.
            lastMomentId = momentPage.list.get(momentPage.list.size() - 1).momentID;
        }

        if (pageIndex == 1) {
            adapter.setItems(momentPage.list);
        } else {
            adapter.appendItems(momentPage.list);
        }
        // Only page 1 replaces the items under the player, so only then is playback stopped and
        // autoplay scheduled again.
        if (pageIndex == 1) {
            pauseVideo();
            scheduleRefresh();
        }
    }

    /**
     * Removes the moment by ID and clears playing marks, as MomentDeleteListener does for
     * unpublished items.
     */
    @Override
    public void onMomentDeleted(long momentId) {
        adapter.removeMoment(momentId);
        updateVisibleItems(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_moment;
    }
}
