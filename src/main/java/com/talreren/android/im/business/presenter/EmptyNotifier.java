/*
 * Posted on session start; calls the presenter's listener onEmpty, doing nothing if no listener is
 * set.
 */
package com.talreren.android.im.business.presenter;

class EmptyNotifier implements Runnable {
    final MessagePresenter presenter;

    EmptyNotifier(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.listener != null) {
            presenter.listener.onEmpty();
        }
    }
}
