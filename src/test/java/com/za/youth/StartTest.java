/*
 * Runs the app as a user would, through AppHost. It launches with the launcher intent, opens each
 * activity the app starts in turn, types and taps on real views, and waits on the main looper
 * while the BackendServer and IM server from AppHost.standIns answer on loopback. Each test first
 * seeds BackendState and SessionStore as needed. It then asserts which screens open next, what
 * SessionStore holds, what the backend saw, and which toasts or dialogs appear.
 */
package com.za.youth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.za.youth.framework.info.ClientInfo;
import com.za.youth.host.AppHost;
import com.za.youth.ui.guide.GuideActivity;
import com.za.youth.ui.landing_page.LandingPageActivity;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.splash.SplashActivity;
import com.za.youth.util2.SessionStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The program's start as Android runs it: App from the manifest, the launcher intent, and the
 * screens that the app opens from there, against the backend's and the IM server's stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * TestName gives the running method's name. setUp passes it to AppHost.screensOf, so each
     * test's screenshots go to a folder of their own, emptied first.
     */
    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;

    @Before
    public void setUp() {
        // standIns starts the IM server only on its first call and returns the shared backend, so
        // calling it before every test is cheap and keeps the field set.
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
    }

    private static Activity launch() {
        return AppHost.open(AppHost.launcherIntent());
    }

    @Test
    public void freshInstallOpensLandingAndLogin() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);

        // one startActivities call: Robolectric hands its intents back newest first
        Intent login = AppHost.expect(LoginActivity.class);
        // Both intents must be taken in this order (login, then landing) or expect fails; they are
        // then opened landing first.
        Intent landing = AppHost.expect(LandingPageActivity.class);
        AppHost.open(landing);
        AppHost.open(login);
        assertTrue(splash.isFinishing());
        // Waits up to ten seconds for the backend to count at least one activation from the app's
        // start.
        assertTrue(AppHost.await(() -> backend.state.activations.get() > 0));
    }

    @Test
    public void accountLoginStoresTheSession() {
        // logIn goes from the launcher through splash, landing and login, then types both fields
        // and taps the button. The answer comes back on another thread, so the next line waits for
        // the token.
        AppHost.logIn("13800000001", "secret1");

        assertTrue(AppHost.await(() -> !SessionStore.getCookieToken().isEmpty()));
        BackendState.Member member = backend.state.memberForToken(SessionStore.getCookieToken());
        assertNotNull(member);
        assertEquals("13800000001", member.account);
        assertEquals("13800000001", SessionStore.getAccount());
        // Opening the main screen starts the IM login that the following lines wait for.
        AppHost.open(AppHost.expect(MainActivity.class));
        // the IM login names this device by its id
        assertTrue(AppHost.await(() -> backend.im.deviceOf(member.memberID) != null));
        assertEquals(ClientInfo.getInstance().getDeviceId(), backend.im.deviceOf(member.memberID));
    }

    @Test
    public void aPasswordTypedBeforeThePhoneNumberIsKept() {
        // Registered before launch, so the login below is checked only for the order of typing.
        backend.state.register("13800000006", "secret6");
        launch();
        Intent login = AppHost.expect(LoginActivity.class);
        AppHost.expect(LandingPageActivity.class);
        Activity screen = AppHost.open(login);

        // The password is typed before the phone number; the login only succeeds if filling the
        // phone field leaves the password as typed.
        AppHost.type(screen, R.id.password, "secret6");
        AppHost.type(screen, R.id.phone_num, "13800000006");
        AppHost.tap(screen.findViewById(R.id.login_btn));

        assertTrue(AppHost.await(() -> !SessionStore.getCookieToken().isEmpty()));
        assertEquals("13800000006", backend.state.memberForToken(SessionStore.getCookieToken()).account);
        AppHost.open(AppHost.expect(MainActivity.class));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        backend.state.register("13800000002", "right");

        Activity login = AppHost.logIn("13800000002", "wrong");

        // The toast appears only after the backend's answer, so this waits for the server's exact
        // message rather than reading the latest toast at once.
        assertTrue(AppHost.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertTrue(SessionStore.getCookieToken().isEmpty());
        // getNextStartedActivity returns null, so the failed login opened no other screen.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void returningUserLogsInAutomatically() {
        backend.state.register("13800000003", "secret3");
        SessionStore.saveAccount("13800000003");
        SessionStore.savePwRecord("secret3");
        SessionStore.saveCookieToken("expired");
        // An update time of 1 ms after the epoch, unlike the current time used in the
        // frozen-account test, with a token the backend never issued.
        SessionStore.saveTokenUpdateTime(1);

        launch();

        // The app replaces the stored token on its own, with nothing typed, and the new one must
        // map to the stored account.
        assertTrue(AppHost.await(() -> !"expired".equals(SessionStore.getCookieToken())));
        BackendState.Member member = backend.state.memberForToken(SessionStore.getCookieToken());
        assertEquals("13800000003", member.account);
    }

    @Test
    public void guidePagesLeadToLogin() {
        // Only an account is saved, with no token or password; this launch must open
        // GuideActivity.
        SessionStore.saveAccount("13800000004");

        launch();
        Activity guide = AppHost.open(AppHost.expect(GuideActivity.class));
        ViewPager pages = guide.findViewById(R.id.viewPager);
        // Jumps straight to the last page without scrolling; the idle then lets the pager lay it
        // out.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.screenshot(guide);
        // A ViewPager also keeps neighbouring pages as children, each with its own button. Only
        // the visible one is tapped, since AppHost.tap fails on a view a user can't see.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View start = pages.getChildAt(i).findViewById(R.id.to_login_page_btn);
            if (start.getVisibility() == View.VISIBLE) {
                AppHost.tap(start);
            }
        }
        Activity landing = AppHost.open(AppHost.expect(LandingPageActivity.class));
        AppHost.tap(landing.findViewById(R.id.landing_login_btn));
        AppHost.open(AppHost.expect(LoginActivity.class));
    }

    @Test
    public void frozenAccountIsLoggedOutAndItsSignInRefused() {
        BackendState.Member member = backend.state.register("13800000005", "secret5");
        member.frozenReason = "账号已冻结";
        SessionStore.saveAccount("13800000005");
        // A current session for the frozen member, with a fresh update time, so the start checks
        // the account itself rather than the token's age.
        SessionStore.saveCookieToken(backend.state.openSession(member));
        SessionStore.saveTokenUpdateTime(System.currentTimeMillis());

        Activity splash = launch();

        Intent login = AppHost.expect(LoginActivity.class);
        AppHost.expect(LandingPageActivity.class);
        // The splash passes the reason to the login screen in the "login_bundle" extra under
        // "frozenReason".
        Bundle extras = login.getBundleExtra("login_bundle");
        assertEquals("账号已冻结", extras.getString("frozenReason"));
        assertTrue(splash.isFinishing());

        // the login tells the reason; signing in again with the password is refused with it
        Activity screen = AppHost.open(login);
        // The login screen shows the reason in a dialog when it opens. It is closed with its sure
        // button first; while it shows, it takes every touch and AppHost.type would fail.
        Dialog told = ShadowDialog.getLatestDialog();
        AppHost.tap(told.findViewById(R.id.sure_btn));
        assertFalse(told.isShowing());
        AppHost.type(screen, R.id.phone_num, "13800000005");
        AppHost.type(screen, R.id.password, "secret5");
        AppHost.tap(screen.findViewById(R.id.login_btn));
        // A one-element array lets the lambda hand out the dialog it matched. anyMatch stops at
        // the first match, so ban[0] holds that dialog whenever await returns true.
        Dialog[] ban = new Dialog[1];
        // The match must be a dialog other than the first one, still showing, whose content_tv
        // text equals the reason.
        assertTrue(AppHost.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> (ban[0] = dialog) != told
                && dialog.isShowing() && dialog.findViewById(R.id.content_tv) instanceof TextView
                && "账号已冻结".contentEquals(((TextView) dialog.findViewById(R.id.content_tv)).getText()))));
        AppHost.screenshot(ban[0]);
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
