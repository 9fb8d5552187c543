/*
 * The doOnSubscribe hook that tells the request's CallbackObserver the work has started.
 */
package com.za.youth.framework.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class StartAction implements Consumer<Disposable> {
    final ObservableRequest.CallbackObserver callback;
    final ObservableRequest owner;

    StartAction(ObservableRequest owner, ObservableRequest.CallbackObserver callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // If the subscription has already been disposed, onStart is skipped.
        if (disposable.isDisposed()) return;
        callback.notifyStart();
    }
}
