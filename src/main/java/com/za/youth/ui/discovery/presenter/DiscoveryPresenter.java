/*
 * Fetches the discovery page's data and runs its on-demand requests, pushing every result into the
 * DiscoveryView it holds. Each request uses the one service built from DiscoveryService, is bound
 * to the view's lifecycle provider, and is subscribed with a callback that keeps this presenter
 * and reads its view field. loadHomeData starts the four section requests; matchGame,
 * startLivePreStart and loadLiveConfig each start a single request.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.ui.discovery.contract.DiscoveryCallback;
import com.za.youth.ui.discovery.contract.DiscoveryView;
import com.za.youth.ui.discovery.api.DiscoveryService;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.talreren.network.NetworkManager;

/**
 * 发现-presenter
 */
public class DiscoveryPresenter implements DiscoveryCallback {

    /**
     * Package-private so the callbacks in this package can reach it through presenter.view.
     */
    DiscoveryView view;

    private DiscoveryService service = NetworkManager.createService(DiscoveryService.class);

    public DiscoveryPresenter(DiscoveryView view) {
        this.view = view;
    }

    private void loadBanners() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getBanners())
                .subscribe(new BannerCallback(this));
    }

    private void loadLives() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLive())
                .subscribe(new LiveListCallback(this));
    }

    private void loadPlayGroundInfo() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getPlayGroundInfo())
                .subscribe(new PlayGroundCallback(this));
    }

    public void startLivePreStart() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.livePreStart())
                .subscribe(new LivePreStartCallback(this));
    }

    private void loadChessRooms() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getChessRoomList())
                .subscribe(new ChessRoomCallback(this));
    }

    /**
     * 获取首页所有数据
     */
    public void loadHomeData() {
        // Each request has its own callback that touches only its own module, so no section
        // depends on another section's result.
        loadBanners();
        loadLives();
        loadPlayGroundInfo();
        loadChessRooms();
    }

    /**
     * 游戏匹配
     */
    public void matchGame(long gameID, GameEntity live) {
        // Only matchGame checks for a null view; here that makes the call a no-op and sends no
        // request.
        if (view == null) {
            return;
        }
        // Like every other request here, this one is built with the view's lifecycle provider.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.gameMatching(gameID))
                .subscribe(new GameMatchingCallback(this, live));
    }

    /**
     * 获取直播配置
     *
     * @param showLoading 是否显示等待逻辑
     */
    public void loadLiveConfig(boolean showLoading) {
        // The flag is kept by the callback and handed to the view together with the loaded config.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveConfig())
                .subscribe(new LiveConfigCallback(this, showLoading));
    }

}
