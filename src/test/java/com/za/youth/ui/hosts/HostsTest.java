package com.za.youth.ui.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.za.youth.host.AppHost;
import com.za.youth.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import stubs.backend.BackendServer;

/**
 * The requests to the other hosts that the app names, which its setting points at the stand-in:
 * the log upload that the log collector asks for, and the analytics reports.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostsTest {

    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
    }

    @Test
    public void askedLogUploadSendsTheDaysLog() {
        long now = System.currentTimeMillis();
        backend.state.logUploadAsked = new long[]{now, now};
        int before = backend.state.logFiles.size();

        AppHost.signIn("13900230001");

        // five seconds after the start the app asks the collector, which asks for today's log
        assertTrue(AppHost.await(() -> backend.state.logFiles.size() > before));
        Map<String, String> upload = backend.state.logFiles.get(before);
        assertTrue(upload.get("file").contains(LoginActivity.class.getName() + ":onCreate()"));
        assertEquals("1", upload.get("isBackhaul"));
    }

    @Test
    public void noLogUploadWhenNoneIsAsked() {
        backend.state.logUploadAsked = null;
        int checks = backend.state.logUploadChecks.get();
        int before = backend.state.logFiles.size();

        AppHost.signIn("13900230002");

        assertTrue(AppHost.await(() -> backend.state.logUploadChecks.get() > checks));
        assertFalse(AppHost.await(() -> backend.state.logFiles.size() > before));
    }

    @Test
    public void pageEventsReachTheAnalyticsCollector() {
        int before = backend.state.analyticsReports.size();

        AppHost.signIn("13900230003");
        // the reports wait in the app's database until its 20-second timer sends them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertTrue(AppHost.await(() -> backend.state.analyticsReports.stream().skip(before)
                .anyMatch(report -> String.valueOf(report.get("body")).contains("LoginPage\u0001LoginSuccess\u0001TelLogin"))));
    }
}
