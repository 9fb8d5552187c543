/*
 * Emits CREATE in onCreate and DESTROY in onDestroy on a BehaviorSubject, the source of every
 * transformer handed out here; streams bound with bindToLifecycle end at DESTROY. Subclasses that
 * override onCreate or onDestroy must call super.
 */
package com.talreren.base.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A service whose requests end when it is destroyed: it is its own lifecycle provider, created
 * in onCreate and destroyed in onDestroy (told with the activity events CREATE and DESTROY).
 */
public abstract class BaseLifecycleService extends Service implements LifecycleProvider<ActivityEvent>, LifecycleProviderOwner {

    /**
     * A BehaviorSubject replays the latest event, so a stream bound after CREATE still sees it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide keeps callers from pushing events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a stream at the event paired with the latest one; after CREATE that is
        // DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }

    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Emitted before super.onDestroy, so bound streams end while the service is still alive.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
