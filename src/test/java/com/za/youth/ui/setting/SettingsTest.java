package com.za.youth.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.host.AppHost;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.landing_page.LandingPageActivity;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mine.MineTest;
import com.za.youth.upgrade.UpgradeDialog;
import com.za.youth.user.UserInfoManager;

import org.junit.After;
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
import stubs.backend.MainEndpoints;

/**
 * The settings that the mine tab opens, from the start, signed in: account and safety (phone,
 * password, cancelling the account), clearing the cache, about and its pages, logging out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        // the stand-in serves the class's tests: each starts with no version published
        backend.state.latestVersion = null;
        AppHost.screensOf(test.getMethodName());
    }

    /**
     * The screens of a test go with it: a main screen left open would hear the next test's
     * version check and offer it too.
     */
    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    private BackendState.Member member(String account) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = "设置" + account.substring(7);
        return member;
    }

    /**
     * From the main screen's mine tab to the settings screen.
     */
    private static Activity settings(MainActivity main) {
        AppHost.tap(main.findViewById(R.id.list_item_setting));
        return AppHost.open(AppHost.expect(SettingActivity.class));
    }

    private static Activity accountAndSafety(BackendState.Member member) {
        AppHost.tap(settings(MineTest.mineTab(member)).findViewById(R.id.list_item_account_and_safety));
        return AppHost.open(AppHost.expect(AccountAndSafeActivity.class));
    }

    private static String content(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.list_item_content)).getText().toString();
    }

    /**
     * The upgrade offer that shows on the screen, or null.
     */
    private static Dialog upgradeOffer(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != screen && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof UpgradeDialog && context == screen && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean toasted(String text) {
        return AppHost.await(() -> ShadowToast.showedToast(text));
    }

    /**
     * Taps the sure button of the dialog that is up, after drawing it.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        AppHost.screenshot(dialog);
        AppHost.tap(dialog.findViewById(R.id.sure_btn));
    }

    /**
     * Logout closes the signed-in screens (from is the one it came from) and opens the landing
     * page and login together, login on top; returns the login screen.
     */
    private static Activity expectLoggedOut(Activity from) {
        Intent login = AppHost.expect(LoginActivity.class);
        AppHost.expect(LandingPageActivity.class);
        assertTrue(from.isFinishing());
        return AppHost.open(login);
    }

    /**
     * Logs in again on the login screen that the logout showed.
     */
    private static void logInAgain(Activity login, String account, String password) {
        AppHost.type(login, R.id.phone_num, account);
        AppHost.type(login, R.id.password, password);
        AppHost.tap(login.findViewById(R.id.login_btn));
    }

    /**
     * Taps get-code and returns the code that the stand-in sent to phone by SMS.
     */
    private String requestCode(Activity screen, String phone) {
        backend.state.verifyCodes.remove(phone);
        AppHost.tap(screen.findViewById(R.id.btn_get_verification_code));
        assertTrue(AppHost.await(() -> backend.state.verifyCodes.containsKey(phone)));
        return backend.state.verifyCodes.get(phone);
    }

    @Test
    public void changePhoneTakesOnlyTheCodeSentToIt() {
        BackendState.Member me = member("13700000001");
        Activity account = accountAndSafety(me);
        assertEquals("手机号登录：13700000001", content(account, R.id.list_item_current_account));
        // the account stands whole on one line, up to the row's (empty) right icon
        View row = account.findViewById(R.id.list_item_current_account);
        TextView current = row.findViewById(R.id.list_item_content);
        assertEquals(1, current.getLineCount());
        assertEquals(current.getRight(), row.findViewById(R.id.list_item_right_icon).getLeft());
        AppHost.tap(account.findViewById(R.id.list_item_change_phone_number));
        Activity change = AppHost.open(AppHost.expect(ChangePhoneNumberActivity.class));

        AppHost.type(change, R.id.new_phone_num, "13700000009");
        String code = requestCode(change, "13700000009");
        AppHost.type(change, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        AppHost.screenshot(change);
        AppHost.tap(change.findViewById(R.id.btn_confirm));
        assertTrue(toasted("验证码错误"));
        assertFalse(change.isFinishing());
        assertFalse(change.findViewById(R.id.btn_get_verification_code).isEnabled());
        AppHost.type(change, R.id.verification_code, code);
        AppHost.tap(change.findViewById(R.id.btn_confirm));

        assertTrue(AppHost.await(change::isFinishing));
        assertEquals("13700000009", me.account);
        assertEquals(me, backend.state.accounts.get("13700000009"));
        assertEquals("手机号登录：13700000009", content(account, R.id.list_item_current_account));
        AppHost.screenshot(account);
    }

    @Test
    public void newPasswordWorksAtTheNextLogin() {
        BackendState.Member me = member("13700000011");
        Activity account = accountAndSafety(me);
        AppHost.tap(account.findViewById(R.id.list_item_modify_password));
        Activity modify = AppHost.open(AppHost.expect(ModifyPasswordActivity.class));

        AppHost.type(modify, R.id.current_password, "wrong");
        AppHost.type(modify, R.id.new_password, "newsecret");
        AppHost.type(modify, R.id.confirm_password, "newsecret");
        AppHost.tap(modify.findViewById(R.id.btn_confirm));
        assertTrue(toasted("当前密码错误"));
        AppHost.type(modify, R.id.current_password, AppHost.PASSWORD);
        AppHost.type(modify, R.id.confirm_password, "other");
        AppHost.tap(modify.findViewById(R.id.btn_confirm));
        assertTrue(toasted("两次输入的新密码不一致"));
        AppHost.type(modify, R.id.confirm_password, "newsecret");
        AppHost.screenshot(modify);
        AppHost.tap(modify.findViewById(R.id.btn_confirm));
        assertTrue(AppHost.await(modify::isFinishing));

        AppHost.tap(account.findViewById(R.id.list_item_current_account));
        Activity login = expectLoggedOut(account);
        logInAgain(login, "13700000011", AppHost.PASSWORD);
        assertTrue(toasted("账号或密码错误"));
        logInAgain(login, "13700000011", "newsecret");
        AppHost.open(AppHost.expect(MainActivity.class));
    }

    @Test
    public void cancelledAccountIsGoneAndItsNumberStartsAfresh() {
        BackendState.Member me = member("13700000021");
        Activity account = accountAndSafety(me);
        Activity phone = AppHost.open(readCancelNotice(account, CancelAccountPhoneActivity.class));
        assertEquals("13700000021", ((TextView) phone.findViewById(R.id.phone_num)).getText().toString());

        AppHost.type(phone, R.id.verification_code, requestCode(phone, "13700000021"));
        AppHost.screenshot(phone);
        AppHost.tap(phone.findViewById(R.id.btn_confirm));
        Activity login = expectLoggedOut(account);
        assertNull(backend.state.accounts.get("13700000021"));
        assertNull(backend.state.members.get(me.memberID));
        // the number signs up afresh: a new, empty account, not the cancelled one
        logInAgain(login, "13700000021", AppHost.PASSWORD);
        AppHost.expect(MainActivity.class);
        assertNotEquals(me.memberID, backend.state.accounts.get("13700000021").memberID);
    }

    /**
     * A QQ member's account page names QQ, and cancelling takes the third-party way, with no
     * code: the account is gone and QQ's sign-in no longer reaches it.
     */
    @Test
    public void qqMemberCancelsWithoutACode() {
        BackendState.Member me = member("13700000031");
        backend.state.thirdPartyMembers.put("2:qq-open-id-31", me.memberID);
        Activity account = accountAndSafety(me);
        assertEquals("QQ登录", content(account, R.id.list_item_current_account));
        Activity qq = AppHost.open(readCancelNotice(account, CancelAccountThirdPartyActivity.class));
        assertEquals(qq.getString(R.string.confirm_cancel_thirdparty, "QQ"), ((TextView) qq.findViewById(R.id.cancel_account_content)).getText().toString());
        AppHost.screenshot(qq);
        AppHost.tap(qq.findViewById(R.id.btn_confirm));
        expectLoggedOut(account);
        assertNull(backend.state.members.get(me.memberID));
        assertFalse(backend.state.thirdPartyMembers.containsKey("2:qq-open-id-31"));
    }

    /**
     * From account and safety, the cancellation's notice, read until its button can be used;
     * its button opens the next screen, which is returned.
     */
    private static Intent readCancelNotice(Activity account, Class<? extends Activity> next) {
        AppHost.tap(account.findViewById(R.id.list_item_cancel_account));
        Activity read = AppHost.open(AppHost.expect(CancelAccountReadActivity.class));
        TextView confirm = read.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        // the notice is read for 15 seconds before the button can be used
        assertTrue(AppHost.await(confirm::isEnabled) || AppHost.await(confirm::isEnabled));
        AppHost.screenshot(read);
        AppHost.tap(confirm);
        return AppHost.expect(next);
    }

    @Test
    public void settingsClearCacheShowAboutAndLogOut() {
        backend.state.servicePhone = "4001234567";
        BackendState.Member me = member("13700000031");
        Activity settings = settings(MineTest.mineTab(me));
        assertTrue(AppHost.await(() -> "客服电话 4001234567".equals(content(settings, R.id.list_item_communicat_with_kefu))));
        AppHost.screenshot(settings);
        AppHost.tap(settings.findViewById(R.id.list_item_communicat_with_kefu));
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        AppHost.tap(settings.findViewById(R.id.list_item_clear_cache));
        confirmDialog();
        assertTrue(toasted("缓存已清除"));

        AppHost.tap(settings.findViewById(R.id.list_item_about));
        Activity about = AppHost.open(AppHost.expect(AboutActivity.class));
        // About shows the version that the app's code names; published, that version offers nothing
        String installed = ClientInfo.getInstance().getAppVersion();
        assertEquals(about.getString(R.string.app_version, installed), ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        MainEndpoints.publish(backend, installed, "修复问题", "the installed package".getBytes(), false);
        AppHost.tap(about.findViewById(R.id.check_version_tv));
        assertTrue(toasted("当前已是最新版本"));
        // an operator publishes a version: the members online are told, and the app reads its
        // configuration again; the check then offers it
        MainEndpoints.publish(backend, "9.3.0", "修复问题", "the 9.3.0 package".getBytes(), false);
        assertTrue(AppHost.await(() -> UserInfoManager.getInstance().getUser().interceptList.contains(3)));
        assertNull(upgradeOffer(about));
        AppHost.tap(about.findViewById(R.id.check_version_tv));
        assertTrue(AppHost.await(() -> upgradeOffer(about) != null));
        Dialog offer = upgradeOffer(about);
        assertEquals("修复问题", ((TextView) offer.findViewById(R.id.tv_document)).getText().toString());
        AppHost.screenshot(offer);
        AppHost.tap(offer.findViewById(R.id.iv_close_update_dialog));
        TextView protocol = about.findViewById(R.id.tv_user_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(protocol);
            AppHost.expect(BaseHtmlActivity.class);
        }

        AppHost.back(about);
        AppHost.tap(settings.findViewById(R.id.list_item_sign_out));
        confirmDialog();
        expectLoggedOut(settings);
    }
}
