/*
 * Issues the pre-start and recommend-list requests for a LiveMainView, each bound to the view's
 * lifecycle provider. Results go to OldPreStartCallback and OldRecommendListCallback, which reach
 * the view through the package-private field.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_main.old.view.LiveMainView;
import com.za.youth.ui.live_video.business.live_main.old.view.LiveMainViewMarker;
import com.talreren.network.NetworkManager;

import java.util.List;

import org.json.JSONArray;

public class OldLiveMainPresenter implements LiveMainViewMarker {
    /**
     * Must be non-null before preStart or loadRecommendList, since both ask it for a lifecycle
     * provider.
     */
    LiveMainView view;
    private LiveMainService service;

    public OldLiveMainPresenter(LiveMainView routeView) {
        this.view = routeView;
        service = NetworkManager.createService(LiveMainService.class);
    }

    /**
     * 预开播
     */
    public void preStart() {
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider())
                .createCall(service.livePreStart())
                .subscribe(new OldPreStartCallback(this));
    }

    /**
     * 获取直播中、推荐列表
     */
    public void loadRecommendList(List<Integer> list, int pageNumber, String cursorStr) {
        // Uses the same page size of 20 as LiveMainPresenter but passes 1 where that class passes
        // 0. The page number becomes the callback's liveType, so page 1 reaches showList as true.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveRecommendList(toJsonArray(list), pageNumber, 20, 1, cursorStr))
                .subscribe(new OldRecommendListCallback(this, pageNumber));
    }

    /**
     * Null or empty list gives "[]"; otherwise each id is appended in list order.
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
