/*
 * Issues the live main screen's network requests and hands each result to a callback class in this
 * package, which reads the package-private view field to update the screen. Each request is bound
 * to the view's lifecycle provider through NetworkManager, so the view must be set before any load
 * method runs. The requests are independent and need no particular order.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainListener;
import com.za.youth.ui.live_video.business.live_main.contract.LiveRoomMarker;
import com.talreren.network.NetworkManager;

import java.util.List;

import org.json.JSONArray;

public class LiveMainPresenter implements LiveRoomMarker {
    /**
     * Package-private so the callbacks can reach it; it must not be null, since every request asks
     * it for a lifecycle provider.
     */
    LiveMainListener view;
    private LiveMainService service;

    public LiveMainPresenter(LiveMainListener view) {
        this.view = view;
        // Created once here and reused by every request.
        service = NetworkManager.createService(LiveMainService.class);
    }

    /**
     * 预开播
     */
    public void preStart() {
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider())
                .createCall(this.service.livePreStart())
                .subscribe(new PreStartCallback(this));
    }

    public void loadConfig(boolean refresh) {
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider())
                .createCall(this.service.getLiveConfig())
                .subscribe(new LiveConfigCallback(this, refresh));
    }


    /**
     * 获取直播头部列表
     */
    public void loadAudioIndex() {
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider())
                .createCall(this.service.getAudioIndex())
                .subscribe(new AudioIndexCallback(this));
    }


    /**
     * 获取直播中、推荐列表
     */
    public void loadRecommendList(List<Integer> list, int pageNumber, String cursorStr) {
        // Asks for 20 items per page, with the ids serialised as a JSON array. The page number is
        // also handed to RecommendListCallback as its liveType, so that callback's ==1 checks mean
        // page 1.
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider())
                .createCall(this.service.getLiveRecommendList(toJsonArray(list), pageNumber, 20, 0, cursorStr))
                .subscribe(new RecommendListCallback(this, pageNumber));
    }

    /**
     * Null and empty lists both yield "[]"; otherwise ids are appended in list order, e.g. [3, 7]
     * gives "[3,7]".
     */
    private String toJsonArray(List<Integer> list) {
        JSONArray json = new JSONArray();
        if (list != null && !list.isEmpty()) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                json.put(list.get(i));
            }
            return json.toString();
        }
        return json.toString();
    }
}
