package com.za.youth.ui.message.presenter;

import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.ui.message.model.MessageSession;

import java.util.List;

/**
 * Sessions read back from the local store, shown until the server's page arrives.
 */
class StoredSessionsCallback extends ResultCallback<List<MessageSession>> {
    final MessageListPresenter presenter;

    StoredSessionsCallback(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<MessageSession> result) {
        if (result != null && presenter.isEmpty()) {
            presenter.showMessages(true, result, false);
        }
    }
}
