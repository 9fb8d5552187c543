/*
 * Drives the app through the mine tab under Robolectric and checks each job against the backend
 * whose state the tests seed and then read. Before each test, setUp takes the BackendServer from
 * AppHost.standIns() and passes the running method's name to AppHost.screensOf. Each test first
 * clears and fills the lists in backend.state that it relies on, and registers members through
 * member(). It then starts from mineTab and taps through screens with AppHost, waiting on
 * conditions with AppHost.await. Finally it asserts on views, started intents, toasts, dialogs and
 * the member records the backend changes. The helpers build seeded rows (entry), search view trees
 * (shows, rowOf) and drive the pay popup (paySheet, payByWechat, unpaidOrders).
 */
package com.za.youth.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.feedback.FeedbackActivity;
import com.za.youth.ui.home.ChessRoomActivity;
import com.za.youth.ui.identification.IdentityCertificationActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.personal.MyMomentActivity;
import com.za.youth.ui.mywallet.MyWalletActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.queen_heart.QueenHeartActivity;
import com.za.youth.ui.queen_heart.QueueHeartHtmlActivity;
import com.za.youth.ui.task.DailyTaskActivity;
import com.za.youth.ui.vipcenter.VipCenterActivity;
import com.za.youth.widget.MyWalletCoinItemLayout;
import com.za.youth.widget.VipPriceItemLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The mine tab's jobs, from the start, signed in: the page and its links, daily sign-in,
 * feedback, daily tasks, wallet and paying, VIP, identity check and queen's heart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest {

    /**
     * Gives the running test's method name, which setUp hands to AppHost.screensOf before any
     * screen is opened.
     */
    @Rule
    public final TestName test = new TestName();

    /**
     * Replaced in every setUp; tests write its state before signing in and read the same state
     * afterwards to see what the app's requests changed.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
    }

    /**
     * Registers with AppHost.PASSWORD, so AppHost.signIn can later sign in with the account alone.
     * The returned record is the one the backend keeps, so fields set on it before mineTab (isVip,
     * meteorAccount, coinBalance) are what the app is served, and later reads see what the app
     * changed.
     */
    private BackendState.Member member(String account, String nickname) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = nickname;
        return member;
    }

    /**
     * Signs the member in, taps the mine tab and waits for its page to show the member's name.
     * The device has granted what the main screen asks for (storage, location, phone state), so
     * no permission dialog comes between the screens that the taps open. The settings' tests
     * start here too.
     */
    public static MainActivity mineTab(BackendState.Member member) {
        // Granted before signIn so that the main screen finds these permissions already held when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE");
        MainActivity main = AppHost.signIn(member.account);
        // Index 4 selects the mine tab; the live tab is index 1.
        AppHost.tab(main, 4);
        TextView name = main.findViewById(R.id.tv_mine_fragment_nick_name);
        // Waiting for the nickname proves the profile request has come back, so every later tap
        // acts on a loaded page rather than on empty views.
        assertTrue(AppHost.await(() -> member.nickname.equals(name.getText().toString())));
        AppHost.screenshot(main);
        return main;
    }

    /**
     * Turns alternating key/value arguments into one seeded row; keys must be Strings, and an odd
     * count throws when pairs[i + 1] runs past the end. LinkedHashMap keeps the order given, e.g.
     * entry("day", 1, "awardCount", 1) yields {day=1, awardCount=1}.
     */
    private static Map<String, Object> entry(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Whether a text view under root shows text.
     */
    private static boolean shows(View root, String text) {
        // A TextView, including subclasses such as buttons, matches only when its whole text
        // equals text; its own children are not searched.
        if (root instanceof TextView) {
            return text.contentEquals(((TextView) root).getText());
        }
        // The loop condition also tests for ViewGroup, so a view that is neither a TextView nor a
        // ViewGroup falls through to false. The search is depth-first and stops at the first
        // match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ShadowToast.showedToast looks at every toast shown so far in the test, so a toast shown
     * earlier also counts, not only the newest one.
     */
    private static boolean toasted(String text) {
        return AppHost.await(() -> ShadowToast.showedToast(text));
    }

    /**
     * Fails the test if no dialog has ever been shown. The dialog returned is the most recently
     * created one, which may already be dismissed.
     */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        AppHost.screenshot(dialog);
        return dialog;
    }

    @Test
    public void minePageShowsMeAndOpensMyPages() {
        BackendState.Member me = member("13900000001", "小明");
        me.isVip = true;
        BackendState.Member fan = member("13900000002", "粉丝");
        BackendState.Member star = member("13900000003", "明星");
        // The fan follows me, and my map holds two entries, star and fan. The page below is
        // expected to count 2 followed (both entries, whatever their boolean) and 1 fan (only the
        // fan's map names me).
        backend.state.follows.put(fan.memberID, new ConcurrentHashMap<>(Map.of(me.memberID, true)));
        backend.state.follows.put(me.memberID, new ConcurrentHashMap<>(Map.of(star.memberID, true, fan.memberID, false)));

        // The default look is reset to one item, so the dress-up page has a known default to draw
        // for a member wearing nothing.
        backend.state.defaultFashion.clear();
        backend.state.defaultFashion.add(entry("fashionID", 1, "fashionName", "白衬衫"));
        MainActivity main = mineTab(me);

        // wearing nothing, I am shown in the default look, drawn by the dress-up page
        WebView look = main.findViewById(R.id.web_view_animation);
        assertTrue(AppHost.await(() -> String.valueOf(shadowOf(look).getLastLoadedUrl()).contains("targetId=" + me.memberID)));
        assertEquals("2", text(main, R.id.tv_followed_amount));
        assertEquals("1", text(main, R.id.tv_fans_amount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_icon).getVisibility());
        // the farm card shows its picture (bg_img_farm_empty, lavender), which the image library loads
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(main.findViewById(R.id.farm_img_view), 0xFFEDE7FB)));
        // Header, castle and farm card must each start ProfileActivity for my own id. getLongExtra
        // defaults to 0, so a missing extra fails the equality.
        for (int id : new int[]{R.id.mine_fragment_header, R.id.iv_my_castle, R.id.farm_layout}) {
            AppHost.tap(main.findViewById(id));
            assertEquals(me.memberID, AppHost.expect(ProfileActivity.class).getLongExtra("user_id", 0));
        }
        AppHost.tap(main.findViewById(R.id.iv_my_moment));
        AppHost.expect(MyMomentActivity.class);
        AppHost.tap(main.findViewById(R.id.list_item_chess));
        AppHost.expect(ChessRoomActivity.class);
        AppHost.tap(main.findViewById(R.id.iv_my_live));
        // MyLiveHtmlActivity sits in this test's package, so it needs no import; the title extra
        // tells which web page it shows.
        assertEquals("我的直播", AppHost.expect(MyLiveHtmlActivity.class).getStringExtra("title"));
    }

    @Test
    public void dailySignInRewardsOncePerDay() {
        backend.state.checkinAwards.clear();
        // Seven rewards, where day d gives d meteors, so the first sign-in should credit exactly
        // 1.
        for (int day = 1; day <= 7; day++) {
            backend.state.checkinAwards.add(entry("day", day, "awardName", "流星x" + day, "awardCount", day, "awardIcon", "", "awardType", 1));
        }
        BackendState.Member me = member("13900000011", "签到人");
        MainActivity main = mineTab(me);
        TextView button = main.findViewById(R.id.btn_sign_in);
        assertEquals("签到", button.getText().toString());

        AppHost.tap(button);

        assertTrue(AppHost.await(() -> "已签到".equals(button.getText().toString())));
        // The reward dialog must be closed before the second tap, so the await below can only pass
        // on a dialog that the second tap showed.
        AppHost.tap(latestDialog().findViewById(R.id.iv_close_sign_dialog));
        assertEquals(1, me.meteorAccount);
        AppHost.tap(button);
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        latestDialog();
        // The balance stays at 1 after the second tap, which shows that a repeat sign-in on the
        // same day credits nothing more.
        assertEquals(1, me.meteorAccount);
        assertEquals("已签到", button.getText().toString());
    }

    @Test
    public void starSignInCountsTheMeteorsWon() {
        backend.state.checkinAwards.clear();
        for (int day = 1; day <= 7; day++) {
            // Here day d gives 5·d meteors; the member starts with 10, so the day-one reward must
            // bring the dialog count and the balance to 10 + 5 = 15.
            backend.state.checkinAwards.add(entry("day", day, "awardName", "流星x" + day * 5, "awardCount", day * 5, "awardIcon", "", "awardType", 1));
        }
        // Version 2 makes the sign-in tap show StarSignInDialog rather than the plain reward
        // dialog; shoppingSwitch is set on the member before the page loads.
        backend.state.checkinVersion = 2;
        BackendState.Member me = member("13900000012", "星星签到");
        me.shoppingSwitch = true;
        me.meteorAccount = 10;
        try {
            MainActivity main = mineTab(me);
            AppHost.tap(main.findViewById(R.id.btn_sign_in));

            assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof StarSignInDialog));
            TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.tv_star_count);
            assertTrue(AppHost.await(() -> "15".equals(count.getText().toString())));
            latestDialog();
            assertEquals(15, me.meteorAccount);
        } finally {
            // Restored in finally, so the following tests see version 1 even when an assertion
            // above fails.
            backend.state.checkinVersion = 1;
        }
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        BackendState.Member me = member("13900000021", "反馈人");
        MainActivity main = mineTab(me);
        AppHost.tap(main.findViewById(R.id.list_item_feedback));
        Activity feedback = AppHost.open(AppHost.expect(FeedbackActivity.class));

        // A text of spaces only must be refused with a toast, and the activity must stay open so
        // the user can retry.
        AppHost.type(feedback, R.id.edt_feedback, "   ");
        AppHost.tap(feedback.findViewById(R.id.btn_confirm));
        assertTrue(toasted("请输入反馈内容"));
        assertFalse(feedback.isFinishing());

        AppHost.type(feedback, R.id.edt_feedback, "希望多些活动");
        AppHost.screenshot(feedback);
        AppHost.tap(feedback.findViewById(R.id.btn_confirm));
        // Only a non-empty text closes the screen and lands in backend.state.suggestions.
        assertTrue(AppHost.await(feedback::isFinishing));
        assertTrue(backend.state.suggestions.contains("希望多些活动"));
        assertTrue(toasted("感谢你的反馈"));
    }

    @Test
    public void dailyTaskRewardIsReceivedOnce() {
        backend.state.dailyTasks.clear();
        // Task 1 needs 3 and pays 5 meteors; task 2 needs 1 and pays 2.
        backend.state.dailyTasks.add(entry("taskID", 1, "text", "观看直播", "iconURL", "", "targetCount", 3, "meteorCount", 5, "directTypeID", 0));
        backend.state.dailyTasks.add(entry("taskID", 2, "text", "发布瞬间", "iconURL", "", "targetCount", 1, "meteorCount", 2, "directTypeID", 0));
        BackendState.Member me = member("13900000031", "做任务");
        // Progress is keyed by member, then by taskID: task 1 is at 3 of 3, and task 2 has no
        // entry, so it must read 0/1.
        backend.state.taskProgress.put(me.memberID, new ConcurrentHashMap<>(Map.of(1, 3)));
        MainActivity main = mineTab(me);
        // The daily tasks are reached from the profile page that the header opens, not from the
        // mine page itself.
        AppHost.tap(main.findViewById(R.id.mine_fragment_header));
        Activity profile = AppHost.open(AppHost.expect(ProfileActivity.class));
        AppHost.tap(profile.findViewById(R.id.daily_task_view));
        Activity tasks = AppHost.open(AppHost.expect(DailyTaskActivity.class));
        ViewGroup list = tasks.findViewById(R.id.task_list_view);
        // Rows arrive after the task list request returns. rowOf is called again after each wait,
        // so a row the list has rebuilt is found afresh.
        assertTrue(AppHost.await(() -> rowOf(list, "观看直播") != null));
        View done = rowOf(list, "观看直播");
        assertEquals("进度 3/3", ((TextView) done.findViewById(R.id.task_process_tv)).getText().toString());
        assertEquals("进度 0/1", ((TextView) rowOf(list, "发布瞬间").findViewById(R.id.task_process_tv)).getText().toString());
        AppHost.screenshot(tasks);

        AppHost.tap(done.findViewById(R.id.receive_reward_btn));

        assertTrue(AppHost.await(() -> rowOf(list, "观看直播").findViewById(R.id.task_finish_view).getVisibility() == View.VISIBLE));
        AppHost.screenshot(tasks);
        // The member started with 0 meteors, so receiving task 1 makes 0 + 5 = 5; task 2 is not
        // done and adds nothing.
        assertEquals(5, me.meteorAccount);
        assertEquals(View.GONE, rowOf(list, "观看直播").findViewById(R.id.receive_reward_btn).getVisibility());

        AppHost.tap(tasks.findViewById(R.id.task_back_btn));
        assertTrue(tasks.isFinishing());
    }

    /**
     * The task row whose title is text, or null.
     */
    private static View rowOf(ViewGroup list, String text) {
        // Only direct children of the list are rows. findViewById searches each row's subtree for
        // its title, and the first row whose title matches wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * What the shop sells; the stand-in's state lasts for the test class, so the lists are set anew.
     */
    private void sellCoinsAndVip() {
        // Clearing all four lists first means rows added by an earlier test in the class cannot
        // double the counts checked below.
        for (List<Map<String, Object>> list : List.of(backend.state.paymentTypes, backend.state.coinProducts,
                backend.state.vipProducts, backend.state.vipPrivileges)) {
            list.clear();
        }
        // Code 7 is WeChat and starts selected; code 1 is Alipay. The codes must match the payType
        // passed to unpaidOrders.
        backend.state.paymentTypes.add(entry("code", 7, "title", "微信支付", "desc", "", "defaultSelected", true));
        backend.state.paymentTypes.add(entry("code", 1, "title", "支付宝", "desc", "", "defaultSelected", false));
        // The 60-coin pack adds 6 as a present, so paying for it must raise a balance of 0 to 66.
        backend.state.coinProducts.add(entry("id", 11, "name", "60金币", "description", "60金币", "amount", 60, "presentAmount", 6, "cost", 6, "unit", "金币"));
        backend.state.coinProducts.add(entry("id", 12, "name", "300金币", "description", "300金币", "amount", 300, "presentAmount", 30, "cost", 30, "unit", "金币"));
        backend.state.vipProducts.add(entry("id", 21, "name", "1个月", "label1", "1个月", "label2", "每天1元", "description", "1个月VIP", "amount", 1, "unit", "月", "cost", 30));
        backend.state.vipPrivileges.add(entry("name", "尊贵标识", "subTitle", "名字旁的VIP标识", "description", "", "linkUrl", ""));
        backend.state.vipPrivileges.add(entry("name", "专属礼物", "subTitle", "只有VIP能送的礼物", "description", "", "linkUrl", ""));
    }

    /**
     * The pay sheet that the last buy tap showed, drawn.
     */
    private static View paySheet() {
        Application app = RuntimeEnvironment.getApplication();
        // The sheet is a PopupWindow, not a dialog, so it is found through the application's
        // shadow rather than ShadowDialog.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The WeChat row only shows once the payment types are loaded; the screenshot waits for
        // it.
        assertTrue(AppHost.await(() -> content.findViewById(R.id.wechat_pay_layout).getVisibility() == View.VISIBLE));
        AppHost.screenshot(popup);
        return content;
    }

    /**
     * The numbers of the member's unpaid orders of that payment type (7 WeChat, 1 Alipay).
     */
    private List<String> unpaidOrders(BackendState.Member member, int payType) {
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> order : backend.state.payOrders.entrySet()) {
            Map<String, Object> fields = order.getValue();
            // An order matches only when its member, its pay type and paid == FALSE all agree. An
            // order with no "paid" value is left out, because Boolean.FALSE.equals(null) is false.
            if (fields.get("memberId").equals(member.memberID) && fields.get("payTypeCode").equals(payType)
                    && Boolean.FALSE.equals(fields.get("paid"))) {
                found.add(order.getKey());
            }
        }
        return found;
    }

    /**
     * Taps WeChat Pay in the sheet: the order goes to WeChat's SDK, which has no WeChat app here, so
     * nothing is paid. Returns the order's number.
     */
    private String payByWechat(View sheet, BackendState.Member member) {
        // The existing comment covers why nothing is paid; what remains is one unpaid order to
        // hand to AppHost.wechatPaid.
        AppHost.tap(sheet.findViewById(R.id.wechat_pay_layout));
        assertTrue(toasted("请先安装微信"));
        List<String> orders = unpaidOrders(member, 7);
        // Exactly one unpaid WeChat order must exist for the member. Orders of other pay types,
        // such as the Alipay order from an earlier tap, are filtered out by type and do not count.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void walletBuysCoinsOnlyWhenPaid() {
        sellCoinsAndVip();
        BackendState.Member me = member("13900000041", "买金币");
        MainActivity main = mineTab(me);
        AppHost.tap(main.findViewById(R.id.list_item_my_wallet));
        Activity wallet = AppHost.open(AppHost.expect(MyWalletActivity.class));
        ViewGroup packs = wallet.findViewById(R.id.my_wallet_coin_item_linear_layout);
        // Two packs were seeded, so the list is complete once it has two children.
        assertTrue(AppHost.await(() -> packs.getChildCount() == 2));
        assertEquals("0", text(wallet, R.id.tv_coin_ammount));
        // the header shows its picture (my_wallet_header_bg, lavender), not the page's grey
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(wallet.findViewById(R.id.my_wallet_header_bg), 0xFFEDE7FB)));
        AppHost.screenshot(wallet);

        AppHost.tap(((MyWalletCoinItemLayout) packs.getChildAt(0)).getBuyButton());
        View sheet = paySheet();
        // Tapping Alipay must create one unpaid Alipay order without crediting anything.
        AppHost.tap(sheet.findViewById(R.id.alipay_pay_layout));
        assertTrue(AppHost.await(() -> unpaidOrders(me, 1).size() == 1));
        // The sheet is closed and the buy tap repeated, so the WeChat attempt runs from a newly
        // shown sheet.
        AppHost.tap(sheet.findViewById(R.id.iv_close));
        AppHost.tap(((MyWalletCoinItemLayout) packs.getChildAt(0)).getBuyButton());
        String order = payByWechat(paySheet(), me);
        // An order created but not paid leaves both the page and the member's balance at 0.
        assertEquals("0", text(wallet, R.id.tv_coin_ammount));
        assertEquals(0, me.coinBalance);

        // Marks the order paid; only after this may the wallet reach 60 + 6 = 66 and show its
        // success dialog.
        AppHost.wechatPaid(order);

        assertTrue(AppHost.await(() -> "66".equals(text(wallet, R.id.tv_coin_ammount))));
        latestDialog();
        AppHost.screenshot(wallet);
    }

    @Test
    public void vipCentreShowsTermsAndBuysThroughThePayPath() {
        sellCoinsAndVip();
        BackendState.Member me = member("13900000051", "想当会员");
        MainActivity main = mineTab(me);
        // The member is not VIP, so the mine page must hide the VIP icon that the VIP test earlier
        // in the class showed.
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip_icon).getVisibility());
        AppHost.tap(main.findViewById(R.id.list_item_vip_center));
        Activity vip = AppHost.open(AppHost.expect(VipCenterActivity.class));
        ViewGroup terms = vip.findViewById(R.id.vipPriceLinearLayout);
        assertTrue(AppHost.await(() -> terms.getChildCount() == 1));
        assertEquals("还不是VIP", text(vip, R.id.tv_vip_tips));
        assertTrue(shows(vip.findViewById(R.id.privilege_layout), "尊贵标识"));
        assertTrue(shows(vip.findViewById(R.id.privilege_layout), "专属礼物"));
        AppHost.screenshot(vip);

        AppHost.tap(((VipPriceItemLayout) terms.getChildAt(0)).getJoinVipButton());
        View sheet = paySheet();
        AppHost.tap(sheet.findViewById(R.id.alipay_pay_layout));
        // The Alipay attempt ends with the cancel toast and leaves isVip false. The WeChat path
        // below is the one that completes.
        assertTrue(toasted("支付已取消"));
        assertFalse(me.isVip);
        String order = payByWechat(sheet, me);
        AppHost.wechatPaid(order);

        // LocalDate.toString gives ISO yyyy-MM-dd, so the one-month term bought must show as
        // today's date plus one month in that form.
        String end = LocalDate.now().plusMonths(1).toString();
        assertTrue(AppHost.await(() -> ("会员到期时间：" + end).equals(text(vip, R.id.tv_vip_tips))));
        AppHost.screenshot(vip);
        // The mine page behind the VIP centre must pick up the new status and show the icon.
        assertTrue(AppHost.await(() -> main.findViewById(R.id.iv_vip_icon).getVisibility() == View.VISIBLE));
    }

    @Test
    public void identityCheckTakesAValidNameAndIdThenShowsTheStatus() {
        BackendState.Member me = member("13900000061", "认证人");
        AppHost.camera();
        MainActivity main = mineTab(me);
        AppHost.tap(main.findViewById(R.id.list_item_identification_certify));
        Intent intent = AppHost.expect(IdentityCertificationActivity.class);
        IdentityCertificationActivity check = (IdentityCertificationActivity) AppHost.open(intent);
        assertTrue(AppHost.await(() -> check.findViewById(R.id.btn_start_certify) != null));
        AppHost.grantRoomPermissions();
        View start = check.findViewById(R.id.btn_start_certify);

        AppHost.type(check, R.id.real_name_item, "王小明");
        AppHost.type(check, R.id.id_card_number_item, "110105194912310021");
        // With a valid name, this first ID number must be refused with the format toast.
        AppHost.tap(start);
        assertTrue(toasted("身份证号格式不正确"));
        AppHost.type(check, R.id.real_name_item, "王");
        AppHost.type(check, R.id.id_card_number_item, "11010519491231002X");
        // The second ID number is accepted as a format, so the refusal now comes from the
        // one-character name.
        AppHost.tap(start);
        assertTrue(toasted("姓名格式不正确"));
        // the ID number typed is kept on no storage
        assertFalse(check.getSharedPreferences("share_data", 0).getAll().containsValue("11010519491231002X"));
        // Neither refusal may start any activity, so the liveness screen opens only after both
        // fields pass.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppHost.type(check, R.id.real_name_item, "王小明");
        AppHost.screenshot(check);
        AppHost.tap(start);

        // a check whose record is gone by the upload ends told, and the user tries again
        Intent liveness = AppHost.expect(com.sensetime.liveness.motion.MotionLivenessActivity.class);
        Activity device = AppHost.open(liveness);
        AppHost.display(device);
        assertTrue(AppHost.await(device::isFinishing));
        // Deleting the file named in the liveness result before the result is delivered makes the
        // upload find nothing. The app must toast and leave the user on the check screen.
        new java.io.File(shadowOf(device).getResultIntent().getStringExtra("data_result_liveness_path")).delete();
        AppHost.result(liveness, device, check);
        assertTrue(toasted("文件不存在"));
        AppHost.tap(start);

        AppHost.passLiveness(check);
        // After a passed liveness, the backend records the typed name and ID on the member; the
        // screen then switches to the status view with the name and the account's phone number.
        assertTrue(AppHost.await(() -> "王小明".equals(me.certifiedName)));
        assertEquals("11010519491231002X", me.certifiedIdCard);
        assertTrue(AppHost.await(() -> check.findViewById(R.id.tv_real_name_content) != null));
        assertEquals("王小明", text(check, R.id.tv_real_name_content));
        assertEquals("13900000061", text(check, R.id.tv_phone_number_content));
        AppHost.screenshot(check);

        // the live tab's start goes on to the start screen without the check
        check.finish();
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        AppHost.open(AppHost.expect(LiveStartActivity.class));
    }

    @Test
    public void queenHeartChargesScoreWithCoins() {
        BackendState.Member me = member("13900000071", "女王");
        // Starting at 250, adding and confirming must leave the count at 2 and the balance at 50,
        // so each heart costs (250 − 50) / 2 = 100.
        me.coinBalance = 250;
        MainActivity main = mineTab(me);
        AppHost.tap(main.findViewById(R.id.list_item_heart_of_queen));
        Activity queen = AppHost.open(AppHost.expect(QueenHeartActivity.class));
        assertTrue(AppHost.await(() -> "0".equals(text(queen, R.id.txt_num_queue_heart))));

        AppHost.tap(queen.findViewById(R.id.layout_add));
        AppHost.tap(queen.findViewById(R.id.btn_confirm));

        assertTrue(AppHost.await(() -> "2".equals(text(queen, R.id.txt_num_queue_heart))));
        assertEquals(50, me.coinBalance);
        AppHost.screenshot(queen);
        // With 50 coins, less than one heart, confirming must send the user to the wallet tagged
        // with this source, and it must charge nothing.
        AppHost.tap(queen.findViewById(R.id.btn_confirm));
        assertEquals("LiveQueenHeartBoard", AppHost.expect(MyWalletActivity.class).getStringExtra("source"));
        assertEquals(50, me.coinBalance);
        AppHost.tap(queen.findViewById(R.id.txt_about_queue_heart));
        Activity about = AppHost.open(AppHost.expect(QueueHeartHtmlActivity.class));
        // The about page must load content that mentions queenHeart and stay open.
        assertTrue(AppHost.page(about).contains("queenHeart"));
        assertFalse(about.isFinishing());
        AppHost.screenshot(about);
    }
}
