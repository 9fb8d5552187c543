package com.za.youth.framework.rx;

import f.a.a.b_2;
import f.a.c.f_2;

class StartAction implements f_2<b_2> {
    final ObservableRequest.CallbackObserver callback;
    final ObservableRequest owner;

    StartAction(ObservableRequest owner, ObservableRequest.CallbackObserver callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(b_2 disposable) throws Exception {
        if (disposable.isDisposed()) return;
        callback.notifyStart();
    }
}
