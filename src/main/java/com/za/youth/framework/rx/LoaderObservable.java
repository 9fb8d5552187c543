/*
 * Adapts a ResultLoader to Observable.create: load runs when the stream is subscribed, and its
 * single value or its failure becomes the stream's events.
 */
package com.za.youth.framework.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoaderObservable implements ObservableOnSubscribe {
    final ResultLoader loader;
    final ObservableRequest owner;

    LoaderObservable(ObservableRequest owner, ResultLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        try {
            Object result = loader.load();
            // RxJava 2 rejects null values in onNext, so a null result is turned into an error,
            // just as an exception thrown by load is.
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("Result is null!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
