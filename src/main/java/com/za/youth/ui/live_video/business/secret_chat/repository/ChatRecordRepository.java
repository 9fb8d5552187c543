/*
 * Requests one page of chat records bound to the view's lifecycle. RecordPageCallback first stores
 * the reply in the SecretChatStore created here and then pushes the list to the view. Each
 * repository gets its own store instance.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.ui.live_video.business.secret_chat.api.ChatRecordService;
import com.za.youth.ui.live_video.business.secret_chat.contract.ChatRecordMarker;
import com.za.youth.ui.live_video.business.secret_chat.contract.ChatRecordPresenter;
import com.za.youth.ui.live_video.business.secret_chat.contract.ChatRecordView;
import com.za.youth.ui.live_video.business.secret_chat.store.SecretChatStore;
import com.talreren.network.NetworkManager;

public class ChatRecordRepository implements ChatRecordMarker {
    ChatRecordView view;
    ChatRecordPresenter presenter;
    private ChatRecordService service;

    public ChatRecordRepository(ChatRecordView view) {
        this.view = view;
        this.presenter = new SecretChatStore();
        this.service = NetworkManager.createService(ChatRecordService.class);
    }

    /**
     * randomVcode is sent as the request's first argument and is also handed to the callback,
     * which treats the value 1 as the first page.
     */
    public void loadRecords(int randomVcode) {
        // 每页 15 条
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getChatRecord(randomVcode, 15))
                .subscribe(new RecordPageCallback(this, randomVcode));
    }
}
