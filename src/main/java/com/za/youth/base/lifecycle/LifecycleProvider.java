package com.za.youth.base.lifecycle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

/**
 * Hands a screen's RxLifecycle provider on to a presenter, so that its requests end with the
 * screen.
 */
public class LifecycleProvider<E> implements com.trello.rxlifecycle2.LifecycleProvider<E> {

    private final com.trello.rxlifecycle2.LifecycleProvider<E> host;

    public LifecycleProvider(com.trello.rxlifecycle2.LifecycleProvider<E> host) {
        this.host = host;
    }

    @NonNull
    @Override
    public Observable<E> lifecycle() {
        return host.lifecycle();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull E event) {
        return host.bindUntilEvent(event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return host.bindToLifecycle();
    }
}
