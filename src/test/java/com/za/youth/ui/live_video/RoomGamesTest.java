package com.za.youth.ui.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.dialog.InviteeCountdownDialog;
import com.za.youth.ui.live_video.dialog.KtvLrcWindow;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_game.GameActivity;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.main.MainActivity;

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
import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * In a live room, each job from the program's start: the KTV (songs listed and searched, ordered,
 * the queue sung in order) and the in-room games.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomGamesTest {

    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
        AppHost.grantRoomPermissions();
    }

    @After
    public void tearDown() {
        AppHost.OtherSide.closeAll();
        AppHost.endLiveRooms();
        backend.state.ktvOpen = false;
        backend.state.ktvOrderPrice = 0;
        backend.state.ktvSongs.clear();
        backend.state.ktvOrders.clear();
        backend.state.ktvSongRequests.clear();
        backend.state.games.clear();
        backend.state.gameRecords.clear();
        backend.state.gameInviteSeconds = 30;
        backend.state.liveTypeSwitchSeconds = 10;
        AppHost.closeScreens();
    }

    @Test
    public void ktvQueueIsOrderedAndSungInOrder() {
        backend.state.ktvOpen = true;
        backend.state.ktvOrderPrice = 20;
        song(1, "晴天", "周杰伦");
        song(2, "后来", "刘若英");
        song(3, "稻香", "周杰伦");
        BackendState.Member fan = backend.state.register("13900002101", AppHost.PASSWORD);
        fan.nickname = "歌迷";
        fan.coinBalance = 100;
        BackendState.Member me = anchor("13900002100");
        Activity room = startLive(me);

        // a fan in the room orders two songs for its coins, and the room hears of it
        assertNotNull(data(post(fan, "KTV/order.do", "receiverId=" + me.memberID + "&songID=1")));
        assertNotNull(data(post(fan, "KTV/order.do", "receiverId=" + me.memberID + "&songID=3")));
        assertEquals(60, fan.coinBalance);

        // my KTV opens on the queue: the fan's songs, each row whole in the list
        AppHost.tap(room.findViewById(R.id.layout_ktv));
        DialogFragment ktv = ktv(room);
        View list = ktv.getDialog().getWindow().getDecorView();
        assertTrue(AppHost.await(() -> viewWithText(list, "晴天") != null && viewWithText(list, "稻香") != null));
        assertNotNull(viewContaining(list, "歌迷 点播"));
        View second = rowOf(viewWithText(list, "稻香"));
        View queue = (View) second.getParent();
        assertTrue(locationOf(second) + second.getHeight() <= locationOf(queue) + queue.getHeight());
        AppHost.screenshot(ktv.getDialog());

        // I search a song and order it
        AppHost.tap(list.findViewById(R.id.tv_ktv_music_search));
        AppHost.type(list, R.id.et_ktv_music_search, "后来");
        ((EditText) list.findViewById(R.id.et_ktv_music_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = list.findViewById(R.id.layout_music_search_result);
        assertTrue(AppHost.await(() -> viewWithText(results, "后来") != null));
        // the results come, and the search's loading bar goes
        assertEquals(View.GONE, ((View) results.getParent()).findViewById(R.id.progress_bar_loading).getVisibility());
        AppHost.screenshot(ktv.getDialog());
        AppHost.tap(viewWithText(rowOf(viewWithText(results, "后来")), "点歌"));
        DialogFragment tip = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag("ktvAnchorFirstPlantDialog");
        assertNotNull(tip);
        AppHost.screenshot(tip.getDialog());
        AppHost.tap(tip.getDialog().findViewById(R.id.tv_sure));
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.size() == 3));
        // its row in the results shows it ordered
        assertTrue(AppHost.await(() -> viewWithText(rowOf(viewWithText(results, "后来")), "已点") != null));

        // the queue hears of the order, and reloaded holds the songs in the order ordered
        AppHost.tap(list.findViewById(R.id.tv_ktv_music_search_cancel));
        assertTrue(AppHost.await(() -> viewWithText(list, "有新的点歌，点击刷新") != null));
        AppHost.tap(clickable(viewWithText(list, "有新的点歌，点击刷新")));
        assertTrue(AppHost.await(() -> viewWithText(list, "后来") != null && viewWithText(list, "晴天") != null));
        assertTrue(locationOf(viewWithText(list, "晴天")) < locationOf(viewWithText(list, "后来")));
        AppHost.screenshot(ktv.getDialog());

        // I sing the first: it is played, and once it ends the next is sung; the queue is done
        AppHost.tap(viewWithText(rowOf(viewWithText(list, "晴天")), "播放"));
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof KtvLrcWindow));
        AppHost.screenshot(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.get(0).status == 2));
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.get(1).status == 2));
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.get(2).status == 2));
        AppHost.screenshot(room);
        Map<String, Object> sung = data(post(fan, "KTV/list.do", "type=2&page=1&pageSize=20&anchorID=" + me.memberID));
        assertEquals(3.0, sung.get("count"));
    }


    @Test
    public void gameWithAFanOpensOnceTheyAgreeAndIsLeft() {
        Map<String, Object> game = game(7, "你画我猜");
        BackendState.Member fan = backend.state.register("13900002103", AppHost.PASSWORD);
        fan.nickname = "玩家";
        BackendState.Member me = anchor("13900002102");
        Activity room = startLive(me);
        BackendState.GameRecord record = invite(room, me, fan, game);

        // the fan agrees: their agreement reaches me, and my game opens
        assertNotNull(data(post(fan, "live/agreeGame.do", "gameRecordID=" + record.id)));
        Activity played = AppHost.open(AppHost.expect(GameActivity.class));
        assertTrue(AppHost.await(() -> record.inRoom.contains(me.memberID) && EgretNativeAndroid.runningGame() != null));
        AppHost.screenshot(played);

        // I leave it, and say so: I am out of its room, and the game is over
        AppHost.tap(clickable(viewOf(played.getWindow().getDecorView(), android.widget.ImageView.class, true)));
        Dialog sure = ShadowDialog.getLatestDialog();
        AppHost.screenshot(sure);
        AppHost.tap(viewWithText(sure.getWindow().getDecorView(), "确定"));
        assertTrue(played.isFinishing());
        AppHost.finished(played);
        assertTrue(AppHost.await(() -> record.ended && record.inRoom.isEmpty()));
    }

    /**
     * A game whose package is not published: once the fan agrees, my game opens, says that the
     * game could not start, and closes.
     */
    @Test
    public void gameWithoutItsPackageSaysSoAndCloses() {
        Map<String, Object> game = game(11, "狼人杀");
        BackendState.Member fan = backend.state.register("13900002111", AppHost.PASSWORD);
        fan.nickname = "等开局";
        BackendState.Member me = anchor("13900002110");
        Activity room = startLive(me);
        // its package is withdrawn before the invitation
        backend.state.resources.removeIf(resource -> "game_11".equals(resource.get("resourceID")));
        BackendState.GameRecord record = invite(room, me, fan, game);
        assertNotNull(data(post(fan, "live/agreeGame.do", "gameRecordID=" + record.id)));
        Activity played = AppHost.open(AppHost.expect(GameActivity.class));
        assertTrue(AppHost.await(() -> played.isFinishing() && "游戏开始失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void gameRoundEndsWithItsResultAndTheRoomIsLiveAgain() {
        Map<String, Object> game = game(9, "谁是卧底");
        backend.state.liveTypeSwitchSeconds = 1;
        BackendState.Member fan = backend.state.register("13900002107", AppHost.PASSWORD);
        fan.nickname = "赢家";
        AppHost.OtherSide fans = new AppHost.OtherSide(fan);
        BackendState.Member me = anchor("13900002106");
        Activity room = startLive(me);
        BackendState.GameRecord record = invite(room, me, fan, game);
        View chat = ((BaseLiveActivity) room).middleLayout;

        // the fan agrees: my game opens, the room hears that we play, and my video room is to
        // switch to voice for the game, which its count-down takes
        assertNotNull(data(post(fan, "live/agreeGame.do", "gameRecordID=" + record.id)));
        Activity played = AppHost.open(AppHost.expect(GameActivity.class));
        assertTrue(AppHost.await(() -> fans.heard(1049) && viewContaining(chat, "正在玩谁是卧底") != null));
        assertTrue(AppHost.await(() -> ((BaseLiveActivity) room).gameStateChecker.isSwitched()));

        // the game is ready, is told its room, and once played reports that the fan's group won
        assertTrue(AppHost.await(() -> EgretNativeAndroid.runningGame() != null));
        assertTrue(EgretNativeAndroid.callFromGame("sendToNative", "{\"cmd\":\"1001\",\"data\":{}}"));
        AppHost.reportRound(record.roomId(), 2);
        assertTrue(record.ended);

        // my game closes, its result kept for the room; the fan hears it, the room hears the end
        assertTrue(AppHost.await(played::isFinishing));
        AppHost.finished(played);
        assertTrue(AppHost.await(() -> fans.heard(1052) && fans.heard(1051)));
        assertTrue(AppHost.await(() -> viewContaining(chat, "谁是卧底中获胜") != null));
        AppHost.screenshot(room);

        // back in my room, it switches: the room is live again as a voice room, where the result shows
        AppHost.uncovered(room);
        assertTrue(AppHost.await(room::isFinishing));
        AppHost.finished(room);
        Activity voice = AppHost.open(AppHost.expect(VoiceLiveAnchorActivity.class));
        assertTrue(AppHost.await(() -> GameManager.getInstance().getShowingEndMsg() != null));
        assertEquals(9, GameManager.getInstance().getShowingEndMsg().gameID);
        AppHost.screenshot(ShadowDialog.getLatestDialog());
        BackendState.LiveRoom live = backend.state.liveRooms.get(me.memberID);
        assertTrue(live.isLive() && live.liveType == 1);
        assertTrue(AppHost.await(() -> live.channel().equals(io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel)));
        assertEquals(1, fans.notice(1023).getAsJsonObject().get("liveType").getAsInt());
        AppHost.screenshot(voice);

        // the result shows both ways on; I tap 再来一局, and the fan is invited to the game again
        Dialog end = ShadowDialog.getLatestDialog();
        View card = end.getWindow().getDecorView();
        assertTrue(AppHost.readsIn(viewWithText(card, "退出游戏"), card));
        AppHost.tap(viewWithText(card, "再来一局"));
        assertTrue(AppHost.await(() -> backend.state.gameRecords.size() == 2));
        assertEquals(List.of(me.memberID, fan.memberID), backend.state.gameRecords.get(2L).players);
        assertTrue(AppHost.await(() -> fans.notice(1047).getAsJsonObject().get("gameRecordID").getAsLong() == 2));
        assertTrue(AppHost.await(() -> !end.isShowing()));
    }

    @Test
    public void gameRefusedIsOffForTheInviter() {
        Map<String, Object> game = game(8, "五子棋");
        BackendState.Member fan = backend.state.register("13900002105", AppHost.PASSWORD);
        fan.nickname = "棋友";
        BackendState.Member me = anchor("13900002104");
        Activity room = startLive(me);
        BackendState.GameRecord record = invite(room, me, fan, game);

        // the fan refuses: I hear of it, and no game opens; the invitation is gone
        assertNotNull(post(fan, "live/refuseGame.do", "gameRecordID=" + record.id));
        assertTrue(AppHost.await(() -> room.getString(R.string.other_side_refuse_tip).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("-10507001", post(fan, "live/agreeGame.do", "gameRecordID=" + record.id).get("errorCode"));
    }

    @Test
    public void invitationCardCountsDownAndLapses() {
        game(10, "你演我猜");
        backend.state.gameInviteSeconds = 3;
        BackendState.Member host = anchor("13900002109");
        BackendState.LiveRoom live = backend.state.openLiveRoom(host, "游戏", "", 0);
        live.pushing = true;
        backend.im.join(live.group(), host.memberID);
        MainActivity main = AppHost.signIn("13900002108");
        BackendState.Member me = backend.state.accounts.get("13900002108");
        LiveViewerActivity viewer = RoomLinkTest.enter(main, live);

        // the anchor invites me: my card shows, and counts down from the invitation's time
        String groups = "[{\"groupID\":1,\"playerList\":[{\"objectID\":" + host.memberID + ",\"nickname\":\"" + host.nickname
                + "\",\"role\":1}]},{\"groupID\":2,\"playerList\":[{\"objectID\":" + me.memberID + ",\"role\":1}]}]";
        post(host, "live/sendGameInvite.do", "anchorID=" + host.memberID + "&gameID=10&groupList=" + android.net.Uri.encode(groups));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof InviteeCountdownDialog));
        Dialog card = ShadowDialog.getLatestDialog();
        TextView accept = card.findViewById(R.id.tv_accept);
        assertTrue(AppHost.await(() -> accept.getText().toString().matches("接受\\([12]s\\)")));
        AppHost.screenshot(card);
        // it lapses at its end: the card goes, and the invitation can no longer be taken
        assertTrue(AppHost.await(() -> !card.isShowing()));
        assertEquals("-10507005", post(me, "live/agreeGame.do", "gameRecordID=" + backend.state.gameRecords.values().iterator().next().id).get("errorCode"));
        AppHost.screenshot(viewer);
    }

    // ---- the room, and what the tests look for on screen ----

    /**
     * A game on offer, its package published (a zip of its folder in the file store).
     */
    private Map<String, Object> game(int id, String title) {
        String resource = "game_" + id;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(resource + "/index.html"));
            out.write(("<html>" + title + "</html>").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.state.files.put("games/" + resource + ".zip", zip.toByteArray());
        backend.state.resources.add(new LinkedHashMap<>(Map.of("resourceID", resource, "type", 3, "priority", 1, "file", "games/" + resource + ".zip")));
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("gameID", id);
        game.put("title", title);
        game.put("desc", title);
        game.put("icon", "");
        game.put("iconMin", "");
        game.put("playType", 0);
        game.put("playerNum", 2);
        game.put("winTimes", 123456);
        game.put("resourceID", resource);
        backend.state.games.add(game);
        return game;
    }

    /**
     * The fan comes into my room; from my room's games I pick the fan and the game, and invite.
     */
    private BackendState.GameRecord invite(Activity room, BackendState.Member me, BackendState.Member fan, Map<String, Object> game) {
        BackendState.LiveRoom live = backend.state.liveRooms.get(me.memberID);
        post(fan, "live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        assertTrue(live.audience.contains(fan.memberID));
        AppHost.tap(room.findViewById(R.id.iv_playing_games));
        Dialog games = ShadowDialog.getLatestDialog();
        View board = games.getWindow().getDecorView();
        assertTrue(AppHost.await(() -> viewOf(board, GridView.class, false) != null && viewOf(board, GridView.class, false).getChildCount() == 1));
        // its wins past 9999 read in ten thousands: 123456 as 12.3W
        assertNotNull(viewWithText(board, "胜场12.3W"));
        // the games' introduction opens their help page
        AppHost.tap(board.findViewById(R.id.iv_game_introduction));
        Activity help = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(help).contains("<title>gameHelp</title>"));
        AppHost.back(help);
        // 邀请开始游戏 is off, and drawn off (grey, its word dark grey), while nothing is picked
        TextView start = board.findViewById(R.id.tv_invite_playing_games);
        assertTrue(!start.isEnabled() && start.getCurrentTextColor() == 0xFF424242);
        assertEquals(0xFFBDBDBD, AppHost.drawn(start).getPixel(start.getPaddingLeft() / 2, start.getHeight() / 2));
        AppHost.screenshot(games);
        // a game tapped before a player: I am told to pick a player first
        AppHost.tap(viewOf(board, GridView.class, false).getChildAt(0));
        assertEquals("请先选择一个玩家", ShadowToast.getTextOfLatestToast());
        AppHost.tap(board.findViewById(R.id.other_avatar_layout).findViewById(R.id.avatar));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != games));
        Dialog players = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> viewWithText(players.getWindow().getDecorView(), fan.nickname) != null));
        AppHost.screenshot(players);
        AppHost.tap(clickable(viewWithText(players.getWindow().getDecorView(), fan.nickname)));
        GridView grid = viewOf(board, GridView.class, false);
        AppHost.tap(players.findViewById(R.id.btn_sure));
        // the board's games are laid out again once the fan's locks come, and the game is tapped there
        assertTrue(AppHost.await(() -> viewOf(board, GridView.class, false) != grid));
        AppHost.tap(viewOf(board, GridView.class, false).getChildAt(0));
        // the game picked is marked on the board
        assertTrue(AppHost.await(() -> AppHost.shown(board, R.id.iv_bg_game_selected).size() == 1
                && AppHost.showsInTheMiddle(AppHost.shown(board, R.id.iv_bg_game_selected).get(0), 0xFF9463F7)));
        AppHost.screenshot(games);
        AppHost.tap(board.findViewById(R.id.tv_invite_playing_games));
        assertTrue(AppHost.await(() -> backend.state.gameRecords.size() == 1));
        BackendState.GameRecord record = backend.state.gameRecords.values().iterator().next();
        assertEquals(List.of(me.memberID, fan.memberID), record.players);
        return record;
    }

    private void song(int id, String title, String singer) {
        backend.state.files.put("song_" + id + ".mp3", ("mp3 of " + title).getBytes(StandardCharsets.UTF_8));
        backend.state.files.put("song_" + id + ".lrc", ("[00:00.00]" + title).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> song = new LinkedHashMap<>();
        song.put("songId", id);
        song.put("title", title);
        song.put("singer", singer);
        song.put("coverURL", "");
        song.put("voiceURL", "http://" + backend.address() + "/files/song_" + id + ".mp3");
        song.put("lrcURL", "http://" + backend.address() + "/files/song_" + id + ".lrc");
        backend.state.ktvSongs.add(song);
    }

    /**
     * A member who passed the identity check, so that they may start a live.
     */
    private BackendState.Member anchor(String account) {
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        anchor.certifiedName = anchor.nickname;
        anchor.certifiedIdCard = "110101199001011234";
        return anchor;
    }

    /**
     * From the live tab the member starts a live; the anchor's room is returned.
     */
    private static Activity startLive(BackendState.Member anchor) {
        MainActivity main = AppHost.signIn(anchor.account);
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        AppHost.type(start, R.id.title_view, "唱歌");
        AppHost.tap(start.findViewById(R.id.btn_start));
        return AppHost.open(AppHost.expect(LiveAnchorActivity.class));
    }

    private static DialogFragment ktv(Activity room) {
        DialogFragment ktv = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag("KtvMusicListDialogFragment");
        assertNotNull(ktv);
        assertTrue(ktv.getDialog().isShowing());
        return ktv;
    }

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
            try (OutputStream body = connection.getOutputStream()) {
                body.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        return (Map<String, Object>) envelope.get("data");
    }

    /**
     * The list row that holds the view.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View viewWithText(View view, String text) {
        return find(view, text, true);
    }

    private static View viewContaining(View view, String text) {
        return find(view, text, false);
    }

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
     * The view itself or its nearest ancestor that takes taps.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners() && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static <T extends View> T viewOf(View view, Class<T> type, boolean clickable) {
        if (type.isInstance(view) && view.isShown() && (!clickable || view.hasOnClickListeners())) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) view).getChildAt(i), type, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
