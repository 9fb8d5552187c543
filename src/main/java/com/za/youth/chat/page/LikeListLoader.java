/*
 * Creates EmailChatService once. Each loadLikeList call issues a request bound to the view's
 * lifecycle provider, with the result going to a LikeListCallback that holds this loader.
 */
package com.za.youth.chat.page;

import com.za.youth.message.contract.MessageBaseMarker;
import com.za.youth.message.contract.MessageDetailView;
import com.za.youth.ui.email_chat.api.EmailChatService;
import com.talreren.network.NetworkManager;

/**
 * Function: loader
 */
public class LikeListLoader implements MessageBaseMarker {

    MessageDetailView view;
    private EmailChatService chatService;

    public LikeListLoader(MessageDetailView view) {
        this.view = view;
        chatService = NetworkManager.createService(EmailChatService.class);
    }

    public void loadLikeList(int pageNo, int pageSize) {
        // The middle argument is fixed at 20 whatever pageSize is.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(chatService.getLikeList(pageNo, 20, pageSize))
                .subscribe(new LikeListCallback(this));
    }
}
