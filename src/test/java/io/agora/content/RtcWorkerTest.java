/*
 * Checks under Robolectric that joining a channel through RtcWorker's worker thread reaches an
 * AGEventHandler set on the live engine as one join event, and that deInitWorkerThread leaves no
 * RtcWorker instance.
 */
package io.agora.content;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.openlive.model.WorkerThread;
import io.agora.rtc.Constants;

@RunWith(RobolectricTestRunner.class)
public class RtcWorkerTest {

    @Test
    public void joinsAChannelAndTheAppsListenerHearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> events = new CopyOnWriteArrayList<>();
        // The proxy records the join with its channel and uid arguments, and any other
        // AGEventHandler call by name, so a stray callback fails the check; Object methods are not
        // recorded.
        AGEventHandler listener = (AGEventHandler) Proxy.newProxyInstance(AGEventHandler.class.getClassLoader(),
                new Class<?>[]{AGEventHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onJoinChannelSuccess")) {
                        events.add("joined " + args[0] + " as " + args[1]);
                    } else if (method.getDeclaringClass() == AGEventHandler.class) {
                        events.add(method.getName());
                    }
                    return null;
                });

        RtcWorker worker = RtcWorker.getInstance(app, "live-app-id", Constants.CLIENT_ROLE_BROADCASTER);
        worker.initWorkerThread();
        WorkerThread thread = worker.getWorkerThread();
        thread.getmLiveEngine().setEngineEventHandlerView(listener);
        thread.joinChannel("room-7", "", 1007);
        // The join answers asynchronously, so this waits at most 100 rounds of 10 ms and idles the
        // main looper each round to run posted callbacks.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[joined room-7 as 1007]", events.toString());

        worker.deInitWorkerThread();
        assertEquals(null, RtcWorker.getInstance());
    }
}
