/*
 * Exercises the messages tab and the chat screens under Robolectric against the test backend and
 * its IM server. Each Peer is a second IM client, logged in as another registered member, whose
 * messages a test sends before or while the app is open. The tests sign in as me through
 * messagesTab or chatOpenedAfter, reopen chats from the tab through chatFrom, and assert on views
 * found by their text, on toasts, dialogs and popups, on backend state and on what the peers
 * received. The fields main, me and tab are written only by those helpers and then read by the
 * tests, so a test calls one of them before it uses those fields. Every peer made through peer()
 * is released in tearDown.
 */
package com.za.youth.ui.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.talreren.android.im.business.model.message.BaseMessage;
import com.talreren.base.ActivityStack;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.api.listener.ImListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.Response;
import com.talreren.im.api.state.ServerInfo;
import com.talreren.im.connection.ImConnectionManager;
import com.talreren.permission.lib.PermissionGroup;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.email_chat.activity.EmailChatActivity;
import com.za.youth.ui.email_chat.activity.EmailChatLikeActivity;
import com.za.youth.ui.email_chat.activity.PreviewBigPhotoActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.tab_indicator.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The messages tab and chat, from the start: conversations that other members' IM clients sent,
 * read and removed, a chat with a second member (texts, photos and voice messages), the blacklist
 * and reports.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

    /**
     * Gives the running test's name, which setUp hands to AppHost.screensOf.
     */
    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;
    /**
     * The signed-in main screen, set by messagesTab and by the push test.
     */
    private MainActivity main;
    /**
     * The signed-in member; set by chatOpenedAfter or by the test itself before messagesTab.
     */
    private BackendState.Member me;
    /**
     * The messages list view returned by messagesTab, which chatFrom uses later to reopen a chat
     * from its rows.
     */
    private View tab;
    /**
     * Every Peer created through peer(); tearDown releases each of them.
     */
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
    }

    /**
     * The peers' IM threads outlive a test, as ImFacadeTest says: each is released here, and the
     * chats close, so that what reaches them late doesn't lay them out at the next test's start.
     */
    @After
    public void tearDown() {
        for (Peer peer : peers) {
            peer.connection.release();
            // Release is asynchronous, so the test waits for each connection to reach RELEASE
            // before the screens are closed.
            AppHost.await(() -> peer.connection.getState() == ConnectionState.RELEASE);
        }
        AppHost.closeScreens();
    }

    @Test
    public void messagesTabListsConversationsMarksReadAndRemoves() {
        me = backend.state.register("13900000010", AppHost.PASSWORD);
        Peer bella = peer("13900000011", "Bella");
        Peer carl = peer("13900000012", "Carl");
        // Both messages are sent before sign-in, so the list has to come from the server when the
        // tab first loads.
        bella.send(me.memberID, "Hello from Bella");
        carl.send(me.memberID, "Carl here");

        tab = messagesTab("13900000010", "Bella");
        assertTrue(AppHost.await(() -> row(tab, "Carl") != null));
        // One message from Bella, so her row's badge reads 1.
        assertEquals("1", text(row(tab, "Bella"), R.id.red_point_tv));
        // The messages tab in the bottom bar (position 3) shows the total unread count, 2, one
        // from each peer.
        assertTrue(AppHost.await(() -> withText(main.findViewById(R.id.bottom_tab_widget).findViewById(3), "2") != null));
        AppHost.screenshot(main);

        Activity chat = chatFrom(tab, "Bella");
        assertTrue(AppHost.await(() -> withText(chat.getWindow().getDecorView(), "Hello from Bella") != null));
        AppHost.screenshot(chat);
        AppHost.back(chat);
        // Leaving the chat must report Bella's conversation as read up to 1 on the server; a
        // member with no record counts as 0.
        assertTrue(AppHost.await(() -> backend.state.chatReadUpTo.getOrDefault(me.memberID, Collections.emptyMap())
                .getOrDefault(bella.uid, 0L) == 1L));
        // Once read, the row's badge is hidden (GONE), not just set to zero.
        assertTrue(AppHost.await(() -> row(tab, "Bella").findViewById(R.id.red_point_tv).getVisibility() == View.GONE));

        row(tab, "Carl").performLongClick();
        // A long press opens a list AlertDialog, and choose taps the entry whose text is the
        // delete_session string.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), main.getString(R.string.delete_session));
        assertTrue(AppHost.await(() -> row(tab, "Carl") == null));
        // The removal must also reach the server, not only the local list.
        assertTrue(AppHost.await(() -> backend.state.chatRemovedUpTo.get(me.memberID) != null));

        // a message from someone not listed reloads the list from the server
        peer("13900000013", "Dana").send(me.memberID, "Dana says hi");
        assertTrue(AppHost.await(() -> row(tab, "Dana") != null));
        // After the reload, Bella is still listed and Carl stays removed. The total reads 1,
        // Dana's unread message only, because Bella's was read.
        assertNotNull(row(tab, "Bella"));
        assertNull(row(tab, "Carl"));
        assertNotNull(withText(main.findViewById(R.id.bottom_tab_widget).findViewById(3), "1"));
        AppHost.screenshot(main);
    }

    @Test
    public void chatSendsAndReceivesThroughTheImServer() {
        Peer erin = peer("13900000021", "Erin");
        Activity chat = chatOpenedAfter("13900000020", erin, 1, "Hi, it's Erin");
        View screen = chat.getWindow().getDecorView();
        // The opening message appears as soon as the chat's history loads.
        assertTrue(AppHost.await(() -> withText(screen, "Hi, it's Erin") != null));
        AppHost.type(chat, R.id.edt_email, "Nice to meet you");
        AppHost.tap(chat.findViewById(R.id.tv_send));
        // The peer's list shows that the text went through the IM server to Erin's client.
        assertTrue(AppHost.await(() -> erin.received("Nice to meet you")));
        // sent: two seconds on, a message still sending would show its loader
        long later = System.currentTimeMillis() + 2500;
        AppHost.await(() -> System.currentTimeMillis() > later);
        // The sent message's row is found by its text and then checked for its send-state views.
        View sent = row(screen, "Nice to meet you");
        // Both the loader and the failed-status icon must be hidden for a message that was sent.
        assertEquals(View.GONE, sent.findViewById(R.id.pb_chat_row_text_send).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.iv_chat_row_text_send_status).getVisibility());

        // me was set by chatOpenedAfter, so the reply goes to the signed-in member.
        erin.send(me.memberID, "Glad you wrote");
        assertTrue(AppHost.await(() -> withText(screen, "Glad you wrote") != null));
        AppHost.screenshot(chat);

        // 好 and two emoji from the panel (表情 shows it open): one 删除 takes the last emoji whole
        AppHost.type(chat, R.id.edt_email, "好");
        // a tap on the field while the keyboard is up keeps it up
        assertTrue(shadowOf(chat.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        AppHost.tap(chat.findViewById(R.id.icon_emoji));
        // The panel fills in asynchronously; at least two emoji cells are needed for the two taps
        // below.
        assertTrue(AppHost.await(() -> AppHost.shown(chat.findViewById(R.id.viewPager), R.id.emoji_tv).size() > 1));
        List<View> emoji = AppHost.shown(chat.findViewById(R.id.viewPager), R.id.emoji_tv);
        // The first emoji's text is kept, because the field is expected to end as "好" followed by
        // it once the second is deleted.
        String first = ((TextView) emoji.get(0)).getText().toString();
        AppHost.tap(emoji.get(0));
        AppHost.tap(emoji.get(1));
        // The emoji icon stays selected while the panel is open.
        assertTrue(chat.findViewById(R.id.icon_emoji).isSelected());
        AppHost.screenshot(chat);
        AppHost.tap(AppHost.shown(chat.findViewById(R.id.viewPager), R.id.emoji_cancel_iv).get(0));
        assertEquals("好" + first, ((TextView) chat.findViewById(R.id.edt_email)).getText().toString());

        AppHost.back(chat);
        erin.send(me.memberID, "Still there?");
        // Back on the tab, a message arriving while the chat is closed shows as one unread on
        // Erin's row.
        assertTrue(AppHost.await(() -> "1".equals(text(row(tab, "Erin"), R.id.red_point_tv))));
        AppHost.screenshot(main);
    }

    @Test
    public void blankMessageIsNotSent() {
        Peer finn = peer("13900000031", "Finn");
        Activity chat = chatOpenedAfter("13900000030", finn, 1, "Hello");
        // The relayed count is taken before the attempt, so any message the blank text produced
        // would raise it.
        int relayed = backend.im.messages().size();

        AppHost.type(chat, R.id.edt_email, "   ");
        ((EditText) chat.findViewById(R.id.edt_email)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Runs the posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(chat.getString(R.string.email_content_empty), ShadowToast.getTextOfLatestToast());
        // Nothing reached the IM server.
        assertEquals(relayed, backend.im.messages().size());
    }

    @Test
    public void likesEntryListsWhoLikesMeAndOpensTheirChat() {
        me = backend.state.register("13900000040", AppHost.PASSWORD);
        Peer gina = peer("13900000041", "Gina");
        // Gina likes me, and so does Mia below, which makes the entry read "2人喜欢了你". Lara is liked
        // by me, not the other way round.
        backend.state.likes.computeIfAbsent(gina.uid, id -> ConcurrentHashMap.newKeySet()).add(me.memberID);
        BackendState.Member lara = backend.state.register("13900000042", AppHost.PASSWORD);
        lara.nickname = "Lara";
        BackendState.Member mia = backend.state.register("13900000043", AppHost.PASSWORD);
        mia.nickname = "Mia";
        backend.state.likes.computeIfAbsent(mia.memberID, id -> ConcurrentHashMap.newKeySet()).add(me.memberID);
        backend.state.likes.computeIfAbsent(me.memberID, id -> ConcurrentHashMap.newKeySet()).add(lara.memberID);
        // The VIP plans have to exist before the likes screen offers them.
        sellVip();
        // Only Gina sends a message, so her row in the likes screen shows this text.
        gina.send(me.memberID, "You liked my castle?");
        tab = messagesTab("13900000040", "2人喜欢了你");

        AppHost.tap(row(tab, "2人喜欢了你"));
        Activity likes = AppHost.open(AppHost.expect(EmailChatLikeActivity.class));
        View screen = likes.getWindow().getDecorView();
        assertTrue(AppHost.await(() -> row(screen, "You liked my castle?") != null));
        AppHost.screenshot(likes);

        AppHost.tap(row(screen, "You liked my castle?"));
        Activity chat = AppHost.open(AppHost.expect(EmailChatActivity.class));
        // The chat opens with the peer's uid, which comes from the liking member's record.
        assertEquals(gina.uid, ((EmailChatActivity) chat).getUserID());
        assertTrue(AppHost.await(() -> withText(chat.getWindow().getDecorView(), "You liked my castle?") != null));

        // to a member who is not a VIP, 我喜欢的 offers VIP: the privileges, the plans, the ways to pay
        AppHost.back(chat);
        TabLayout tabs = likes.findViewById(R.id.tab_layout_indicator);
        AppHost.tap(tabs.getTabAt(1).view);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = offer.getContentView();
        RecyclerView plans = content.findViewById(R.id.rv_pay);
        // Three plans come from sellVip, and the Alipay entry must be visible before the first
        // screenshot.
        assertTrue(AppHost.await(() -> plans.getChildCount() == 3
                && content.findViewById(R.id.alipay_pay_layout).getVisibility() == View.VISIBLE));
        assertNotNull(withText(content, "尊贵标识"));
        // The second plan costs 68 over 3 months: 68 / 3 = 22.67, which is shown as "22.7/月".
        assertNotNull(withText(plans.getChildAt(1), "22.7/月"));
        AppHost.screenshot(offer);

        // the second plan picked, 支付宝 orders it; Alipay answers unpaid and I stay a non-VIP
        AppHost.tap(plans.getChildAt(1).findViewById(R.id.layout_root));
        // The picked plan's price turns to the highlight colour, while the first plan keeps the
        // plain one.
        assertEquals(0xFFFFB505, ((TextView) plans.getChildAt(1).findViewById(R.id.tv_price)).getCurrentTextColor());
        assertEquals(0xFF281C33, ((TextView) plans.getChildAt(0).findViewById(R.id.tv_price)).getCurrentTextColor());
        AppHost.screenshot(offer);
        AppHost.tap(content.findViewById(R.id.alipay_pay_layout));
        assertTrue(AppHost.await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> order = backend.state.payOrders.values().stream()
                .filter(o -> me.memberID == (long) o.get("memberId")).findFirst().get();
        // Product 32 is the 3-month plan that was tapped, and pay type 1 is the Alipay code from
        // sellVip.
        assertEquals(32, order.get("productId"));
        assertEquals(1, order.get("payTypeCode"));
        assertFalse(me.isVip);

        // ✕ closes it, and 我喜欢的 offers it again; paid by WeChat (the provider's notice), I am a VIP
        AppHost.tap(content.findViewById(R.id.close_view));
        assertFalse(offer.isShowing());
        AppHost.tap(tabs.getTabAt(0).view);
        AppHost.tap(tabs.getTabAt(1).view);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reopening the tab builds a new popup, not the closed one shown again.
        assertTrue(again != offer && again.isShowing());
        View wechat = again.getContentView().findViewById(R.id.wechat_pay_layout);
        RecyclerView plansAgain = again.getContentView().findViewById(R.id.rv_pay);
        assertTrue(AppHost.await(() -> plansAgain.getChildCount() == 3 && wechat.getVisibility() == View.VISIBLE));
        AppHost.tap(wechat);
        // WeChat isn't installed on the device, but the order is created first, with pay type 7,
        // and its key is what wechatPaid confirms.
        assertTrue(AppHost.await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        String paid = backend.state.payOrders.entrySet().stream()
                .filter(o -> o.getValue().get("payTypeCode").equals(7) && me.memberID == (long) o.getValue().get("memberId"))
                .findFirst().get().getKey();
        assertFalse(me.isVip);
        AppHost.wechatPaid(paid);
        // The paid notice makes the app close the offer and reload the user as a VIP.
        assertTrue(AppHost.await(() -> !again.isShowing() && UserInfoManager.getInstance().getUser().isVip()));
        // Dismisses the confirmation dialog shown after the payment.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));

        // a VIP sees the members they like, with no offer, each with 聊天, which opens our chat
        AppHost.tap(tabs.getTabAt(0).view);
        AppHost.tap(tabs.getTabAt(1).view);
        assertTrue(AppHost.await(() -> row(screen, "Lara") != null));
        // As a VIP, reopening the tab builds no new popup, so the latest one is still the old
        // offer.
        assertEquals(again, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        AppHost.screenshot(likes);
        // Each liked member's row has the icon that opens the chat with them.
        AppHost.tap(row(screen, "Lara").findViewById(R.id.iv_like_or_chat));
        Activity ours = AppHost.open(AppHost.expect(EmailChatActivity.class));
        assertEquals(lara.memberID, ((EmailChatActivity) ours).getUserID());
    }

    @Test
    public void blockingFromTheChatMenuRefusesTheirMessages() {
        Peer hana = peer("13900000051", "Hana");
        Activity chat = chatOpenedAfter("13900000050", hana, 1, "Hey");
        View screen = chat.getWindow().getDecorView();
        assertTrue(AppHost.await(() -> withText(screen, "Hey") != null));

        // The menu opens from the report text in the chat screen.
        AppHost.tap(withText(screen, chat.getString(R.string.email_report)));
        // The menu's entry with view id 3; the confirm that follows ends in the blacklist entry
        // checked below.
        AppHost.tap(popup(chat).findViewById(3));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        // The blacklist is keyed by my id, and the blocked peer's uid must be in it.
        assertTrue(AppHost.await(() -> backend.state.blackLists.getOrDefault(me.memberID, Collections.emptySet()).contains(hana.uid)));
        assertTrue(AppHost.await(() -> "已拉黑对方".equals(ShadowToast.getTextOfLatestToast())));

        // the IM server refuses the messages between the two, with its code and text
        AppHost.type(chat, R.id.edt_email, "Are you there?");
        AppHost.tap(chat.findViewById(R.id.tv_send));
        assertTrue(AppHost.await(() -> "你已拉黑对方，无法发送消息".equals(ShadowToast.getTextOfLatestToast())));
        // The refused message stays in the chat with its failed-status icon visible.
        assertEquals(View.VISIBLE, row(screen, "Are you there?").findViewById(R.id.iv_chat_row_text_send_status).getVisibility());
        assertFalse(hana.received("Are you there?"));
        // The peer's own send is refused too: send returns the server's answer even when it
        // failed, and its code is compared.
        assertEquals(-1070300, hana.send(me.memberID, "Why?").getCode());
        AppHost.screenshot(chat);

        // opened again, the chat knows from blackList/queryExceptionStatus.do
        AppHost.back(chat);
        // The test waits a little over a second before reopening the chat.
        long later = System.currentTimeMillis() + 1100;
        AppHost.await(() -> System.currentTimeMillis() > later);
        Activity again = chatFrom(tab, "Hana");
        AppHost.type(again, R.id.edt_email, "Hello?");
        AppHost.tap(again.findViewById(R.id.tv_send));
        // Read right after the tap, without polling: the reopened chat refuses before sending
        // anything.
        assertEquals(again.getString(R.string.you_have_blocked_ta), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportFromTheChatMenuIsStored() {
        Peer ivan = peer("13900000061", "Ivan");
        Activity chat = chatOpenedAfter("13900000060", ivan, 1, "Buy cheap coins here");

        AppHost.tap(withText(chat.getWindow().getDecorView(), chat.getString(R.string.email_report)));
        // Entry id 2 opens the reasons; the reason is picked by its text.
        AppHost.tap(popup(chat).findViewById(2));
        AppHost.tap(withText(popup(chat), "诈骗或垃圾信息"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));

        assertTrue(AppHost.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // The report just made is the last one in the list.
        Map<String, Object> report = backend.state.userReports.get(backend.state.userReports.size() - 1);
        assertEquals(me.memberID, report.get("reporterID"));
        assertEquals(ivan.uid, report.get("objectID"));
        // IDs and the reason are stored as Long; the reason picked above is stored as 3.
        assertEquals(3L, report.get("reason"));
    }

    @Test
    public void chatPushBecomesANotificationThatOpensTheChat() throws Exception {
        BackendState.Member jill = backend.state.register("13900000071", AppHost.PASSWORD);
        main = AppHost.signIn("13900000070");
        // params is a JSON object serialised to a string and then placed inside the push as a
        // string property.
        String params = "{\"objectID\":\"" + jill.memberID + "\",\"memberId\":" + jill.memberID + ",\"nickname\":\"Jill\"}";
        JsonObject push = new JsonObject();
        push.addProperty("bizType", 2107);
        push.addProperty("directType", 2101);
        push.addProperty("params", params);
        push.addProperty("title", "Jill");
        push.addProperty("msg", "Jill sent you a message");

        // Retried until transmit returns true.
        assertTrue(AppHost.await(() -> PushManager.getInstance().transmit(push.toString())));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        // The notification shows the push's msg as its content text.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Jill sent you a message", shadowOf(notice).getContentText().toString());

        // Sending the notification's PendingIntent starts the chat with Jill's member id.
        notice.contentIntent.send();
        Activity chat = AppHost.open(AppHost.expect(EmailChatActivity.class));
        assertEquals(jill.memberID, ((EmailChatActivity) chat).getUserID());
    }

    /**
     * Kate's app uploaded two photos and a voice clip to the file store and sent me their
     * addresses as it sends them, https: my chat shows both photos, plays the voice (the device's
     * player fetching it) and opens a photo in the preview.
     */
    @Test
    public void receivedPhotosShowAndVoicePlays() {
        Peer kate = peer("13900000081", "Kate");
        // Two distinct colours, so each photo can be identified by its middle pixel.
        int blue = Color.rgb(40, 140, 220);
        int green = Color.rgb(60, 200, 90);
        String first = stored("kate1.png", blue);
        String second = stored("kate2.png", green);
        // Six bytes of AMR header, matching voiceSize 6 below.
        backend.state.files.put("kate.amr", "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        JsonObject voice = new JsonObject();
        voice.addProperty("voicePath", "https://" + backend.httpsAddress() + "/files/kate.amr");
        // A length of 3 is shown in the chat as "3''", which the wait below looks for.
        voice.addProperty("voiceLength", 3);
        voice.addProperty("voiceSize", 6);
        // Every clip the player can fetch plays for 3000 ms.
        player(3000);
        // The first photo is the opening message, type 3; the second photo and the voice, type 4,
        // follow once the chat is open.
        Activity chat = chatOpenedAfter("13900000080", kate, 3, first);
        kate.send(me.memberID, 3, second);
        kate.send(me.memberID, 4, voice.toString());
        assertTrue(AppHost.await(() -> {
            List<View> photos = AppHost.shown(chat.getWindow().getDecorView(), R.id.tv_chat_row_image_received_content);
            // Both photos must be drawn in their own colours, in message order, together with the
            // voice row's length.
            return photos.size() == 2 && AppHost.showsInTheMiddle(photos.get(0), blue) && AppHost.showsInTheMiddle(photos.get(1), green)
                    && withText(chat.getWindow().getDecorView(), "3''") != null;
        }));
        AppHost.screenshot(chat);

        AppHost.tap(chat.findViewById(R.id.layout_chat_row_voice_received));
        // Playing starts once the player has fetched the clip over https, and it stops after the
        // 3000 ms set above.
        assertTrue(AppHost.await(VoicePlayer::isPlaying));
        assertTrue(AppHost.await(() -> !VoicePlayer.isPlaying()));

        AppHost.tap(chat.findViewById(R.id.tv_chat_row_image_received_content));
        Intent preview = AppHost.expect(PreviewBigPhotoActivity.class);
        // The preview receives the first photo's URL, the one whose row was tapped.
        assertEquals(first, preview.getStringExtra("img_url"));
        Activity big = AppHost.open(preview);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(big.findViewById(R.id.img_cover), blue)));
        AppHost.screenshot(big);
    }

    @Test
    public void photoFromTheAlbumIsUploadedAndSent() {
        File picture = AppHost.album();
        Peer mia = peer("13900000101", "Mia");
        Activity chat = chatOpenedAfter("13900000100", mia, 1, "Send me a picture");

        // the chat asks for the storage as it opens: I refuse it, and close the reason shown
        answerStorage(chat, PackageManager.PERMISSION_DENIED);
        // Closes the reason dialog shown after the refusal.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        // the album asks again, and opens once I allow it
        AppHost.tap(chat.findViewById(R.id.icon_album));
        answerStorage(chat, PackageManager.PERMISSION_GRANTED);
        AppHost.pickFromAlbum(chat);
        assertTrue(AppHost.await(() -> mia.receivedOfType(3) != null));
        // The uploaded file must equal the album picture byte for byte.
        assertArrayEquals(bytes(picture), uploaded(mia.receivedOfType(3).content));
        // The expected colour is read from the picture's own top-left pixel.
        int blue = BitmapFactory.decodeFile(picture.getPath()).getPixel(0, 0);
        View sent = chat.findViewById(R.id.tv_chat_row_image_send_image);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(sent, blue)));
        // The sent photo's failed-status icon is hidden.
        assertEquals(View.GONE, AppHost.rowOf(sent).findViewById(R.id.iv_chat_row_image_send_status).getVisibility());
        AppHost.screenshot(chat);
    }

    @Test
    public void photoTakenWhileTheChatWasRecreatedIsSent() throws IOException {
        // Both permissions are granted up front, so the camera tap goes straight to the capture
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.CAMERA);
        Peer ola = peer("13900000121", "Ola");
        Activity chat = chatOpenedAfter("13900000120", ola, 1, "Take a picture");

        AppHost.tap(chat.findViewById(R.id.icon_camera));
        Intent capture = AppHost.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app saves its picture where the chat asked, while the system, short of
        // memory, recreates the chat behind it
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 140, 220));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The picture is written to the URI the chat put in EXTRA_OUTPUT, as a camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = chat.getContentResolver().openOutputStream(output)) {
            out.write(jpeg.toByteArray());
        }
        // Recreating before the result arrives means the result reaches a new instance, which must
        // still know where the picture was saved.
        chat.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated chat is taken from ActivityStack; it must be a different EmailChatActivity
        // instance.
        Activity again = ActivityStack.getInstance().getTop();
        assertTrue(again instanceof EmailChatActivity && again != chat);

        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(AppHost.await(() -> ola.receivedOfType(3) != null));
        // The upload must be the JPEG that the camera wrote.
        assertArrayEquals(jpeg.toByteArray(), uploaded(ola.receivedOfType(3).content));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recordedVoiceMessageIsUploadedSentAndPlayed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.MICROPHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.STORAGE);
        // A recorded clip plays for 2000 ms.
        player(2000);
        Peer nora = peer("13900000111", "Nora");
        Activity chat = chatOpenedAfter("13900000110", nora, 1, "Say something");

        AppHost.tap(chat.findViewById(R.id.icon_voice));
        assertTrue(AppHost.await(() -> chat.findViewById(R.id.layout_voice_record).isShown()));
        // The first tap starts recording and the second, after more than 2.1 s, stops it.
        AppHost.tap(chat.findViewById(R.id.layout_voice_record));
        long later = System.currentTimeMillis() + 2100;
        AppHost.await(() -> System.currentTimeMillis() > later);
        AppHost.tap(chat.findViewById(R.id.layout_voice_record));
        AppHost.screenshot(chat);
        AppHost.tap(chat.findViewById(R.id.layout_voice_confirm));

        assertTrue(AppHost.await(() -> nora.receivedOfType(4) != null));
        JsonObject voice = JsonParser.parseString(nora.receivedOfType(4).content).getAsJsonObject();
        // Recording for just over 2.1 s gives a whole length of 2 seconds.
        assertEquals(2, voice.get("voiceLength").getAsInt());
        // The upload must be exactly the bytes that Microphone wrote when recording started, and
        // the size field must equal their length.
        assertArrayEquals(Microphone.CLIP, uploaded(voice.get("voicePath").getAsString()));
        assertEquals(Microphone.CLIP.length, voice.get("voiceSize").getAsLong());

        AppHost.tap(chat.findViewById(R.id.layout_chat_row_voice_send));
        assertTrue(AppHost.await(VoicePlayer::isPlaying));
        AppHost.screenshot(chat);
        assertTrue(AppHost.await(() -> !VoicePlayer.isPlaying()));
    }

    /**
     * The file that the stand-in's file store serves at this URL, which is https (the app sends
     * its uploads' URLs as https).
     */
    private byte[] uploaded(String url) {
        // The URL must be https on the backend's files path; its content is then read over the
        // network.
        assertTrue(url, url.startsWith("https://" + backend.httpsAddress() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A photo of that colour in the file store, as a member's upload: its https address.
     */
    private String stored(String name, int color) {
        // A solid 200 by 150 photo, stored as a PNG under the given name.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.state.files.put(name, png.toByteArray());
        return "https://" + backend.httpsAddress() + "/files/" + name;
    }

    /**
     * The device's player, Robolectric's: it plays a clip for ms once it has fetched it from its
     * address (a file, or one that the file store serves); one that it can't fetch doesn't play.
     */
    private static void player(int ms) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The player's data source is a private field, read through reflection.
            String path = ReflectionHelpers.getField(source, "dataSource");
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                in.readAllBytes();
                // The duration is ms and the preparation delay is 0.
                return new ShadowMediaPlayer.MediaInfo(ms, 0);
            } catch (IOException e) {
                // A null answer means the clip cannot be fetched.
                return null;
            }
        });
    }

    /**
     * Wraps the checked IOException, so the helper can be used inside assertions.
     */
    private static byte[] bytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The device's microphone under Robolectric's recorder: a recording started writes its clip
     * to the recorder's output file, as a device's recorder writes as it goes.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Fixed bytes, so the upload can be compared with them exactly.
         */
        static final byte[] CLIP = "#!AMR\n recorded voice".getBytes(StandardCharsets.US_ASCII);

        @Implementation
        @Override
        protected void start() {
            // The base recorder's start runs first; the clip is then written to the output file it
            // was given, and an IOException is rethrown unchecked.
            super.start();
            try {
                Files.write(new File(getOutputPath()).toPath(), CLIP);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Signs in (main), opens the messages tab and waits for the row that shows this text; returns
     * the tab's view.
     */
    private View messagesTab(String account, String rowText) {
        main = AppHost.signIn(account);
        // Position 3 is the messages tab.
        AppHost.tab(main, 3);
        View list = main.getCurrentFragment().getView();
        // The wait ends only once the row with this text is in the list.
        assertTrue(AppHost.await(() -> row(list, rowText) != null));
        return list;
    }

    /**
     * Signs in as me, a new member of that account, after the peer wrote to me (a message of that
     * mailType), and opens the chat from the peer's row of the messages tab (tab).
     */
    private Activity chatOpenedAfter(String account, Peer peer, int mailType, String content) {
        me = backend.state.register(account, AppHost.PASSWORD);
        // The peer writes before sign-in, so the conversation is already on the server when the
        // tab loads.
        peer.send(me.memberID, mailType, content);
        tab = messagesTab(account, peer.nickname);
        return chatFrom(tab, peer.nickname);
    }

    /**
     * The user's answer to the system's dialog of the storage that the chat asks for.
     */
    private static void answerStorage(Activity chat, int answer) {
        Intent dialog = AppHost.nextStarted();
        // The request must ask for exactly the storage permission group.
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(PermissionGroup.STORAGE, asked);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // A granted answer is also recorded on the application, so later checks agree with it;
            // a refusal grants nothing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.STORAGE);
        }
        shadowOf(chat).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer}));
        // Runs what the result handler posted, such as the reason dialog closed in the album test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the row that shows this text and opens the chat that the app starts.
     */
    private static Activity chatFrom(View list, String rowText) {
        AppHost.tap(row(list, rowText));
        return AppHost.open(AppHost.expect(EmailChatActivity.class));
    }

    /**
     * The window of the menu that the chat shows at the bottom (tag other_profile_report).
     */
    private static View popup(Activity activity) {
        // Null if the menu isn't shown, which makes the caller fail with an exception.
        DialogFragment menu = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("other_profile_report");
        return menu.getDialog().getWindow().getDecorView();
    }

    /**
     * The user's tap on the entry of a list dialog (a context menu) that shows this text.
     */
    private static void choose(AlertDialog dialog, String text) {
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared by their string form, and the first match is clicked with no
            // item view.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry has this text.
        throw new AssertionError("no entry " + text);
    }

    private Peer peer(String account, String nickname) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = nickname;
        Peer peer = new Peer(member.memberID, nickname);
        peers.add(peer);
        // The test waits for the peer's IM login, so a message sent right after peer() returns is
        // not lost.
        assertTrue(AppHost.await(() -> backend.im.logins().contains(member.memberID + "@127.0.0.1")));
        return peer;
    }

    /**
     * The VIP plans (the second 3个月 for 68) and privileges that the stand-in offers, set anew,
     * as its state lasts for the test class.
     */
    private void sellVip() {
        // Cleared first, so entries from an earlier test don't add up with these.
        backend.state.paymentTypes.clear();
        backend.state.vipProducts.clear();
        backend.state.vipPrivileges.clear();
        backend.state.paymentTypes.add(Map.of("code", 1, "title", "支付宝"));
        backend.state.paymentTypes.add(Map.of("code", 7, "title", "微信支付"));
        backend.state.vipProducts.add(Map.of("id", 31, "label1", "1个月", "amount", 1, "unit", "月", "cost", 30));
        backend.state.vipProducts.add(Map.of("id", 32, "label1", "3个月", "amount", 3, "unit", "月", "cost", 68));
        backend.state.vipProducts.add(Map.of("id", 33, "label1", "12个月", "amount", 12, "unit", "月", "cost", 198));
        backend.state.vipPrivileges.add(Map.of("name", "尊贵标识", "privilegeText", "名字旁的VIP标识",
                "bannerURL", stored("vip_badge.png", 0xFFB39DDB)));
        backend.state.vipPrivileges.add(Map.of("name", "专属礼物", "privilegeText", "只有VIP能送的礼物",
                "bannerURL", stored("vip_gift.png", 0xFF90CAF9)));
    }

    /**
     * The row of the list that shows this text.
     */
    private static View row(View list, String text) {
        return AppHost.rowOf(withText(list, text));
    }

    /**
     * The shown text view with this text, at or inside view.
     */
    private static View withText(View view, String text) {
        // Depth-first search that returns the first shown TextView whose text equals this text;
        // hidden matches are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text of the row's view of that id while shown (a count badge).
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Null when the view is GONE or INVISIBLE, so a hidden badge never compares equal to a
        // count.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * A second member's IM client, driven as ImFacadeTest drives one: it logs in to the IM
     * stand-in, sends chat messages and keeps what reaches it and the server's answers.
     */
    private final class Peer implements ImListener {
        final long uid;
        final String nickname;
        /**
         * Each peer has its own connection manager, running in the same process as the app.
         */
        final ImConnectionManager connection = new ImConnectionManager(RuntimeEnvironment.getApplication());
        final List<ChatMessage> received = new CopyOnWriteArrayList<>();
        final List<Response> answers = new CopyOnWriteArrayList<>();

        Peer(long uid, String nickname) {
            this.uid = uid;
            this.nickname = nickname;
            // stubs.im.address holds host:port, split here into the server's host and port.
            String[] address = System.getProperty("stubs.im.address").split(":");
            LoginInfo login = new LoginInfo(uid, "token-" + uid, "sign-" + uid, 17, "1.0", "device");
            // The business id is set after the LoginInfo is built.
            login.businessId = 2;
            // The listener is set before connect, so no callback is missed.
            connection.setListener(this);
            connection.setServerInfo(new ServerInfo(address[0], Integer.parseInt(address[1]), System.getProperty("stubs.im.key")));
            connection.setUserInfo(login);
            connection.connect();
        }

        /**
         * Sends a text to the member and waits for the server's answer, which it returns.
         */
        Response send(long receiverId, String text) {
            return send(receiverId, 1, text);
        }

        /**
         * Sends a message of that mailType (3 a photo's URL) and returns the server's answer.
         */
        Response send(long receiverId, int mailType, String content) {
            ChatMessage message = new ChatMessage();
            message.uid = uid;
            message.receiverId = receiverId;
            message.mailType = mailType;
            message.content = content;
            DataMessage request = new DataMessage(false, new BaseMessage(message));
            connection.sendChatMessage(request);
            // A one-slot array lets the lambda store the answer it finds.
            Response[] answer = new Response[1];
            assertTrue(AppHost.await(() -> {
                for (Response response : answers) {
                    // The answer is matched to the request by id; the loop keeps the last match.
                    if (request.getId().equals(response.getId())) {
                        answer[0] = response;
                    }
                }
                return answer[0] != null;
            }));
            return answer[0];
        }

        /**
         * The last message of that mailType that reached the peer, or null.
         */
        ChatMessage receivedOfType(int mailType) {
            ChatMessage found = null;
            for (ChatMessage message : received) {
                // The last message of that type wins, so after several sends this returns the
                // newest one.
                found = message.mailType == mailType ? message : found;
            }
            return found;
        }

        boolean received(String text) {
            for (ChatMessage message : received) {
                if (text.equals(message.content)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onChatMessage(DataMessage message) {
            // Each incoming chat is parsed into a ChatMessage and kept for received and
            // receivedOfType.
            received.add(message.getData(ChatMessage.class));
        }

        @Override
        public void onChatSent(boolean success, Response entry) {
            // Answers are kept whether the send succeeded or not, so send() can return a refusal
            // and its code.
            answers.add(entry);
        }

        @Override
        public void onLog(LogEntry message) {
        }

        @Override
        public void onNoticeMessage(DataMessage message) {
        }

        @Override
        public void onStateChanged(ConnectionState state, String errorInfo) {
        }

        @Override
        public void onLoginResult(boolean send, Response entry) {
        }

        @Override
        public void onCommandSent(boolean success, Response entry) {
        }

        @Override
        public void onKickedOut(Response entry) {
        }

        @Override
        public void onConnectionEvent(int status, Response entry) {
        }
    }
}
