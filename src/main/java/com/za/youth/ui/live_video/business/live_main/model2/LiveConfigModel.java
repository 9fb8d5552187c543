/*
 * Runs the pre-start, live config and recommend-list requests for a LiveMainEventListener, each
 * tied to the listener's lifecycle provider. Each reply is answered by its own callback, which
 * calls back into the view held here.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_main.contract.FollowItemMarker;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainEventListener;
import com.talreren.network.NetworkManager;

import java.util.List;

import org.json.JSONArray;

public class LiveConfigModel implements FollowItemMarker {

    /**
     * Package-private so the callbacks in this package can call back into it.
     */
    LiveMainEventListener view;
    private LiveMainService service;

    public LiveConfigModel(LiveMainEventListener view) {
        this.view = view;
        service = NetworkManager.createService(LiveMainService.class);
    }

    public void loadPreStart() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.livePreStart())
                .subscribe(new LivePreStartCallback(this));
    }


    public void loadConfig(boolean open) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveConfig())
                .subscribe(new LiveConfigCallback(this, open));
    }

    public void loadRecommendList(List<Integer> liveLabelIds, int type, String lastId) {
        // Fixes the page size at 20 and the recommend flag at 0; LiveListModel sends 1 for the
        // same flag.
        final int count = 20;
        final int isRecommendLive = 0;
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveRecommendList(toJsonArray(liveLabelIds), type, count, isRecommendLive, lastId))
                .subscribe(new LiveRecommendCallback(this, type));
    }

    /**
     * Turns the label ids into a JSON array string, e.g. [3, 7] gives "[3,7]"; a null or empty
     * list gives "[]".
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
