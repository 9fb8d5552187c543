/*
 * Shows moments near one city: a map centred on the opening moment's location, above a paged list
 * of moments fetched by a presenter. Paging keeps three cursor values (last moment id, page number
 * and last score). Refresh and reload reset them, load-more advances the page, and showMoments
 * stores the new cursor and either replaces or appends rows. Video autoplay runs through an
 * AutoPlayHelper. Runnables posted to the list start it, and refreshVideoStates stops it on
 * scroll, stop and playing events. Event bus handlers patch comment, praise and gift counts in
 * place and change the title bar alpha.
 */
package com.za.youth.ui.moments.location;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SyncCommentEvent;
import com.za.youth.event.VideoPlayingEvent;
import com.za.youth.event.VideoStopEvent;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentBaseBean;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.helper.MomentGiftPanel;
import com.za.youth.ui.moments.location.adapter.NearbyMomentAdapter;
import com.za.youth.ui.moments.location.citycode.CityCodes;
import com.za.youth.ui.moments.location.entity.NearbyMomentEmptyEntity;
import com.za.youth.ui.moments.location.entity.NearbyMomentErrorEntity;
import com.za.youth.ui.moments.location.presenter.LocationMomentsPresenter;
import com.za.youth.ui.moments.location.view.LocationMomentsView;
import com.za.youth.ui.moments.publish.manager.model.LocationInfo;
import com.za.youth.ui.short_video.autoplay.AutoPlayHelper;
import com.za.youth.ui.short_video.autoplay.LinearAutoPlayHelper;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyMomentActivity extends BaseTitleActivity
        implements LocationMomentsView, LoadMoreListener {
    private LocationMomentsPresenter presenter;
    private DragRecyclerView recyclerView;

    private MapView mapView;
    private AMap map;

    private View shadowView;
    private GiftLayout giftLayout;
    private GreatGiftEffectLayout giftEffectLayout;
    private MomentGiftPanel effectPresenter;

    private NearbyMomentAdapter adapter;
    /**
     * Package-private so the posted runnables can reach it. It is null before initViewData and
     * after onDestroy, and the runnables check for that.
     */
    AutoPlayHelper autoPlayHelper;

    /**
     * Id of the last moment in the most recent non-empty page; 0 means start from the top, as
     * after refresh or reload.
     */
    private long lastMomentId = 0;
    /**
     * 滑动到底部时，服务器取数据的参考值
     */
    private float lastScore = 0;
    /**
     * Moment passed in the intent under the key moment_full_entity; its location drives both the
     * city code and the map marker.
     */
    private Moment moment;
    /**
     * Stays 0 when no moment or location arrived in the intent; 0 also suppresses the city title.
     */
    private int workCityCode;
    /**
     * Counts from 1. Load-more increments it before the request, and showMoments checks it to
     * choose between replacing rows (page 1) and appending them.
     */
    private int page = 1;

    /**
     * Cleared in onResume; onStop stops videos only while it is false.
     */
    private boolean paused;
    /**
     * Set by videoPlaying and cleared by videoStopPlaying; MomentScrollListener reads it on every
     * scroll.
     */
    boolean playing = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_moment;
    }

    @Override
    public void findViews() {
        recyclerView = find(R.id.rv_nearby_moment);

        mapView = find(R.id.map_view);

        shadowView = find(R.id.view_shadow);
        giftLayout = find(R.id.gift_layout);
        giftEffectLayout = find(R.id.layout_live_video_gift_effect);
    }

    @Override
    public void bindListener() {
        recyclerView.setOnLoadListener(this);
        // Reads adapter, so init must have created it before this runs.
        adapter.setOnReloadListener(this::onReload);
        recyclerView.getRecyclerView().addOnScrollListener(new MomentScrollListener(this));
    }

    @Override
    public void init() {
        // The presenter is given this activity as its view.
        presenter = new LocationMomentsPresenter(this);
        adapter = new NearbyMomentAdapter(this);

        EventBusUtil.registerIfAbsent(this);
        if (getIntent() != null) {
            moment = (Moment) getIntent().getSerializableExtra("moment_full_entity");
        }
        // A missing moment or location leaves workCityCode at 0.
        if (moment != null && moment.location != null) {
            workCityCode = moment.location.workcitySyscode;
        }

        // The title is set only for a non-zero code that maps to a non-empty city name; otherwise
        // the default title stays.
        if (workCityCode != 0 && !StringUtils2.isEmpty(CityCodes.getCityName(workCityCode))) {
            setTitle(CityCodes.getCityName(moment.location.workcitySyscode));
        }
        ActivityStack.getInstance().finishByClassKeeping(NearbyMomentActivity.class, 5);
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setFooterView(new RefreshLoadMoreFooter(getContext()));
        recyclerView.setShowFooter(true);

        loadMoments();
        effectPresenter = new MomentGiftPanel((BaseActivity) getActivity(), giftLayout, giftEffectLayout);

        // The cast holds because the list was given a LinearLayoutManager above.
        autoPlayHelper = new LinearAutoPlayHelper(recyclerView.getRecyclerView(),
                (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is read here, so the view lookup must already have run inside super.onCreate.
        // The MapView needs each lifecycle call forwarded, as onResume, onPause,
        // onSaveInstanceState and onDestroy also do.
        mapView.onCreate(savedInstanceState);
        updateMapLocation();
    }

    /**
     * 展示高德地图
     */
    private void updateMapLocation() {
        // Reuses the AMap once it has been obtained.
        if (map == null) {
            map = mapView.getMap();
        }
        map.getUiSettings().setZoomControlsEnabled(false);

        if (moment != null && moment.location != null) {
            LocationInfo locationInfo = moment.location;
            double lat = locationInfo.latitude;
            double lng = locationInfo.longitude;
            // Latitude and longitude both 0 count as no location, so there is no marker and no
            // camera move. For example (0, 0) leaves the default view, while (30.5, 0) still gets
            // a marker.
            if (lat != 0.0 || lng != 0.0) {
                com.amap.api.maps2d.model.LatLng latLng = new com.amap.api.maps2d.model.LatLng(lat, lng);
                ArrayList<com.amap.api.maps2d.model.BitmapDescriptor> giflist = new ArrayList<>();
                giflist.add(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(NearbyMomentActivity.this.getResources(),
                        R.drawable.location_marker)));
                // The icon list holds a single frame, the period is 50 and the marker is
                // draggable.
                com.amap.api.maps2d.model.MarkerOptions markerOption = new com.amap.api.maps2d.model.MarkerOptions().position(latLng).icons(giflist).draggable(true).period(50);
                map.addMarker(markerOption);
                // 更改地图中心
                map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                // 改变地图缩放级别
                map.moveCamera(CameraUpdateFactory.zoomTo(16f));
            }
        }
    }

    @Override
    public void showMoments(MomentPage page) {
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
        // An empty page after the first means the end, so loading more is switched off. An empty
        // first page goes to the else branch and empties the list through setMoments.
        if (CollectionUtils.isEmpty(page.list) && this.page > 1) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
        } else {
            if (page.list.size() != 0) {
                // The new cursor is the last item's id; for example a page of 10 moments sets
                // lastMomentId to the tenth one's id.
                lastMomentId = page.list.get(page.list.size() - 1).momentID;
            }
            lastScore = page.lastScore;
            if (this.page == 1) {
                adapter.setMoments(page.list);
            } else {
                adapter.addMoments(page.list);
            }

            // Stops the current video, then re-arms autoplay once the new rows are laid out.
            pauseVideo();
            scheduleVideoPlay();
        }
    }

    private boolean isActivityValid() {
        // Validity here means only that the network is available.
        return NetworkUtil.isAvailable(this);
    }

    private void releaseVideoPlayer() {
        if (autoPlayHelper != null) {
            autoPlayHelper.release();
            // Nulling the helper makes any playback runnable that fires later do nothing.
            autoPlayHelper = null;
        }
    }

    private void loadMoments() {
        // Sends the three cursor values and the city code; a workCityCode of 0 is passed as it is.
        presenter.loadMoments(lastMomentId, page, workCityCode, lastScore);
    }

    @Override
    public void onRefresh() {
        lastMomentId = 0l;
        page = 1;
        lastScore = 0;
        loadMoments();

        // Stops every video and clears the adapter's playing position before new rows arrive. It
        // also re-enables load-more, which showMoments or showEmpty may have turned off.
        refreshVideoStates(false);
        adapter.clearPlayingPos();
        recyclerView.setLoadMoreEnable(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so showMoments sees page > 1 and appends.
        page++;
        loadMoments();
    }

    /**
     * Reload resets the three cursor values, as refresh does.
     */
    @Override
    public void onReload() {
        super.onReload();
        // Unlike onRefresh, this neither stops videos nor re-enables load-more.
        lastMomentId = 0l;
        page = 1;
        lastScore = 0;
        loadMoments();
    }

    @Override
    public void showEmpty() {
        recyclerView.refreshComplete();
        // The whole list becomes one empty-state row, with load-more off and the no-more flag
        // cleared.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setNoMore(false);
        NearbyMomentEmptyEntity entity = new NearbyMomentEmptyEntity();
        List<MomentBaseBean> list = new ArrayList<>();
        list.add(entity);
        adapter.setEntities(list);
    }

    @Override
    public void showNetErrorView() {
        recyclerView.refreshComplete();
        NearbyMomentErrorEntity entity = new NearbyMomentErrorEntity();
        List<MomentBaseBean> list = new ArrayList<>();
        list.add(entity);
        // Replaces the list with a single error row; load-more settings are left as they were.
        adapter.replaceEntities(list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        paused = false;
        // Autoplay is retried 500 ms after resuming, through playVisibleVideo.
        App.mainHandler.postDelayed(new PlaybackRefreshRunnable(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the current video and detaches the autoplay callback.
        pauseVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops every bound video unless paused is set.
        if (!paused) {
            refreshVideoStates( true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event bus is unregistered first so no handler runs during teardown; then the gift
        // panel, the map and finally the video helper are released.
        EventBusUtil.unregisterIfPresent(this);
        if (effectPresenter != null) {
            effectPresenter.dismissGiftBoard();
            effectPresenter.release();
        }
        if (mapView != null){
            mapView.onDestroy();
        }
        releaseVideoPlayer();
    }

    final void playVisibleVideo() {
        // Posting to the list defers playback until the list's queued work has run; nothing
        // happens without network.
        if (recyclerView != null && isActivityValid()) {
            recyclerView.post(new VideoPlayRunnable(this));
        }
    }

    private void pauseVideo() {
        if (recyclerView != null && autoPlayHelper != null) {
            // The callback is detached before stopping; VideoPlayRunnable and VideoResumeRunnable
            // attach it again.
            autoPlayHelper.detachCallback();
            autoPlayHelper.stopCurrent();
        }
    }

    final void refreshVideoStates( boolean fromStop) {
        // Also stops any voice playback.
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            try {
                // Every adapter item is marked not playing. Only positions with a bound
                // MyMomentHolder can have their video stopped, since off-screen positions return
                // no holder.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    adapter.updatePlaying(i, false);
                    if (recyclerView.getRecyclerView().findViewHolderForAdapterPosition(i) instanceof NearbyMomentAdapter.MyMomentHolder) {
                        NearbyMomentAdapter.MyMomentHolder holder = (NearbyMomentAdapter.MyMomentHolder) recyclerView.getRecyclerView().findViewHolderForAdapterPosition(i);
                        // A holder's video is stopped only if its layout reports that it is
                        // playing.
                        if (holder.getLayout().isPlaying() && (holder.getLayout().isPlaying() || fromStop)) {
                            holder.getLayout().getVideoView().stop();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleVideoPlay() {
        if (recyclerView != null && isActivityValid()) {
            // Uses the same gating and posting as playVisibleVideo, but with VideoResumeRunnable.
            recyclerView.post(new VideoResumeRunnable(this));
        }
    }

    /**
     * The event's momentId is matched against momentID, and commentCount becomes the comment count. Item
     * index i is notified as adapter position i + 1. Only the first match is updated.
     */
    @Subscribe
    public void onSyncCommentEvent(SyncCommentEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            ArrayList<MomentBaseBean> items = adapter.getItems();

            for (int i = 0; i < items.size(); i++) {
                // Rows that are not a Moment, such as the empty or error rows, are skipped.
                if (items.get(i) instanceof Moment && ((Moment) items.get(i)).momentID == event.momentId) {
                    ((Moment) items.get(i)).commentCount = event.commentCount;
                    adapter.notifyItemChanged(i + 1);
                    return;
                }

            }
        }
    }

    /**
     * Updates praise state and count for the first moment whose momentID equals momentId. The row is
     * notified only if either value changed.
     */
    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            ArrayList<MomentBaseBean> items = adapter.getItems();

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Moment && ((Moment) items.get(i)).momentID == event.momentId) {
                    if (((Moment) items.get(i)).hasPraised != event.praised
                            || ((Moment) items.get(i)).praiseCount != event.praiseCount) {
                        ((Moment) items.get(i)).hasPraised = event.praised;
                        ((Moment) items.get(i)).praiseCount = event.praiseCount;
                        adapter.notifyItemChanged(i + 1);
                    }
                    return;
                }
            }
        }
    }

    /**
     * The event's alpha is used as the title bar alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event) {
        if (event == null) {
            return;
        }
        applyTitleBarAlpha(event.alpha);
    }

    /**
     * 更新题目栏的颜色及透明度
     * @param alpha 透明度
     */
    private void applyTitleBarAlpha(float alpha) {
        ImmersionBar immersionBar = getImmersionBar();
        // The immersion bar is reset and rebuilt on every call, with the given status bar alpha
        // and a white status bar colour.
        immersionBar.reset();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.statusBarAlpha(alpha);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

        // Exactly 0 gives a transparent bar with the shadow hidden. Any other alpha, for example
        // 0.3, gives a translucent black bar with the shadow shown.
        if (alpha == 0.0f) {
            getBaseTitleBar().setTitleBarBackgroundColor(Color.parseColor("#00000000"));
            // Visibility is changed only when it differs, so the analytics hook runs only on real
            // changes.
            if (shadowView.getVisibility() == View.VISIBLE) {
                shadowView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(shadowView, View.GONE);
            }
        } else {
            getBaseTitleBar().setTitleBarBackgroundColor(Color.parseColor("#5f000000"));
            if (shadowView.getVisibility() == View.GONE) {
                shadowView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shadowView, View.VISIBLE);
            }
        }
    }

    /**
     * Sums the counts of all gifts in the holder and adds the total to the moment whose momentID
     * equals the event's momentId. For example, gifts of 2 and 3 add 5. An empty gift list adds
     * 0 but still notifies the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncGiftCount(SyncGiftCountEvent event) {
        if (event == null) {
            return;
        }
        int count = 0;

        // Returns before summing when there are no rows to update.
        if (adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
            return;
        }
        List<GiftSendEntity> gifts = event.getGifts();
        if (!CollectionUtils.isEmpty(gifts)) {
            for (int i = 0; i < gifts.size(); i++) {
                count += gifts.get(i).count;
            }
        }
        long timestamp = event.getMomentId();
        ArrayList<MomentBaseBean> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // timestamp holds the event's moment id; only the first match is changed.
            if (items.get(i) instanceof Moment && timestamp == ((Moment) items.get(i)).momentID) {
                ((Moment) items.get(i)).giftCount += count;
                if (adapter != null)
                    adapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    @Subscribe
    public void videoPlaying(VideoPlayingEvent videoPlayingEvent) {
        if (videoPlayingEvent == null) {
            return;
        }
        // Setting playing makes later scrolls stop videos, and all current videos are stopped
        // right away.
        playing = true;
        refreshVideoStates( true);
    }

    @Subscribe
    public void videoStopPlaying(VideoStopEvent videoStopEvent) {
        if (videoStopEvent == null) {
            return;
        }

        // From now on, scrolling no longer stops videos.
        playing = false;
    }

    public void updateMomentInfo(Moment moment) {
        if (effectPresenter != null){
            // Nothing opens before initViewData has created the panel.
            effectPresenter.showGiftBoard(moment);
        }
    }

}
