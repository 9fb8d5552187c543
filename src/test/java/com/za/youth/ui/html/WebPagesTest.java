/*
 * Drives the app's web screens end to end under Robolectric. Each test signs in, or walks to the
 * login screen through AppHost, then taps into a page and checks the HTML served by the
 * BackendServer. It then calls the page's JS bridge methods by name with a JSON argument and
 * asserts the screen, activity or session change that follows. The private helpers cover the
 * shared paths to the mine tab and the login screen.
 */
package com.za.youth.ui.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talreren.base.util.Base64Utils;
import com.talreren.base.util.CryptoUtils;
import com.talreren.base.util.EncryptionType;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.feedback.FeedbackActivity;
import com.za.youth.ui.html.register.RegisterHtmlActivity;
import com.za.youth.ui.html.register.TagInterceptHtmlActivity;
import com.za.youth.ui.landing_page.LandingPageActivity;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mine.MyLiveHtmlActivity;
import com.za.youth.ui.mine.ShopCenterHtmlActivity;
import com.za.youth.ui.setting.AboutActivity;
import com.za.youth.ui.setting.SettingActivity;
import com.za.youth.util2.SessionStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.ArrayList;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The web pages (ui/html) as the user reaches them: each loads its page from the stand-in (the
 * URLs of the H5 URL list that the stand-in serves), and the page's calls to the JS bridge do what
 * they ask.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
    }

    private static MainActivity mineTab(String account) {
        MainActivity main = AppHost.signIn(account);
        // The tests below find the my-live, shop-center and settings entries on the main screen
        // after switching to tab index 4.
        AppHost.tab(main, 4);
        return main;
    }

    /**
     * From the launcher to the login screen, as a fresh install reaches it.
     */
    private static Activity loginScreen() {
        AppHost.open(AppHost.launcherIntent());
        // The launcher is expected to have started both the login and the landing screens; only
        // the login intent is then opened.
        Intent login = AppHost.expect(LoginActivity.class);
        AppHost.expect(LandingPageActivity.class);
        return AppHost.open(login);
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // a partial match also counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void myLivePageTakesTheTitleThatThePageSets() {
        MainActivity main = mineTab("13900230101");

        AppHost.tap(main.findViewById(R.id.iv_my_live));
        Activity page = AppHost.open(AppHost.expect(MyLiveHtmlActivity.class));
        assertTrue(AppHost.page(page).contains("<title>live</title>"));

        AppHost.bridge(page, "ui/setTitle", "{\"title\":\"我的直播间\"}");
        assertTrue(shows(page, "我的直播间"));
        AppHost.screenshot(page);
    }

    @Test
    public void shopPageOpensAPageAndAnAppScreen() {
        // The member's shopping switch is set on the backend before sign-in, so the account the
        // app loads already has it on.
        backend.state.register("13900230102", AppHost.PASSWORD).shoppingSwitch = true;
        MainActivity main = mineTab("13900230102");

        AppHost.tap(main.findViewById(R.id.iv_shop_center));
        Activity shop = AppHost.open(AppHost.expect(ShopCenterHtmlActivity.class));
        assertTrue(AppHost.page(shop).contains("<title>shop</title>"));

        String guide = "http://" + backend.address() + "/h5/guide";
        // Uri.encode escapes the guide URL before it goes into the JSON argument of openUrl, which
        // must open a second web screen.
        AppHost.bridge(shop, "ui/openUrl", "{\"URL\":\"" + android.net.Uri.encode(guide) + "\"}");
        Activity opened = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(opened).contains("<title>guide</title>"));

        // openAppView takes an app page code; this one is expected to start FeedbackActivity.
        AppHost.bridge(opened, "ui/openAppView", "{\"page\":\"2106\"}");
        AppHost.open(AppHost.expect(FeedbackActivity.class));
    }

    @Test
    public void protocolPagesOpenFromAboutAndClose() {
        MainActivity main = mineTab("13900230103");
        AppHost.tap(main.findViewById(R.id.list_item_setting));
        Activity settings = AppHost.open(AppHost.expect(SettingActivity.class));
        AppHost.tap(settings.findViewById(R.id.list_item_about));
        Activity about = AppHost.open(AppHost.expect(AboutActivity.class));
        TextView protocols = about.findViewById(R.id.tv_user_protocol);
        // The about screen's protocol text holds clickable spans: the first opens the user
        // agreement page, the second the privacy page.
        ClickableSpan[] links = ((Spanned) protocols.getText()).getSpans(0, protocols.length(), ClickableSpan.class);

        links[0].onClick(protocols);
        Activity agreement = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(agreement).contains("<title>agreementUser</title>"));
        AppHost.bridge(agreement, "ui/closeWebView", "{}");
        assertTrue(agreement.isFinishing());

        links[1].onClick(protocols);
        Activity privacy = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(privacy).contains("<title>agreementPrivacy</title>"));

        // a link of the page to another site opens in place, and that site's call reaches no bridge
        WebView view = ((BaseHtmlActivity) privacy).webView;
        // Calling the WebViewClient directly plays the link tap; isFinishing staying false shows
        // that the later closeWebView was dropped.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/today");
        AppHost.bridge(privacy, "ui/closeWebView", "{}");
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void resetPasswordPageReloadsWhenAPageAsks() {
        Activity login = loginScreen();

        AppHost.tap(login.findViewById(R.id.forget_password));
        Activity page = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(page).contains("<title>resetPwd</title>"));

        AppHost.bridge(page, "ui/refreshWebview", "{\"type\":1}");
        // The reload count is exactly one, so the refresh call reloads once and nothing else
        // reloads the page.
        assertEquals(1, shadowOf(((BaseHtmlActivity) page).webView).getReloadInvocations());
    }

    @Test
    public void registerPageSignsTheNewMemberIn() throws Exception {
        // a user who let the app use QQ before, whose QQ account has no member yet
        SessionStore.saveQqAccessToken("qq-access");
        // The QQ token and open id are stored before the login screen opens, so the QQ login tap
        // can go straight to the register page for an open id with no member.
        SessionStore.saveQqOpenId("qq-open-104");
        Activity login = loginScreen();

        AppHost.tap(login.findViewById(R.id.qq_login));
        Activity register = AppHost.open(AppHost.expect(RegisterHtmlActivity.class));
        assertTrue(AppHost.page(register).contains("<title>register</title>"));
        WebView view = ((RegisterHtmlActivity) register).webView;
        // The register URL carries the source and the open id, with the prefix the app adds.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("?from=qq&identifier=2:qq-open-104"));

        // the page asks for the app's key, has its server register the member, and hands the
        // sign-in to the app encrypted with that key
        assertTrue(AppHost.await(() -> RegisterHtmlActivity.sessionSecret != null));
        // getData with type 1 answers by loading a javascript URL that calls the named callback
        // with the app's key; the key is ready only once sessionSecret is set.
        AppHost.bridge(register, "ui/getData", "{\"type\":1,\"__callbackName\":\"onKey\"}");
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer.startsWith("javascript:window.ZAJsBridge('onKey',"));
        // The JSON is cut out of the callback URL after its first comma, minus the closing
        // parenthesis: ZAJsBridge('onKey',{...}) yields {...}.
        String key = new JSONObject(answer.substring(answer.indexOf(',') + 1, answer.length() - 1))
                .getJSONObject("data").getString("key");
        BackendState.Member member = backend.state.register("13900230104", "new-secret");
        // register and openSession supply the member and the token that the sign-in payload must
        // carry.
        String token = backend.state.openSession(member);
        JSONObject signIn = new JSONObject()
                .put("username", "13900230104")
                .put("password", encrypt("new-secret", key))
                .put("token", encrypt(token, key))
                .put("cookie", "{}");
        // the same sign-in encrypted with the key of an earlier start can't be read, and the page
        // is not told that it went through
        KeyPairGenerator earlier = KeyPairGenerator.getInstance("RSA");
        earlier.initialize(2048);
        // A fresh 2048-bit RSA public key, Base64-encoded like the app's key, so the stale payload
        // is well formed but encrypted for the wrong key.
        String staleKey = Base64Utils.encode(earlier.generateKeyPair().getPublic().getEncoded());
        JSONObject stale = new JSONObject(signIn.toString())
                .put("password", encrypt("new-secret", staleKey))
                .put("token", encrypt(token, staleKey))
                .put("__callbackName", "onLogin");
        AppHost.bridge(register, "ui/setLogin", stale.toString());
        // The last loaded URL is unchanged, which shows that no onLogin callback was loaded for
        // the stale sign-in.
        assertEquals(answer, shadowOf(view).getLastLoadedUrl());
        AppHost.bridge(register, "ui/setLogin", signIn.toString());

        AppHost.open(AppHost.expect(MainActivity.class));
        assertEquals("13900230104", SessionStore.getAccount());
        // The saved cookie token must map back to the same backend member, not only to the same
        // account name.
        assertEquals(member, backend.state.memberForToken(SessionStore.getCookieToken()));
    }

    private static String encrypt(String text, String key) throws Exception {
        // Encrypts the UTF-8 bytes with the Base64 public key as RSA2048 and Base64-encodes the
        // result, the form that setLogin reads.
        return Base64Utils.encode(CryptoUtils.encrypt(text.getBytes(StandardCharsets.UTF_8), key, EncryptionType.RSA2048));
    }

    @Test
    public void tagPageAfterSignInClosesToTheMainScreen() {
        // An entry in the member's intercept list makes sign-in land on the tag page instead of
        // the main screen.
        backend.state.register("13900230105", AppHost.PASSWORD).interceptList.add(1);

        AppHost.logIn("13900230105", AppHost.PASSWORD);
        Activity tags = AppHost.open(AppHost.expect(TagInterceptHtmlActivity.class));
        assertTrue(AppHost.page(tags).contains("<title>tagsToLogin</title>"));

        AppHost.bridge(tags, "ui/closeWebView", "{}");
        AppHost.open(AppHost.expect(MainActivity.class));
    }
}
