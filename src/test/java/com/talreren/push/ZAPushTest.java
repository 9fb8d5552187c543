/*
 * Configures ZAPush with an IConfig that records each delivered message and accepts only this
 * app's package, then initialises the push client and checks that the igexin client is chosen and
 * turned on. It then feeds two transmitted messages straight into ZAIntentService's
 * onReceiveMessageData, one stamped with the app's package and one with another. Only the first
 * must reach onReceive, recorded with the type "GT".
 */
package com.talreren.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talreren.push.config.IConfig;
import com.talreren.push.igexin.ZAIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The push library under a plain Application: App's start configures ZAPush on a background thread
 * with its own handler, which would race with this test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZAPushTest {

    @Test
    public void initialisesGetuiAndHandsAcceptedMessagesToTheAppsHandler() {
        final Context app = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        // config runs before getPush().init, so the client starts with this handler and this
        // package check.
        ZAPush.config(new IConfig() {
            @Override
            public boolean isShowLog() {
                return true;
            }

            @Override
            public void onReceive(Context context, String msg, String type) {
                received.add(type + ":" + msg);
            }

            @Override
            public boolean checkPackageName(Context context, String pkgName) {
                // Accepts only the app's own package; the second message below carries "other.app"
                // and must not reach onReceive.
                return app.getPackageName().equals(pkgName);
            }
        });
        ZAPush.getPush().init(app);
        assertEquals("igexin", ZAPush.getPush().getPushName());
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));

        // setupService runs the service through its creation; its message method is then called by
        // the test instead of by the push SDK.
        ZAIntentService service = Robolectric.setupService(ZAIntentService.class);
        service.onReceiveMessageData(app, message(app.getPackageName(), "{\"bizType\":2106}"));
        service.onReceiveMessageData(app, message("other.app", "{\"bizType\":1}"));
        assertEquals(1, received.size());
        // Each record is type, colon, payload, so "GT" is the type and the JSON text is the
        // payload of the accepted message.
        assertEquals("GT:{\"bizType\":2106}", received.get(0));
    }

    private static GTTransmitMessage message(String pkgName, String payload) {
        GTTransmitMessage message = new GTTransmitMessage("task", "msg", "payload", payload.getBytes(StandardCharsets.UTF_8));
        message.setPkgName(pkgName);
        return message;
    }
}
