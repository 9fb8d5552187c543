/*
 * Posted by SecretChatView2.setState. It delivers the old state as state and the new one as extra,
 * but only if viewListener is still set.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class NotifyViewStateTask implements Runnable {
    final SecretChatView2 view;
    final int state;
    final int extra;

    NotifyViewStateTask(SecretChatView2 view, int state, int extra) {
        this.view = view;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (view.viewListener != null) {
            view.viewListener.onStateChanged(state, extra);
        }
    }
}
