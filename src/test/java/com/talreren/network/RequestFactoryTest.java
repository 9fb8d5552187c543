/*
 * A Robolectric test that ties a RequestFactory to a created service and subscribes two calls that
 * never finish by themselves. Destroying the service must complete each of them, which the shared
 * callback counts.
 */
package com.talreren.network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;

import com.talreren.base.service.BaseLifecycleService;
import com.talreren.network.call.RequestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * The calls of a factory built with a lifecycle provider end with that lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

    /**
     * A minimal lifecycle service; it is only created and destroyed, never bound, so onBind
     * returns null.
     */
    public static class Owner extends BaseLifecycleService {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void everyCallOfAFactoryEndsWithItsOwner() {
        // Only created, so its lifecycle is still going when the calls are made.
        ServiceController<Owner> owner = Robolectric.buildService(Owner.class).create();
        AtomicInteger ended = new AtomicInteger();
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onComplete() {
                ended.incrementAndGet();
            }
        };
        RequestFactory factory = NetworkManager.newLifecycleRequestBuilder(owner.get());
        // Observable.never emits nothing and never ends, so only the owner's lifecycle can
        // complete the call.
        factory.createCall(Observable.never()).withSync(true).subscribe(callback);
        factory.createCall(Observable.never()).withSync(true).subscribe(callback);

        owner.destroy();
        // One onComplete per call, so two calls give 2.
        assertEquals(2, ended.get());
    }
}
