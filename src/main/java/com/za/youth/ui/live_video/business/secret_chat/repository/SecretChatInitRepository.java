/*
 * Loads the initial match info and sets the call reminder, both bound to the view's lifecycle.
 * InitInfoCallback sends the info or the failure to the view, and NoticeStatusCallback shows a
 * loading toast while the reminder request runs and then passes on the new status.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.ui.live_video.business.secret_chat.api.SecretChatService;
import com.za.youth.ui.live_video.business.secret_chat.listener.SecretChatInitView;
import com.talreren.network.NetworkManager;

public class SecretChatInitRepository {
    SecretChatInitView view;
    private SecretChatService service;

    public SecretChatInitRepository(SecretChatInitView view) {
        this.view = view;
        this.service = NetworkManager.createService(SecretChatService.class);
    }

    /**
     * refresh is only carried through to onStatusUpdated; the request itself is the same either
     * way.
     */
    public void loadInitInfo(boolean refresh) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getInitInfo())
                .subscribe(new InitInfoCallback(this, refresh));
    }

    public void setAudioTimeNotice() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.setAudioTimeNotice())
                .subscribe(new NoticeStatusCallback(this));
    }
}
