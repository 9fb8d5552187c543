/*
 * Runs the pre-start and recommend-list requests for a LiveBannerListener, tied to its lifecycle
 * provider. LiveStartCallback and LiveListCallback pass the replies back to the view kept here.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_main.contract.BannerItemMarker;
import com.za.youth.ui.live_video.business.live_main.contract.LiveBannerListener;
import com.talreren.network.NetworkManager;

import java.util.List;

import org.json.JSONArray;

public class LiveListModel implements BannerItemMarker {

    /**
     * Package-private so LiveStartCallback and LiveListCallback can reach it.
     */
    LiveBannerListener view;
    private LiveMainService service;

    public LiveListModel(LiveBannerListener view) {
        this.view = view;
        service = NetworkManager.createService(LiveMainService.class);
    }

    public void loadPreStart() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.livePreStart())
                .subscribe(new LiveStartCallback(this));
    }

    public void loadRecommendList(List<Integer> liveLabelIds, int type, String lastId) {
        // Sends 1 for the recommend flag and a fixed page size of 20, and passes lastId to the
        // service unchanged.
        final int isRecommendLive = 1;
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveRecommendList(toJsonArray(liveLabelIds), type, 20,
                        isRecommendLive, lastId))
                .subscribe(new LiveListCallback(this, type));
    }

    /**
     * Same conversion as in LiveConfigModel: [5] becomes "[5]", and null or an empty list becomes
     * "[]".
     */
    private String toJsonArray(List<Integer> liveLabelIds) {
        JSONArray array = new JSONArray();
        if (liveLabelIds != null && !liveLabelIds.isEmpty()) {
            for (int i = 0, size = liveLabelIds.size(); i < size; i++) {
                array.put(liveLabelIds.get(i));
            }
            return array.toString();
        }
        return array.toString();
    }
}
