/*
 * Checks the default factory of RequestFactories. build wraps a ResultLoader into a request whose
 * subscribe delivers onStart, then onSuccess or onError, then onTerminate to a ResultCallback. run
 * records each call in order. Callbacks posted to the main looper only run while the test idles
 * it, so run idles it in a loop until "terminate" appears or time runs out.
 */
package com.za.youth.framework.rx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableRequestTest {

    // The loader runs on RxJava's io scheduler; the callback hears start, result and end on the main thread.
    @Test
    public void loaderResultReachesTheCallbackOnTheMainThread() throws Exception {
        List<String> events = run(new ResultLoader<String>() {
            @Override
            public String load() {
                // Reports the thread it runs on; "worker" shows that load ran off the main looper.
                return Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
            }
        });
        assertEquals("[start, success:worker, terminate]", events.toString());
    }

    // A loader that yields null ends in onError, not in onSuccess.
    @Test
    public void nullResultIsAnError() throws Exception {
        List<String> events = run(new ResultLoader<String>() {
            @Override
            public String load() {
                return null;
            }
        });
        assertEquals("[start, error:Result is null!, terminate]", events.toString());
    }

    private static List<String> run(ResultLoader<String> loader) throws InterruptedException {
        final List<String> events = new ArrayList<>();
        RequestFactories.newFactory().build(loader).subscribe(new ResultCallback<String>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(String result) {
                // Adds "@worker" only when off the main looper, so the expected "success:worker"
                // also shows the callback ran on the main thread.
                events.add("success:" + result + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@worker"));
            }

            @Override
            public void onError(Throwable e) {
                events.add("error:" + e.getMessage());
                // Calls super so ResultCallback's own error handling still runs after the event is
                // logged.
                super.onError(e);
            }

            @Override
            public void onTerminate() {
                events.add("terminate");
            }
        });
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds. If "terminate" never
        // comes, events is returned as it stands and the assertion fails.
        for (int i = 0; i < 500 && !events.contains("terminate"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }
}
