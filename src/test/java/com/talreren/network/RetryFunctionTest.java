/*
 * Robolectric tests that run a failing Observable through RetryFunction and count how many times
 * it is subscribed, one count per attempt. They vary the error type, the network state and the
 * backup hosts property to show when retries and the spare-domain try are made.
 */
package com.talreren.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.talreren.network.manager.CallbackObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import stubs.backend.SharedBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The retry and spare-domain rules of RetryFunction and RetryOnError, as RequestCall applies them.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryFunctionTest {

    /**
     * One observer per test instance; the spare-domain test reads its cancelled flag at the end.
     */
    private final CallbackObserver<Object> observer = new CallbackObserver<>(null);
    private final AtomicInteger attempts = new AtomicInteger();

    @Before
    public void setUp() {
        SharedBackend.get();
    }

    @After
    public void tearDown() {
        // Clears the backup hosts so the setting doesn't reach the other tests.
        System.clearProperty("youth.api.backupHosts");
    }

    /**
     * Each subscription counts one attempt and fails with the given error; RetryFunction waits 0
     * ms and allows 2 retries, and the first error that gets through is returned.
     */
    private Throwable failWith(Throwable error) {
        return Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(error);
        }).retryWhen(new RetryFunction(observer, 0L, 2)).test()
                .awaitDone(5, TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void networkErrorsAreRetriedUpToMaxRetriesOthersAreNot() {
        UnknownHostException unknownHost = new UnknownHostException();
        assertEquals(unknownHost, failWith(unknownHost));
        // A network error is retried twice, so 1 + 2 = 3 attempts, and the same exception comes
        // out.
        assertEquals(3, attempts.get());

        attempts.set(0);
        failWith(new IllegalStateException());
        // A non-network error goes out on the first attempt, with no retry.
        assertEquals(1, attempts.get());
    }

    @Test
    public void withoutANetworkNothingIsRetried() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even a network error isn't retried.
        shadowOf(manager).setActiveNetworkInfo(null);
        failWith(new UnknownHostException());
        assertEquals(1, attempts.get());
    }

    @Test
    public void withBackupHostsOneSpareDomainTryIsMadeThenTheErrorPasses() {
        // not a host that answers a ping, so the client stays on its own host
        System.setProperty("youth.api.backupHosts", "127.0.0.1:1");
        failWith(new UnknownHostException());
        // The first attempt plus one spare-domain try, then the error goes through.
        assertEquals(2, attempts.get());
        // The spare-domain path marks the observer as cancelled.
        assertTrue(observer.getCancelled());
    }
}
