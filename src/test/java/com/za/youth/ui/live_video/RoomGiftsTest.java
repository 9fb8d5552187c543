package com.za.youth.ui.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.live_end.LiveEndActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_video.business.welfare_dialog.AnchorWelfareDialog;
import com.za.youth.gift.svga.widget.SvgaGiftEffectAnimator;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.LiveRedPacketDialog;
import com.za.youth.ui.live_video.business.guard.GuardPayActivity;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.dialog.LiveGuardDialog;
import com.za.youth.ui.live_video.dialog.LuckRedPacketResultDialog;
import com.za.youth.ui.live_video.dialog.QueenHeartEffectWindow;
import com.za.youth.ui.live_video.dialog.RobRedPacketDialog;
import com.za.youth.ui.live_video.dialog.SendLuckRedPacketDialog;
import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;
import com.za.youth.ui.live_video.dialog.WeeklyCpDialog;
import com.za.youth.ui.live_video.madk.MaskShowQueenView;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mywallet.MyWalletActivity;
import com.za.youth.util2.LocalPathHelper;
import com.za.youth.widget.VipPriceItemLayout;

import org.junit.After;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;
import stubs.backend.ProductEndpoints;

/**
 * In a live room, each job from the program's start: the gift board and sending a gift, red
 * packets and boxes, guards, meteors and welfare, CP and the queen's heart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomGiftsTest {

    /**
     * Exposes the running test method's name, which setUp hands to AppHost.screensOf.
     */
    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;

    @Before
    public void setUp() {
        // Must come first: every later seeding step and every post writes to this backend's state.
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
        AppHost.grantRoomPermissions();
    }

    @After
    public void tearDown() {
        // Rooms are ended and screens closed before the state is emptied.
        AppHost.endLiveRooms();
        AppHost.closeScreens();
        // Empties each collection that the tests fill, and puts coinRedPacketGiftId back to 0, so
        // the next test starts from empty gifts, packets, boxes, guard products, payments, welfare
        // tasks, queen flags, true hearts and blacklists.
        backend.state.gifts.clear();
        backend.state.giftPackages.clear();
        backend.state.coinRedPacketGiftId = 0;
        backend.state.coinRedPackets.clear();
        backend.state.giftRedPackets.clear();
        backend.state.giftBoxes.clear();
        backend.state.guardProducts.clear();
        backend.state.paymentTypes.clear();
        backend.state.payOrders.clear();
        backend.state.welfareTasks.clear();
        backend.state.queenOpen.clear();
        backend.state.trueHearts.clear();
        backend.state.blackLists.clear();
    }

    @Test
    public void giftFromTheBoardTakesCoinsAndPlaysItsEffect() {
        // Price 10 and effect 3; the returned map's name is what the board is searched for.
        Map<String, Object> rose = gift(2001, "玫瑰", 10, 3);
        // Put on sale with effect 0, and asserted below to be absent from the board.
        gift(9999, "流星", 10, 0);
        // The package is a zip holding one SVGA entry, and giftPackages ties gift 2001 to that
        // file name so the app fetches it at sign-in.
        backend.state.files.put("gift_2001.zip", zip(".svga/2001.svga", "svga of the rose"));
        backend.state.giftPackages.put(2001, "gift_2001.zip");
        BackendState.LiveRoom room = liveRoom("13900002001");
        BackendState.Member me = backend.state.register("13900002000", AppHost.PASSWORD);
        // With 100 coins, one rose of price 10 leaves 90, the figure asserted after the send.
        me.coinBalance = 100;
        MainActivity main = AppHost.signIn(me.account);
        // the gifts' effect packages come at the start, unpacked where the effects read them
        assertTrue(AppHost.await(() -> new File(LocalPathHelper.getSvgaDir(), "2001.svga").exists()));

        LiveViewerActivity viewer = enter(main, room);
        GiftDialog board = giftBoard(viewer);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), (String) rose.get("name")) != null));
        // the gift 9999 is not on the board
        assertEquals(null, viewWithText(board.getWindow().getDecorView(), "流星"));
        AppHost.screenshot(board);
        // the receivers: the anchor, chosen, is checked; choosing closes the list
        AppHost.tap(board.findViewById(R.id.layout_live_video_gift_receiver));
        PopupWindow receivers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Exactly one receiver checkbox may be shown, and AppHost.showsInTheMiddle is asked
        // whether that checkbox shows the given ARGB colour.
        assertTrue(AppHost.await(() -> AppHost.shown(receivers.getContentView(), R.id.iv_live_video_gift_receiver_item_checkbox).size() == 1
                && AppHost.showsInTheMiddle(AppHost.shown(receivers.getContentView(), R.id.iv_live_video_gift_receiver_item_checkbox).get(0), 0xFF9463F7)));
        AppHost.screenshot(receivers);
        AppHost.tap(clickable(viewWithText(receivers.getContentView(), room.anchor.nickname)));
        assertFalse(receivers.isShowing());
        // Taken before the send, so only players that the gift effect layout puts up afterwards
        // are recorded.
        List<View> played = effectsPlayed(viewer);
        AppHost.tap(clickable(viewWithText(board.getWindow().getDecorView(), (String) rose.get("name"))));

        // my coins go to the anchor's room, the room hears of it, and the effect plays
        assertTrue(AppHost.await(() -> room.giftValue.get() == 10));
        assertEquals(90, me.coinBalance);
        // The room's middle layout shows a message naming the gift once the IM notice arrives.
        assertTrue(AppHost.await(() -> viewContaining(viewer.middleLayout, "玫瑰") != null));
        assertTrue(AppHost.await(() -> !played.isEmpty() && played.get(0) instanceof SvgaGiftEffectAnimator));
        AppHost.screenshot(viewer);
    }

    @Test
    public void anchorSeesAFansGiftAndItsEffectThroughIm() throws Exception {
        // Gift 89 gets a package and gift 88 does not; both cost 10, so the fan's 20 coins cover
        // exactly one of each.
        gift(89, "火箭", 10, 3);
        gift(88, "跑车", 10, 3);
        backend.state.files.put("gift_89.zip", zip(".svga/89.svga", "svga of the rocket"));
        backend.state.giftPackages.put(89, "gift_89.zip");
        BackendState.Member anchor = backend.state.register("13900002131", AppHost.PASSWORD);
        anchor.certifiedName = "主播";
        anchor.certifiedIdCard = "110101199001011234";
        // The anchor must hold certified name and ID card fields so the live start is allowed.
        Activity room = startLive(anchor);
        assertTrue(AppHost.await(() -> new File(LocalPathHelper.getSvgaDir(), "89.svga").exists()));
        List<View> played = effectsPlayed(room);

        BackendState.Member fan = backend.state.register("13900002132", AppHost.PASSWORD);
        fan.nickname = "送火箭的";
        fan.coinBalance = 20;
        // The fan joins the room's IM group by its chat room ID before sending, so the sends reach
        // the anchor's screen.
        post(fan, "live/loginInLiveRoom.do", "chatRoomID=" + backend.state.liveRooms.get(anchor.memberID).group());
        // a gift whose effect has no package plays nothing, and the effects after it still play
        post(fan, "live/sendGift.do", "giftJSONStr=" + URLEncoder.encode(
                "[{\"giftID\":88,\"receiverID\":" + anchor.memberID + ",\"count\":1}]", "UTF-8"));
        // Waiting for the car's message first makes sure gift 88 was handled before gift 89 is
        // sent.
        assertTrue(AppHost.await(() -> viewContaining(((BaseLiveActivity) room).middleLayout, "跑车") != null));
        post(fan, "live/sendGift.do", "giftJSONStr=" + URLEncoder.encode(
                "[{\"giftID\":89,\"receiverID\":" + anchor.memberID + ",\"count\":1}]", "UTF-8"));
        assertTrue(AppHost.await(() -> viewContaining(((BaseLiveActivity) room).middleLayout, "火箭") != null));
        // The first recorded player belongs to the rocket, since gift 88 with no package puts up
        // no player.
        assertTrue(AppHost.await(() -> !played.isEmpty() && played.get(0) instanceof SvgaGiftEffectAnimator));
        // the rocket's effect (89) plays over the whole screen
        View player = ((ViewGroup) played.get(0)).getChildAt(0);
        // The player's height equals the screen height that SvgaGiftEffectAnimator reports.
        assertTrue(AppHost.await(() -> player.getLayoutParams().height == SvgaGiftEffectAnimator.getScreenHeight()));
        AppHost.screenshot(room);
    }

    @Test
    public void tooFewCoinsLeadToTheWallet() {
        // The ring costs 500 against the member's 20 coins, so the tap can't be paid.
        Map<String, Object> ring = gift(2002, "钻戒", 500, 1);
        BackendState.LiveRoom room = liveRoom("13900002011");
        BackendState.Member me = backend.state.register("13900002010", AppHost.PASSWORD);
        me.coinBalance = 20;
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);
        GiftDialog board = giftBoard(viewer);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), (String) ring.get("name")) != null));
        AppHost.tap(clickable(viewWithText(board.getWindow().getDecorView(), (String) ring.get("name"))));

        // The tap opens the wallet instead of sending; balance and room gift value stay at 20 and
        // 0.
        AppHost.open(AppHost.expect(MyWalletActivity.class));
        assertEquals(20, me.coinBalance);
        assertEquals(0, room.giftValue.get());
    }

    @Test
    public void coinRedPacketSentInTheRoomIsGrabbed() {
        // A free gift with effect 0 named 红包 becomes the board's coin red packet entry once
        // coinRedPacketGiftId points at it.
        gift(2003, "红包", 0, 0);
        backend.state.coinRedPacketGiftId = 2003;
        BackendState.LiveRoom room = liveRoom("13900002021");
        BackendState.Member me = backend.state.register("13900002020", AppHost.PASSWORD);
        me.nickname = "发红包的";
        me.coinBalance = 100;
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);

        // the board's red packet opens the packet's form, which its close closes
        Dialog first = redPacketForm(viewer);
        AppHost.screenshot(first);
        AppHost.tap(first.findViewById(R.id.iv_close));
        assertFalse(first.isShowing());
        // opened again: ten coins in two
        Dialog form = redPacketForm(viewer);
        AppHost.type(form.getWindow().getDecorView(), R.id.et_gold_count, "10");
        AppHost.type(form.getWindow().getDecorView(), R.id.et_red_packet_count, "2");
        AppHost.screenshot(form);
        AppHost.tap(form.findViewById(R.id.tv_send));
        // Sending 10 coins in two packets takes the 10 from the sender at once: 100 − 10 = 90.
        assertTrue(AppHost.await(() -> me.coinBalance == 90));

        // the room hears of it and shows the packet; I open it and grab
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof LiveRedPacketDialog));
        PopupWindow packet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.screenshot(packet);
        AppHost.tap(packet.getContentView().findViewById(R.id.iv_luck_red_packet_icon));
        // Tapping the packet in the room popup opens the grab dialog.
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof RobRedPacketDialog));
        Dialog rob = ShadowDialog.getLatestDialog();
        AppHost.screenshot(rob);
        AppHost.tap(rob.findViewById(R.id.iv_close));
        assertFalse(rob.isShowing());
        AppHost.tap(packet.getContentView().findViewById(R.id.iv_luck_red_packet_icon));
        // The second open must produce a new RobRedPacketDialog, so the old closed instance is not
        // mistaken for it.
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof RobRedPacketDialog && ShadowDialog.getLatestDialog() != rob));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rob_red_packet));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof LuckRedPacketResultDialog));
        Dialog result = ShadowDialog.getLatestDialog();
        BackendState.CoinRedPacket sent = backend.state.coinRedPackets.values().iterator().next();
        int mine = sent.grabs.get(me.memberID);
        assertEquals(String.valueOf(mine), ((TextView) result.findViewById(R.id.tv_gold_count)).getText().toString());
        // The grab is added to the 90 left after sending, e.g. a share of 4 gives 94.
        assertEquals(90 + mine, me.coinBalance);
        assertTrue(AppHost.await(() -> viewWithText(result.getWindow().getDecorView(), me.nickname) != null));
        // The room's message carries the grabbed amount after the fixed text.
        assertTrue(AppHost.await(() -> viewContaining(viewer.middleLayout, "从拼手气红包中领取 " + mine) != null));
        AppHost.screenshot(result);
        AppHost.tap(result.findViewById(R.id.iv_close));
        assertFalse(result.isShowing());
    }

    @Test
    public void coinRedPacketGoesOnceToEachAndAddsUp() {
        BackendState.LiveRoom room = liveRoom("13900002031");
        BackendState.Member sender = backend.state.register("13900002032", AppHost.PASSWORD);
        // Fifteen coins bound the checks below: 20 is more than the balance, and 8 packets cannot
        // each get a coin out of 15.
        sender.coinBalance = 15;
        // too few coins, or more packets than the coins allow, send nothing
        assertEquals("-10518801", post(sender, "live/sendCoinRedPacket.do", "anchorID=" + room.anchor.memberID + "&coin=20&num=2").get("errorCode"));
        assertEquals("-10518802", post(sender, "live/sendCoinRedPacket.do", "anchorID=" + room.anchor.memberID + "&coin=15&num=8").get("errorCode"));
        // Fifteen coins in four packets is accepted and leaves the sender at 0.
        post(sender, "live/sendCoinRedPacket.do", "anchorID=" + room.anchor.memberID + "&coin=15&num=4");
        assertEquals(0, sender.coinBalance);
        // The only coin packet in the state, since tearDown emptied coinRedPackets before this
        // test.
        String id = backend.state.coinRedPackets.keySet().iterator().next();

        int grabbed = 0;
        for (int i = 0; i < 3; i++) {
            // Accounts 13900002040 to 13900002042, each starting with no coins, so the balance
            // after the grab equals the share.
            BackendState.Member member = backend.state.register("1390000204" + i, AppHost.PASSWORD);
            Map<String, Object> first = data(post(member, "live/grabCoinRedPacket.do", "coinRedPacketID=" + id + "&anchorID=" + room.anchor.memberID));
            // a second grab takes nothing more
            Map<String, Object> again = data(post(member, "live/grabCoinRedPacket.do", "coinRedPacketID=" + id + "&anchorID=" + room.anchor.memberID));
            // The coin packet endpoint answers grabCount as a string, hence the string comparison
            // and parse.
            assertEquals(first.get("grabCount"), again.get("grabCount"));
            int share = Integer.parseInt((String) first.get("grabCount"));
            // Each share is at least one coin, which is why eight packets from 15 coins was
            // refused.
            assertTrue(share >= 1);
            assertEquals(share, member.coinBalance);
            grabbed += share;
        }
        // who enters the room later finds the packet open and grabs the last share
        BackendState.Member me = backend.state.register("13900002030", AppHost.PASSWORD);
        // Entering after three of the four shares are gone still shows the packet popup.
        enter(AppHost.signIn(me.account), room);
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof LiveRedPacketDialog));
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_luck_red_packet_icon));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof RobRedPacketDialog));
        // another's packet is grabbed once its sender is followed
        Dialog rob = ShadowDialog.getLatestDialog();
        AppHost.screenshot(rob);
        AppHost.tap(rob.findViewById(R.id.tv_follow));
        // The follow button's text turns into 已关注 before the grab is tapped.
        assertTrue(AppHost.await(() -> "已关注".equals(((TextView) rob.findViewById(R.id.tv_follow)).getText().toString())));
        AppHost.screenshot(rob);
        AppHost.tap(rob.findViewById(R.id.tv_rob_red_packet));
        assertTrue(AppHost.await(() -> me.coinBalance > 0));
        // The four shares add up to the 15 coins sent, e.g. 3 + 5 + 2 + 5.
        assertEquals(15, grabbed + me.coinBalance);
        BackendState.Member late = backend.state.register("13900002049", AppHost.PASSWORD);
        // With all four shares taken, a fifth member's grab answers 402, here as a string.
        assertEquals("402", data(post(late, "live/grabCoinRedPacket.do", "coinRedPacketID=" + id + "&anchorID=" + room.anchor.memberID)).get("grabResultCode"));
        Map<String, Object> receivers = data(post(late, "live/getCoinRedPacketReceivers.do", "page=1&pageSize=2&coinRedPacketID=" + id));
        // Page size 2 over the four grabbers gives two receivers on page 1 and hasNext true.
        assertEquals(2, ((List<?>) receivers.get("receivers")).size());
        assertEquals(Boolean.TRUE, receivers.get("hasNext"));
    }

    @Test
    public void guardListAndBuyingAGuardPack() {
        // One payment type, code 7, default selected; the pay sheet is expected to show its WeChat
        // row.
        backend.state.paymentTypes.add(entry("code", 7, "title", "微信支付", "desc", "", "defaultSelected", true));
        // A single guard pack of one month at cost 98, so the pay screen lays out exactly one
        // pack.
        backend.state.guardProducts.add(entry("id", 31, "name", "守护1个月", "label1", "1个月", "label2", "",
                "description", "守护1个月", "amount", 1, "unit", "月", "cost", 98));
        BackendState.LiveRoom room = liveRoom("13900002051");
        BackendState.Member fan = backend.state.register("13900002052", AppHost.PASSWORD);
        fan.nickname = "老守护";
        // Guards are kept per anchor as member ID to an expiry date string; ten days from today is
        // what the dialog shows as 剩余10天.
        backend.state.guards.computeIfAbsent(room.anchor.memberID, id -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(fan.memberID, java.time.LocalDate.now().plusDays(10).toString());
        BackendState.Member me = backend.state.register("13900002050", AppHost.PASSWORD);
        me.nickname = "新守护";
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);

        // the room's guards, from the header
        AppHost.tap(viewer.findViewById(R.id.guard_tv));
        Dialog guards = ShadowDialog.getLatestDialog();
        assertTrue(guards instanceof LiveGuardDialog);
        assertTrue(AppHost.await(() -> viewWithText(guards.getWindow().getDecorView(), fan.nickname) != null));
        assertTrue(AppHost.await(() -> viewWithText(guards.getWindow().getDecorView(), "剩余10天") != null));
        AppHost.screenshot(guards);

        // the packs; WeChat has no app here, so the order stays unpaid and I guard no one
        AppHost.tap(guards.findViewById(R.id.guard_btn));
        // The guard dialog's button leads to GuardPayActivity, which lists the packs from
        // guardProducts.
        Activity pay = AppHost.open(AppHost.expect(GuardPayActivity.class));
        ViewGroup packs = pay.findViewById(R.id.vipPriceLinearLayout);
        assertTrue(AppHost.await(() -> packs.getChildCount() == 1));
        AppHost.screenshot(pay);
        AppHost.tap(((VipPriceItemLayout) packs.getChildAt(0)).getJoinVipButton());
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppHost.await(() -> sheet.getContentView().findViewById(R.id.wechat_pay_layout).getVisibility() == View.VISIBLE));
        AppHost.tap(sheet.getContentView().findViewById(R.id.wechat_pay_layout));
        assertTrue(AppHost.await(() -> !backend.state.payOrders.isEmpty()));
        String order = backend.state.payOrders.keySet().iterator().next();
        // The order's targetId is the anchor whose guard is being bought.
        assertEquals(room.anchor.memberID, backend.state.payOrders.get(order).get("targetId"));
        // Until paid, the anchor's guard map has no entry for me.
        assertEquals(null, backend.state.guards.get(room.anchor.memberID).get(me.memberID));

        // paid (the provider's notice, a test's own call), I am among the anchor's guards for a month
        assertTrue(ProductEndpoints.paid(backend.state, order));
        // One month from today, from the pack's amount 1 and unit 月.
        assertEquals(java.time.LocalDate.now().plusMonths(1).toString(), backend.state.guards.get(room.anchor.memberID).get(me.memberID));
        List<?> list = (List<?>) data(post(fan, "live/getGuardList.do", "objectID=" + room.anchor.memberID + "&page=1&pageSize=20")).get("list");
        // The new guard comes first in the guard list, ahead of the fan whose guard ends in ten
        // days.
        assertEquals(me.nickname, ((Map<?, ?>) list.get(0)).get("nickname"));
    }

    @Test
    public void anchorReceivesTheWelfareOnceItsTasksAreDone() throws Exception {
        // One task counted by giftValue with target 10, so a single gift of price 10 completes it.
        backend.state.welfareTasks.add(entry("taskID", 1, "name", "收礼10金币", "desc", "直播中收到10金币的礼物",
                "targetNum", 10, "counts", "giftValue"));
        // The coins the anchor receives on claiming the welfare; the anchor starts with none.
        backend.state.welfareCoins = 50;
        gift(2004, "棒棒糖", 10, 1);
        BackendState.Member anchor = backend.state.register("13900002061", AppHost.PASSWORD);
        anchor.certifiedName = "主播";
        anchor.certifiedIdCard = "110101199001011234";
        Activity room = startLive(anchor);
        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);

        // the welfare's entry, its task not done: it can't be received yet
        View entry = room.findViewById(R.id.layout_live_video_anchor_welfare);
        assertTrue(AppHost.await(() -> entry.isShown()));
        AppHost.tap(entry);
        Dialog welfare = ShadowDialog.getLatestDialog();
        assertTrue(welfare instanceof AnchorWelfareDialog);
        AppHost.tap(welfare.findViewById(R.id.btn_get_welfare));
        // Claiming before the task is done only shows this toast.
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("福利任务尚未完成")));

        // a fan's gift in the room does the task; the dialog reads the welfare again when shown
        BackendState.Member fan = backend.state.register("13900002062", AppHost.PASSWORD);
        fan.coinBalance = 10;
        post(fan, "live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        post(fan, "live/sendGift.do", "giftJSONStr=" + URLEncoder.encode(
                "[{\"giftID\":2004,\"receiverID\":" + anchor.memberID + ",\"count\":1}]", "UTF-8"));
        // The fan's gift of price 10 brings the room gift value to the task's target.
        assertEquals(10, live.giftValue.get());
        // Dismissing and tapping the entry again makes the dialog read the welfare anew.
        welfare.dismiss();
        AppHost.tap(entry);
        // Progress reads 1/1 once the task is counted.
        assertTrue(AppHost.await(() -> viewContaining(((BaseLiveActivity) room).middleLayout, "1/1") != null));
        AppHost.screenshot(welfare);
        AppHost.tap(welfare.findViewById(R.id.btn_get_welfare));
        // After claiming, the button is disabled and the anchor holds the 50 welfare coins.
        assertTrue(AppHost.await(() -> !welfare.findViewById(R.id.btn_get_welfare).isEnabled()));
        assertEquals(50, anchor.coinBalance);
        // once
        assertEquals("-10700002", post(anchor, "welfare/receiveWelfare", "welfareID=1").get("errorCode"));
        assertEquals(50, anchor.coinBalance);
        // received: the entry goes once the room reads the welfare again
        welfare.dismiss();
        AppHost.tap(entry);
        // The entry view is hidden once the room reads the welfare as received.
        assertTrue(AppHost.await(() -> !entry.isShown()));
    }

    @Test
    public void anchorOpensTheQueenShowAndTheRoomSeesIt() {
        BackendState.Member anchor = backend.state.register("13900002071", AppHost.PASSWORD);
        // The anchor is registered with gender 1 before starting the live that this test's queen
        // show runs in.
        anchor.gender = 1;
        anchor.certifiedName = "女主播";
        anchor.certifiedIdCard = "110101199001011234";
        Activity room = startLive(anchor);
        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);

        // A condition that never holds: the await only lets pending work run, and its false result
        // is ignored, before checking that no queen view shows yet.
        AppHost.await(() -> false);
        assertEquals(null, viewOf(room.getWindow().getDecorView(), MaskShowQueenView.class));
        AppHost.tap(room.findViewById(R.id.queen_mode_view));
        // Tapping the queen mode view records the anchor in queenOpen.
        assertTrue(AppHost.await(() -> backend.state.queenOpen.contains(anchor.memberID)));
        // the room hears it: the anchor's seat shows the queen
        assertTrue(AppHost.await(() -> viewOf(room.getWindow().getDecorView(), MaskShowQueenView.class) != null));
        AppHost.screenshot(room);
        // who comes later finds it on; only the anchor turns it
        BackendState.Member viewer = backend.state.register("13900002072", AppHost.PASSWORD);
        Map<String, Object> into = data(post(viewer, "live/getIntoLiveRoom.do", "anchorID=" + anchor.memberID));
        // A later member's room entry reports isQueenOpen true on the first room user.
        assertEquals(Boolean.TRUE, ((Map<?, ?>) ((List<?>) into.get("liveRoomUsers")).get(0)).get("isQueenOpen"));
        // A viewer's attempt to turn the show off is refused with this code, and queenOpen still
        // holds the anchor.
        assertEquals("-1080005", post(viewer, "live/updateLiveQueenOpenStatus.do", "isQueenOpen=false&chatRoomID=" + live.group()).get("errorCode"));
        assertTrue(backend.state.queenOpen.contains(anchor.memberID));

        // who was on my mic leaves it: I am asked to rate them, and my rating is kept, once
        post(viewer, "live/applyForLinkMic.do", "anchorID=" + anchor.memberID + "&linkType=0");
        post(anchor, "live/agreeForLinkMic.do", "micMemberID=" + viewer.memberID);
        post(viewer, "live/successLinkMic.do", "anchorID=" + anchor.memberID);
        post(viewer, "live/endLinkMic.do", "anchorID=" + anchor.memberID + "&micMemberID=" + viewer.memberID);
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof QueenHeartEffectWindow));
        PopupWindow rating = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.screenshot(rating);
        AppHost.tap(rating.getContentView().findViewById(R.id.layout_ok));
        // The rating is kept per anchor and per rated member; tapping OK stores 1.
        assertTrue(AppHost.await(() -> Integer.valueOf(1).equals(backend.state.queenRatings.get(anchor.memberID).get(viewer.memberID))));
        assertTrue(AppHost.await(() -> !rating.isShowing()));
        // A score of −1 from the anchor is refused with this code.
        assertEquals("-10900001", post(anchor, "queen/rate.do", "objectID=" + viewer.memberID + "&score=-1").get("errorCode"));
    }

    @Test
    public void trueHeartListRanksTheRoomsSenders() throws Exception {
        gift(2005, "星星", 10, 1);
        BackendState.LiveRoom room = liveRoom("13900002081");
        // Fan 0 sends one star and fan 1 three, giving 10 and 30 coins, so fan 1 ranks first.
        int[] gifts = {1, 3};
        for (int i = 0; i < gifts.length; i++) {
            // Accounts 13900002082 and 13900002083, nicknamed 粉丝0 and 粉丝1.
            BackendState.Member fan = backend.state.register("1390000208" + (2 + i), AppHost.PASSWORD);
            fan.nickname = "粉丝" + i;
            fan.coinBalance = 100;
            post(fan, "live/loginInLiveRoom.do", "chatRoomID=" + room.group());
            post(fan, "live/sendGift.do", "giftJSONStr=" + URLEncoder.encode("[{\"giftID\":2005,\"receiverID\":"
                    + room.anchor.memberID + ",\"count\":" + gifts[i] + "}]", "UTF-8"));
        }
        BackendState.Member me = backend.state.register("13900002080", AppHost.PASSWORD);
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);

        // the charm value in the header opens the room's true hearts, the most giving first
        AppHost.tap(viewer.findViewById(R.id.charm_value_tv));
        Dialog hearts = ShadowDialog.getLatestDialog();
        assertTrue(hearts instanceof TrueHeartListDialog);
        // a pull whose answer comes garbled shows the network error; its retry loads the list
        RecyclerView list = ((DragRecyclerView) hearts.findViewById(R.id.recycler_view)).getRecyclerView();
        // The real handler is kept so it can be put back after the garbled answer.
        BackendServer.Handler served = backend.handler("live/getTrueHeartList.do");
        // Any pull of the list is now answered with HTML, which the dialog can't read as its list.
        backend.route("live/getTrueHeartList.do", call -> new BackendServer.Raw(200, "text/html", "<html>".getBytes()));
        try {
            pull(list);
            assertTrue(AppHost.await(() -> hearts.findViewById(R.id.ll_net_error).isShown()));
        } finally {
            // Restored in finally, so the retry below and later tests reach the real handler even
            // if the assertion fails.
            backend.route("live/getTrueHeartList.do", served);
        }
        AppHost.tap(hearts.findViewById(R.id.btn_refresh));
        assertTrue(AppHost.await(() -> viewWithText(hearts.getWindow().getDecorView(), "粉丝0") != null));
        View first = viewWithText(hearts.getWindow().getDecorView(), "粉丝1");
        // Compared by y position in the window: fan 1 sits above fan 0.
        assertTrue(locationOf(first) < locationOf(viewWithText(hearts.getWindow().getDecorView(), "粉丝0")));
        assertTrue(AppHost.await(() -> viewWithText(hearts.getWindow().getDecorView(), "我的排名：未上榜") != null));
        AppHost.screenshot(hearts);
        // its 送礼物 opens the gift board
        AppHost.tap(hearts.findViewById(R.id.tv_send_gift));
        // The gift board opens and the true heart dialog closes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog && !hearts.isShowing());
    }

    @Test
    public void viewerBecomesTheAnchorsCpFromTheRoom() {
        BackendState.LiveRoom room = liveRoom("13900002091");
        BackendState.Member me = backend.state.register("13900002090", AppHost.PASSWORD);
        me.nickname = "上位者";
        // 150 coins; the CP costs 100 here, leaving the 50 asserted below.
        me.coinBalance = 150;
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);

        // the room's CP seat opens the anchor's CP (the castle's), at its price
        AppHost.tap(viewer.findViewById(R.id.weekly_cp_widget));
        Dialog cp = ShadowDialog.getLatestDialog();
        assertTrue(cp instanceof WeeklyCpDialog);
        assertTrue(AppHost.await(() -> viewWithText(cp.getWindow().getDecorView(), room.anchor.nickname) != null));
        AppHost.screenshot(cp);
        AppHost.tap(cp.findViewById(R.id.become_cp_button));
        // The confirmation dialog's sure button does the buying.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));

        // my coins went for it, and the anchor's castle holds me as its CP
        assertTrue(AppHost.await(() -> me.coinBalance == 50));
        // The anchor's castle now names me as its CP.
        assertEquals(me.memberID, backend.state.castles.get(room.anchor.memberID).cp);
        assertTrue(AppHost.await(() -> viewWithText(cp.getWindow().getDecorView(), me.nickname) != null));
        AppHost.screenshot(cp);
    }

    @Test
    public void aRoomWhoseAnchorBlacklistedMeEndsForMe() {
        BackendState.LiveRoom room = liveRoom("13900002101");
        BackendState.Member me = backend.state.register("13900002100", AppHost.PASSWORD);
        backend.state.blackLists.computeIfAbsent(room.anchor.memberID, id -> java.util.concurrent.ConcurrentHashMap.newKeySet())
                .add(me.memberID);
        MainActivity main = AppHost.signIn(me.account);
        // Tab 1 is the live tab, where the anchor's room is listed by nickname.
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main.getWindow().getDecorView(), room.anchor.nickname) != null));
        AppHost.tap(clickable(viewWithText(main.getWindow().getDecorView(), room.anchor.nickname)));
        Activity viewer = AppHost.open(AppHost.expect(LiveViewerActivity.class));

        // the room's blacklist check sends me to its end page
        Activity end = AppHost.open(AppHost.expect(LiveEndActivity.class));
        // The viewer finishes as the end page opens.
        assertTrue(viewer.isFinishing());
        AppHost.screenshot(end);
    }

    @Test
    public void giftsRedPacketIsGrabbedOnceItOpens() throws Exception {
        Map<String, Object> gift = gift(2006, "红包礼物", 20, 1);
        // Set on the returned map after it was added to the gifts: 10 coins in 2 shares, counting
        // down 2 before it opens.
        gift.put("redPacketCoins", 10);
        gift.put("redPacketNum", 2);
        gift.put("redPacketCountDown", 2);
        BackendState.LiveRoom room = liveRoom("13900002111");
        BackendState.Member me = backend.state.register("13900002110", AppHost.PASSWORD);
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);

        // a fan's gift brings a red packet to the room, which shows it counting down
        BackendState.Member fan = backend.state.register("13900002112", AppHost.PASSWORD);
        fan.nickname = "大方的";
        // Twenty coins pay for one gift of price 20.
        fan.coinBalance = 20;
        post(fan, "live/loginInLiveRoom.do", "chatRoomID=" + room.group());
        post(fan, "live/sendGift.do", "giftJSONStr=" + URLEncoder.encode(
                "[{\"giftID\":2006,\"receiverID\":" + room.anchor.memberID + ",\"count\":1}]", "UTF-8"));
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof LiveRedPacketDialog));
        PopupWindow packet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BackendState.CoinRedPacket sent = backend.state.giftRedPackets.values().iterator().next();
        // too early, nothing is taken
        assertEquals(401.0, data(post(fan, "live/grabRedPacket.do", "redPacketID=" + sent.id + "&anchorID=" + room.anchor.memberID)).get("grabResultCode"));

        AppHost.tap(packet.getContentView().findViewById(R.id.cl_contain));
        // The popup's body opens a dialog fragment found by its tag.
        DialogFragment detail = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("RedPacketDetailDialog");
        // The title is the sender's nickname followed by 的红包.
        assertTrue(AppHost.await(() -> viewWithText(detail.getDialog().getWindow().getDecorView(), "大方的的红包") != null));
        // it counts down to its opening, then opens on a tap
        TextView open = detail.getDialog().findViewById(R.id.tv_count_down);
        // The countdown text first appears, then empties when the packet opens; only then is the
        // tap a grab.
        assertTrue(AppHost.await(() -> open.getText().length() > 0));
        assertTrue(AppHost.await(() -> open.getText().length() == 0));
        AppHost.tap(open);
        assertTrue(AppHost.await(() -> !sent.grabs.isEmpty()));
        int mine = sent.grabs.get(me.memberID);
        TextView coins = detail.getDialog().findViewById(R.id.tv_gold_coin);
        assertTrue(AppHost.await(() -> String.valueOf(mine).equals(coins.getText().toString())));
        assertEquals(mine, me.coinBalance);
        AppHost.screenshot(detail.getDialog());
        // once each, and no more than the packet holds
        assertEquals(403.0, data(post(me, "live/grabRedPacket.do", "redPacketID=" + sent.id + "&anchorID=" + room.anchor.memberID)).get("grabResultCode"));
        // The fan, refused earlier, takes the remainder: with mine = 4, grabCount is 6.0.
        assertEquals(10.0 - mine, data(post(fan, "live/grabRedPacket.do", "redPacketID=" + sent.id + "&anchorID=" + room.anchor.memberID)).get("grabCount"));
        BackendState.Member late = backend.state.register("13900002113", AppHost.PASSWORD);
        // With both shares gone, a new member gets 402.0.
        assertEquals(402.0, data(post(late, "live/grabRedPacket.do", "redPacketID=" + sent.id + "&anchorID=" + room.anchor.memberID)).get("grabResultCode"));
    }

    @Test
    public void luckyBoxFromTheBoardGivesTheAnchorOneOfItsGifts() {
        gift(2007, "钻石", 50, 1);
        // A box of price 30 holding only gift 2007, whose price is 50.
        Map<String, Object> box = entry("boxID", 7, "name", "幸运宝箱", "price", 30, "iconURL", "", "effect", 1,
                "gifts", java.util.Arrays.asList(2007));
        backend.state.giftBoxes.add(box);
        BackendState.LiveRoom room = liveRoom("13900002121");
        BackendState.Member me = backend.state.register("13900002120", AppHost.PASSWORD);
        me.coinBalance = 100;
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);

        GiftDialog board = giftBoard(viewer);
        // The board's box tab lists the boxes.
        AppHost.tap(board.findViewById(R.id.layout_gift_box));
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), "幸运宝箱") != null));
        AppHost.screenshot(board);
        AppHost.tap(clickable(viewWithText(board.getWindow().getDecorView(), "幸运宝箱")));

        // the box's price from my coins; its gift goes to the anchor, and the room hears of it
        assertTrue(AppHost.await(() -> room.giftValue.get() == 50));
        assertEquals(70, me.coinBalance);
        assertTrue(AppHost.await(() -> viewContaining(viewer.middleLayout, "钻石") != null));
        AppHost.screenshot(viewer);
    }

    // ---- the room, and what the tests look for on screen ----

    /**
     * A form post to the backend stand-in under the member's own session, as another member's app
     * makes it; returns the envelope.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> post(BackendState.Member member, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + backend.address() + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Cookie", "token=" + backend.state.openSession(member));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form body is written and closed before the response is read.
            try (OutputStream body = connection.getOutputStream()) {
                body.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Gson reads the JSON into a Map, where numbers become Double and strings stay
            // strings, which is why tests compare 401.0 in one place and "402" in another. A
            // status of 400 or above makes getInputStream throw, and that surfaces as
            // UncheckedIOException.
            return new Gson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        // Returns the envelope's data field, or null when the envelope has none.
        return (Map<String, Object>) envelope.get("data");
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values; each key must be a String,
     * and an odd count fails at the last key.
     */
    private static Map<String, Object> entry(Object... keysAndValues) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            entry.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return entry;
    }

    /**
     * The players that the room's gift effect layout puts up from now on, as it puts them up (the
     * SVGA stand-in ends each playback at once, and the layout takes its player down).
     */
    private static List<View> effectsPlayed(Activity room) {
        // Filled by the listener from the layout's child additions.
        List<View> played = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.layout_live_video_gift_effect)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        played.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return played;
    }

    /**
     * A gift on sale, as an operator puts it up.
     */
    private Map<String, Object> gift(int id, String name, int price, int effect) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("giftID", id);
        gift.put("name", name);
        gift.put("price", price);
        gift.put("iconURL", "");
        gift.put("effect", effect);
        backend.state.gifts.add(gift);
        return gift;
    }

    private static byte[] zip(String entry, String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip has a single entry holding the given text.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The try block has closed the stream, which finishes the archive before its bytes are
        // taken.
        return bytes.toByteArray();
    }

    /**
     * A member's room, live with its stream up, the anchor's IM client in its group.
     */
    private BackendState.LiveRoom liveRoom(String account) {
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        // The nickname is 主播 plus the account's last two digits, e.g. 13900002001 gives 主播01.
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        anchor.certifiedName = anchor.nickname;
        anchor.certifiedIdCard = "110101199001011234";
        // The room opens with title 送礼, an empty second field and 0, then is marked as pushing.
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, "送礼", "", 0);
        room.pushing = true;
        // The anchor joins the room's IM group so the room hears the others' sends.
        backend.im.join(room.group(), anchor.memberID);
        return room;
    }

    /**
     * From the live tab the member, who passed the identity check, starts a live; the anchor's
     * room is returned.
     */
    private static Activity startLive(BackendState.Member anchor) {
        MainActivity main = AppHost.signIn(anchor.account);
        // Tab 1 holds the live start view.
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        // The live's title is typed before start is tapped.
        AppHost.type(start, R.id.title_view, "福利");
        AppHost.tap(start.findViewById(R.id.btn_start));
        return AppHost.open(AppHost.expect(LiveAnchorActivity.class));
    }

    /**
     * From the live tab, the room entered (LiveRoomsTest.enter); once in, I am in its audience.
     */
    private LiveViewerActivity enter(MainActivity main, BackendState.LiveRoom room) {
        // The audience size before entering; the entry is confirmed only when it grows by exactly
        // one.
        int audience = room.audience.size();
        LiveViewerActivity viewer = LiveRoomsTest.enter(main, room);
        assertTrue(AppHost.await(() -> room.audience.size() == audience + 1));
        return viewer;
    }

    /**
     * The coin red packet's form, from the gift board's red packet.
     */
    private static Dialog redPacketForm(LiveViewerActivity viewer) {
        GiftDialog board = giftBoard(viewer);
        // the board lays its gifts out again when its gift list comes: the packet is tapped once
        // the same one shows twice in a row
        View[] packet = new View[1];
        assertTrue(AppHost.await(() -> {
            View shown = viewWithText(board.getWindow().getDecorView(), "红包");
            boolean settled = shown != null && shown == packet[0];
            packet[0] = shown;
            return settled;
        }));
        // Taps the nearest tap-taking view around the settled label.
        AppHost.tap(clickable(packet[0]));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof SendLuckRedPacketDialog);
        return form;
    }

    private static GiftDialog giftBoard(LiveViewerActivity viewer) {
        // The room's gift view opens the board, which must be the latest dialog and showing.
        AppHost.tap(viewer.findViewById(R.id.gift_view));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof GiftDialog && board.isShowing());
        return (GiftDialog) board;
    }

    private static View viewWithText(View view, String text) {
        return find(view, text, true);
    }

    private static View viewContaining(View view, String text) {
        return find(view, text, false);
    }

    /**
     * Depth-first search in child order returning the first match; whole compares the full text,
     * otherwise a substring. Only TextViews that are shown count, and isShown checks the ancestors
     * too, so nothing under a hidden view matches.
     */
    private static View find(View view, String text, boolean whole) {
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? text.equals(shown) : shown.contains(text)) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, whole);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first, first-match search as find, matching by type, with only shown views
     * counted.
     */
    private static <T extends View> T viewOf(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger drawn slowly down the list from its top quarter, and lifted.
     */
    private static void pull(View view) {
        // Starts at the horizontal middle, a quarter of the way down.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart, each 90 px further down, then a lift at 900 px below the start
        // after 1000 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y + 90 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y + 900, 0));
    }

    private static int locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The view's top in window coordinates, used to compare vertical order.
        return location[1];
    }

    /**
     * The view itself or its nearest ancestor that takes taps.
     */
    private static View clickable(View view) {
        // Climbs parents until a view has click listeners or is clickable; returns null when none
        // does or the parent is no longer a View.
        while (view != null && !view.hasOnClickListeners() && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
