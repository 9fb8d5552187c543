/*
 * Delivers one chat message, with its uid, to the presenter's listener on the main thread; the
 * listener is read only when the Runnable runs.
 */
package com.talreren.android.im.business.presenter;

import com.talreren.android.im.business.model.message.ChatMessage;

class ItemNotifier implements Runnable {
    final MessagePresenter presenter;
    final ChatMessage message;

    ItemNotifier(MessagePresenter presenter, ChatMessage message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        if (presenter.listener != null) {
            presenter.listener.onItem(this.message.uid, this.message);
        }
    }
}
