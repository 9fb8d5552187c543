/*
 * Requests one page of coin red packet receivers for a stream and anchor, 20 per page, under the
 * view's lifecycle; RedPacketReceiversSubscriber returns the page or the failure to this loader's
 * view.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.RedPacketReceiversView;
import com.za.youth.ui.live_video.service.LuckRedPacketService;
import com.talreren.network.NetworkManager;

public class RedPacketReceiversLoader {
    private LuckRedPacketService service;
    RedPacketReceiversView view;

    public RedPacketReceiversLoader(RedPacketReceiversView view) {
        this.view = view;
        service = NetworkManager.createService(LuckRedPacketService.class);
    }

    public void loadReceivers(long streamId, int pageIndex, String pageId, long anchorId) {
        // No view means no request and no callback.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(service.getCoinRedPacketReceiversList(pageIndex, 20, pageId, streamId, anchorId))
                .subscribe(new RedPacketReceiversSubscriber(this));
    }

}
