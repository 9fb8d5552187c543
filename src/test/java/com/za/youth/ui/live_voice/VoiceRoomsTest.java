package com.za.youth.ui.live_voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.home.ChessRoomActivity;
import com.za.youth.ui.home.HomeGameActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mine.MineTest;
import com.za.youth.ui.playground.PlayGroundActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.task.DailyTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The voice rooms, the playground and the chess room, each job from the program's start: starting
 * a voice room, joining one from the voice list, the playground's matching and game room, and the
 * chess room's games.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceRoomsTest {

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
    }

    @Test
    public void startAVoiceRoom() {
        BackendState.Member anchor = backend.state.register("13900002201", AppHost.PASSWORD);
        anchor.certifiedName = "语音主播";
        MainActivity main = AppHost.signIn(anchor.account);
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        AppHost.tap(start.findViewById(R.id.rb_voice_live));
        // the voice preview, in place of the video one
        View voice = ((FragmentActivity) start).getSupportFragmentManager().findFragmentByTag("voice").getView();
        AppHost.type(voice, R.id.title_view, "一起聊天");
        AppHost.screenshot(start);
        AppHost.tap(voice.findViewById(R.id.btn_start));
        Activity room = AppHost.open(AppHost.expect(VoiceLiveAnchorActivity.class));

        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);
        assertTrue(live.isLive());
        assertEquals(1, live.liveType);
        assertEquals("一起聊天", live.title);
        // the anchor's seat shows the anchor; the RTC stand-in joined the room's channel, and the
        // anchor's app reported the stream up, so the room shows in the voice list for others
        assertTrue(AppHost.await(() -> live.pushing));
        assertEquals(live.channel(), rtcChannel());
        assertTrue(viewWithText(room.findViewById(R.id.live_container), anchor.nickname) != null);
        BackendState.Member other = backend.state.register("13900002202", AppHost.PASSWORD);
        assertEquals(anchor.memberID, post(other, "live/recommendList.do", "page=1&pageSize=20&liveType=1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("anchorID").getAsLong());
        AppHost.screenshot(room);

        // the other comes in and applies for a seat; I agree from the link board: their phone goes
        // on the mic in the room's channel, and a seat shows them by name; they leave, and it goes
        other.nickname = "来上麦的";
        AppHost.OtherSide guest = new AppHost.OtherSide(other);
        guest.post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        guest.post("live/applyForLinkMic.do", "anchorID=" + anchor.memberID + "&linkType=1&linkMicWay=1");
        AppHost.tap(linkBoard(room, R.string.live_micwindow_button_anchor_agree).findViewById(R.id.live_window_button));
        guest.onTheMic(live);
        assertTrue(AppHost.await(() -> seatShowing(room, "来上麦的")));
        AppHost.screenshot(room);
        guest.offTheMic(live);
        assertTrue(AppHost.await(() -> !seatShowing(room, "来上麦的")));
        AppHost.screenshot(room);
    }

    @Test
    public void joinAVoiceRoomChatGiveAndLeave() {
        BackendState.LiveRoom room = voiceRoom("13900002211", "语音聊天室");
        BackendState.Member me = backend.state.register("13900002210", AppHost.PASSWORD);
        me.coinBalance = 100;
        backend.state.gifts.clear();
        backend.state.gifts.add(new java.util.LinkedHashMap<>(java.util.Map.of("giftID", 2201, "name", "麦克风",
                "price", 10, "iconURL", "", "effect", 0)));
        MainActivity main = AppHost.signIn(me.account);

        VoiceLiveViewerActivity viewer = enter(main, room);
        // I am in the audience; the anchor's seat shows the anchor, the RTC stand-in joined the
        // room's channel
        assertTrue(room.audience.contains(me.memberID));
        assertTrue(AppHost.await(() -> viewWithText(viewer.findViewById(R.id.live_container), room.anchor.nickname) != null));
        assertTrue(AppHost.await(() -> room.channel().equals(rtcChannel())));
        // the room's chat, once its session has started (when the server has let me in; a text
        // sent before it is dropped): what I say goes to the room's group and shows in the room
        assertTrue(AppHost.await(() -> org.robolectric.util.ReflectionHelpers.getField(viewer, "chatManager") != null));
        // the input bar asks for the keyboard, and the room's field and send button show above it
        AppHost.tap(viewer.findViewById(R.id.bottom_layout_input_view));
        AppHost.keyboard(viewer);
        AppHost.type(viewer, R.id.edit_text_view, "大家好");
        AppHost.tap(viewer.findViewById(R.id.send_btn));
        assertTrue(AppHost.await(() -> backend.im.messages().stream().anyMatch(m -> m.has("group")
                && room.group().equals(m.get("group").getAsString()) && "大家好".equals(m.get("content").getAsString()))));
        // my line's row, my name over its bubble, reads whole in the chat's list above the input bar
        View list = viewer.findViewById(R.id.message_recycler_view);
        assertTrue(AppHost.await(() -> AppHost.readsIn(AppHost.rowOf(viewWithText(viewer.findViewById(R.id.live_middle_layout), "大家好")), list)));
        // the bar offers no 分享: the voice room loads no share info, which alone shows it
        assertFalse(viewer.findViewById(R.id.live_share_view).isShown());
        AppHost.screenshot(viewer);
        // a gift from the room's gift board: my coins go to the anchor's room
        AppHost.tap(viewer.findViewById(R.id.gift_view));
        android.app.Dialog board = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), "麦克风") != null));
        AppHost.screenshot(board);
        AppHost.tap(clickable(viewWithText(board.getWindow().getDecorView(), "麦克风")));
        assertTrue(AppHost.await(() -> room.giftValue.get() == 10));
        assertEquals(90, me.coinBalance);

        AppHost.back(viewer);
        assertTrue(AppHost.await(() -> !room.audience.contains(me.memberID)));
    }

    @Test
    public void aViewerTakesASeatAndLeavesIt() {
        BackendState.LiveRoom room = voiceRoom("13900002251", "上麦聊天");
        AppHost.OtherSide anchor = new AppHost.OtherSide(room.anchor);
        BackendState.Member me = backend.state.register("13900002250", AppHost.PASSWORD);
        me.nickname = "麦上人";
        MainActivity main = AppHost.signIn(me.account);
        VoiceLiveViewerActivity viewer = enter(main, room);
        String free = viewer.getString(R.string.voice_free_seat);
        View seats = viewer.findViewById(R.id.live_mask_layout);
        assertTrue(AppHost.await(() -> countText(seats, free) == 2));

        // a free seat's tap opens the link-mic board, where I apply; the anchor hears it
        pause();
        AppHost.tap(clickable(viewWithText(seats, free)));
        android.app.Dialog board = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(board instanceof com.za.youth.ui.live_voice.d.ViewerMicWindow && board.isShowing());
        AppHost.screenshot(board);
        pause();
        AppHost.tap(board.findViewById(R.id.live_window_button));
        assertEquals(me.memberID, anchor.notice(1005).getAsJsonObject().get("linkMicObjectID").getAsLong());

        // the anchor agrees: I am on the mic, and a seat view shows me in place of a free seat
        anchor.post("live/agreeForLinkMic.do", "micMemberID=" + me.memberID + "&linkMicWay=1&linkType=1");
        assertTrue(AppHost.await(() -> backend.state.linkMics.get(room.anchor.memberID).get(0).linking));
        assertTrue(AppHost.await(() -> seatShowing(viewer, "麦上人")));
        assertEquals(1, countText(seats, free));
        AppHost.screenshot(viewer);

        // I close the board, and leave the seat from the bottom bar's board: off the mic, and the
        // seat is free again
        AppHost.back(board);
        AppHost.tap(linkBoard(viewer, R.string.live_micwindow_button_viewer_disconnect).findViewById(R.id.live_window_button));
        android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.tap(clickable(viewWithText(sure.getWindow().getDecorView(), viewer.getString(R.string.live_micwindow_button_cancel_link_confirm_ok))));
        assertTrue(AppHost.await(() -> backend.state.linkMics.get(room.anchor.memberID).isEmpty()));
        assertTrue(AppHost.await(() -> !seatShowing(viewer, "麦上人") && countText(seats, free) == 2));
        AppHost.screenshot(viewer);
    }

    /**
     * The room's link-mic board from the bottom bar, drawn once it offers the button of that text,
     * a user's pause before each tap.
     */
    private static android.app.Dialog linkBoard(Activity room, int button) {
        pause();
        AppHost.tap(room.findViewById(R.id.link_mic_view));
        android.app.Dialog board = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String text = room.getString(button);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), text) != null));
        AppHost.screenshot(board);
        pause();
        return board;
    }

    /**
     * Whether a seat view of the room (VoiceMirUserInfoView) shows the nickname.
     */
    private static boolean seatShowing(Activity viewer, String nickname) {
        View view = viewWithText(viewer.findViewById(R.id.live_container), nickname);
        while (view != null && !(view instanceof com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null;
    }

    /**
     * How many shown text views in the view show the text.
     */
    private static int countText(View view, String text) {
        int count = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += countText(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /**
     * A user's pause between two taps: the seats and the link-mic board share one clock that
     * takes one tap in two seconds (ThrottledClickListener's LIVE_VIDEO tag, on the wall clock).
     */
    private static void pause() {
        AppHost.pause(2100);
    }

    @Test
    public void playgroundMatchingIsCancelled() {
        BackendState.Member me = player("13900002220", "小明");
        PlayGroundActivity playground = playground(me);

        matchFirstGame(playground);
        assertTrue(AppHost.await(() -> backend.state.matchQueues.get(PLAYGROUND_GAME).contains(me.memberID)));
        View cancel = playground.findViewById(R.id.tv_cannel_match);
        assertTrue(AppHost.await(cancel::isShown));
        AppHost.screenshot(playground);
        AppHost.tap(cancel);
        // I wait no longer, and the games show again
        assertTrue(AppHost.await(() -> !backend.state.matchQueues.get(PLAYGROUND_GAME).contains(me.memberID)));
        assertTrue(AppHost.await(() -> playground.findViewById(R.id.recycler_view).isShown()));
        AppHost.screenshot(playground);
        // and back leaves the playground
        AppHost.back(playground);
        assertTrue(playground.isDestroyed());
    }

    @Test
    public void playgroundPairsTwoWaitingMembersForARoundAndAnother() {
        BackendState.Member me = player("13900002230", "小红");
        BackendState.Member other = player("13900002231", "小刚");
        AppHost.OtherSide others = new AppHost.OtherSide(other);
        PlayGroundActivity playground = playground(me);

        // the other member waits for the game, and I tap the same game: we two are paired into a
        // room on my first try (both hear it), and my app joins the room's voice channel
        assertEquals(PLAYGROUND_GAME, post(other, "castle/gameMatching.do", "gameID=" + PLAYGROUND_GAME)
                .getAsJsonObject("data").get("gameID").getAsLong());
        assertEquals(java.util.List.of(other.memberID), backend.state.matchQueues.get(PLAYGROUND_GAME));
        BackendState.GameRoom room = matchedOnTap(playground, me);
        assertEquals(java.util.List.of(other.memberID, me.memberID), room.players());
        assertEquals(room.roomID, others.notice(112).getAsJsonObject().get("roomID").getAsString());
        assertTrue(AppHost.await(() -> room.channel().equals(rtcChannel())));
        // the round's game opens in the engine: I am in its game room, and once the game is ready
        // it is told the room and our teams
        BackendState.GameRecord round = backend.state.gameRecords.get(room.gameRecordID);
        assertTrue(AppHost.await(() -> round.inRoom.contains(me.memberID) && EgretNativeAndroid.runningGame() != null));
        fromGame("{\"cmd\":\"1001\",\"data\":{}}");
        assertTrue(EgretNativeAndroid.sentToGame().stream().anyMatch(sent -> sent.contains(round.roomId()) && sent.contains("groupList")));
        AppHost.screenshot(playground);
        // my mic, closed, says 开麦; a tap opens it in the room, and it says 关麦
        TextView mic = playground.findViewById(R.id.voice_mute_btn);
        assertEquals("开麦", mic.getText().toString());
        AppHost.tap(playground.findViewById(R.id.ll_voice));
        assertTrue(AppHost.await(() -> room.micOpen.contains(me.memberID)));
        assertEquals("关麦", mic.getText().toString());
        AppHost.screenshot(playground);

        // the game reports the round's end with my win to its game server: the round is over, the
        // result shows, with the players' mics from the room's status, and the other hears it too
        post(other, "castle/updateMicStatus.do", "micStatus=1&roomID=" + room.roomID);
        assertEquals(round.id, AppHost.reportRound(round.roomId(), 2).getAsJsonObject("data").get("gameRecordID").getAsLong());
        assertTrue(round.ended && room.over);
        assertTrue(AppHost.await(() -> others.heard(1052)));
        TextView again = playground.findViewById(R.id.tv_one_more_time);
        assertTrue(AppHost.await(again::isShown));
        assertEquals(1, backend.state.gameScores.get(me.memberID).get(PLAYGROUND_GAME)[1]);
        AppHost.screenshot(playground);

        // another round: I ask, I wait for the other; the other asks too, and it starts for both
        AppHost.tap(again);
        assertTrue(AppHost.await(() -> "等待对方准备".equals(again.getText().toString())));
        long first = room.gameRecordID;
        post(other, "castle/roundAgain.do", "roomID=" + room.roomID + "&gameID=" + PLAYGROUND_GAME + "&groupID=1");
        assertTrue(AppHost.await(() -> !again.isShown()));
        assertTrue(room.gameRecordID > first && !room.over);
        assertEquals(room.gameRecordID, others.notice(1064).getAsJsonObject().get("gameRecordID").getAsLong());
        BackendState.GameRecord next = backend.state.gameRecords.get(room.gameRecordID);
        assertTrue(AppHost.await(() -> next.inRoom.contains(me.memberID) && EgretNativeAndroid.runningGame() != null));
        AppHost.screenshot(playground);

        // that round ends too, and the other leaves the room: my button says so, and my tap on it
        // takes me out of the room, which is then closed
        fromGame("{\"cmd\":\"1001\",\"data\":{}}");
        AppHost.reportRound(next.roomId(), 1);
        assertTrue(AppHost.await(again::isShown));
        // the result tallies the pair's rounds in the room: one won by each
        TextView count = playground.findViewById(R.id.tv_match_num);
        assertTrue(AppHost.await(() -> playground.getString(R.string.game_1v1_game_count, 2).equals(count.getText().toString())));
        assertEquals("1 : 1", ((TextView) playground.findViewById(R.id.tv_game_score_1v1)).getText().toString());
        post(other, "castle/leaveRoom.do", "roomID=" + room.roomID);
        assertTrue(AppHost.await(() -> "对方已离开，换个对手".equals(again.getText().toString())));
        AppHost.screenshot(playground);
        AppHost.tap(again);
        assertTrue(AppHost.await(() -> !backend.state.gameRooms.containsKey(room.roomID)));
        AppHost.screenshot(playground);

        // I wait for the game again; a third member comes to it, and we two are paired into a new
        // room, whose round my app enters
        assertTrue(AppHost.await(() -> backend.state.matchQueues.get(PLAYGROUND_GAME).contains(me.memberID)));
        BackendState.Member third = player("13900002232", "小军");
        post(third, "castle/gameMatching.do", "gameID=" + PLAYGROUND_GAME);
        BackendState.GameRoom another = pairedRoom(me);
        assertEquals(java.util.List.of(me.memberID, third.memberID), another.players());
        BackendState.GameRecord thirdRound = backend.state.gameRecords.get(another.gameRecordID);
        assertTrue(AppHost.await(() -> thirdRound.inRoom.contains(me.memberID)));
        AppHost.screenshot(playground);
    }

    @Test
    public void playgroundPairsFourForARelayTwoASide() {
        BackendState.Member me = player("13900002260", "小蓝");
        java.util.List<BackendState.Member> others = java.util.List.of(player("13900002261", "小白"),
                player("13900002262", "小黑"), player("13900002263", "小灰"));
        backend.state.matchGames.clear();
        backend.state.matchGames.add(new java.util.LinkedHashMap<>(java.util.Map.of("gameID", RELAY_GAME,
                "gameType", 0, "title", "双人接力", "desc", "两人一队接力", "icon", "", "iconMin", "",
                "pictureYlc", "", "playType", 1, "resourceID", "2202")));
        gamePackage("2202");
        PlayGroundActivity playground = playground(me);

        // three members wait for the relay, and I tap it: we four are paired into one room, two a
        // side, and my app enters its round
        for (BackendState.Member other : others) {
            post(other, "castle/gameMatching.do", "gameID=" + RELAY_GAME);
        }
        BackendState.GameRoom room = matchedOnTap(playground, me);
        assertEquals(java.util.List.of(java.util.List.of(others.get(0).memberID, others.get(1).memberID),
                java.util.List.of(others.get(2).memberID, me.memberID)), room.groups);
        BackendState.GameRecord round = backend.state.gameRecords.get(room.gameRecordID);
        assertTrue(AppHost.await(() -> round.inRoom.contains(me.memberID) && EgretNativeAndroid.runningGame() != null));
        fromGame("{\"cmd\":\"1001\",\"data\":{}}");
        assertTrue(EgretNativeAndroid.sentToGame().stream().anyMatch(sent -> sent.contains(round.roomId()) && sent.contains("groupList")));
        AppHost.screenshot(playground);

        // the round ends with my side's win: the result shows the relay's tally
        AppHost.reportRound(round.roomId(), 2);
        TextView count = playground.findViewById(R.id.tv_2v2_match_num);
        assertTrue(AppHost.await(() -> playground.getString(R.string.game_2v2_game_count, 1).equals(count.getText().toString())));
        AppHost.screenshot(playground);
    }

    @Test
    public void chessRoomGameMatchesAndIsLeft() {
        BackendState.Member me = backend.state.register("13900002240", AppHost.PASSWORD);
        me.nickname = "棋手";
        BackendState.Member other = backend.state.register("13900002241", AppHost.PASSWORD);
        chessGame();
        MainActivity main = MineTest.mineTab(me);
        AppHost.tap(main.findViewById(R.id.list_item_chess));
        Activity room = AppHost.open(AppHost.expect(ChessRoomActivity.class));
        RecyclerView games = ((com.talreren.base.widget.recyclerview.DragRecyclerView) room.findViewById(R.id.rv_chess)).getRecyclerView();
        assertTrue(AppHost.await(() -> viewWithText(games, room.getString(R.string.win_rate, "0%")) != null));
        // the game's row shows it by its picture, which bears its name
        android.widget.ImageView picture = games.getChildAt(0).findViewById(R.id.iv_game_bg);
        assertTrue(AppHost.await(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 300));
        AppHost.screenshot(room);

        // the game's row opens its screen, where the game's package starts in the engine
        AppHost.tap(clickable(viewWithText(games, room.getString(R.string.win_rate, "0%"))));
        Activity game = AppHost.open(AppHost.expect(HomeGameActivity.class));
        assertTrue(AppHost.await(() -> EgretNativeAndroid.runningGame() != null));
        // the game is ready: it is told who I am (castle/queryGamePageInfo.do)
        fromGame("{\"cmd\":\"1001\",\"data\":{}}");
        assertTrue(AppHost.await(() -> EgretNativeAndroid.sentToGame().stream().anyMatch(sent -> sent.contains("棋手"))));
        // the game asks for a match: I wait, and the other member who comes is paired with me
        fromGame("{\"cmd\":\"1100\",\"data\":{}}");
        assertTrue(AppHost.await(() -> backend.state.matchQueues.getOrDefault(CHESS_GAME, java.util.List.of()).contains(me.memberID)));
        post(other, "castle/gameMatching.do", "gameID=" + CHESS_GAME);
        BackendState.GameRoom match = pairedRoom(me);
        assertEquals(java.util.List.of(me.memberID, other.memberID), match.players());
        // my app enters the match's game room, and the game is told it (100)
        BackendState.GameRecord round = backend.state.gameRecords.get(match.gameRecordID);
        assertTrue(AppHost.await(() -> EgretNativeAndroid.sentToGame().stream()
                .anyMatch(sent -> sent.contains("\"cmd\":\"100\"") && sent.contains(round.roomId()))));
        assertTrue(round.inRoom.contains(me.memberID));
        AppHost.screenshot(game);

        // back asks the game to close (101); it closes, and the screen goes, leaving the game room
        AppHost.back(game);
        assertTrue(EgretNativeAndroid.sentToGame().stream().anyMatch(sent -> sent.contains("101")));
        fromGame("{\"cmd\":\"1101\",\"data\":{}}");
        assertTrue(AppHost.await(game::isFinishing));
        AppHost.finished(game);
        assertTrue(AppHost.await(() -> !round.inRoom.contains(me.memberID)));
    }

    /**
     * The chess room's game, its package in the file store, and its picture there, which bears its
     * name as an operator's game picture does.
     */
    private static final long CHESS_GAME = 2240;

    private void chessGame() {
        String id = "2240";
        gamePackage(id);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 120, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(picture);
        canvas.drawColor(0xFF5B3FA8);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(44);
        canvas.drawText("斗地主", 24, 76, paint);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        backend.state.files.put("games/" + id + ".png", png.toByteArray());
        backend.state.matchGames.add(new java.util.LinkedHashMap<>(java.util.Map.of("gameID", CHESS_GAME,
                "gameType", 1, "title", "斗地主", "desc", "斗地主", "icon", "", "iconMin", "",
                "picture", "http://" + backend.address() + "/files/games/" + id + ".png",
                "playType", 0, "resourceID", id, "baseScore", 10)));
    }

    /**
     * A game's package (a page in a zip, type 3) in the file store, under its resource id.
     */
    private void gamePackage(String id) {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry(id + "/index.html"));
            out.write(("<html><body>" + id + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.state.files.put("games/" + id + ".zip", zip.toByteArray());
        backend.state.resources.add(new java.util.LinkedHashMap<>(java.util.Map.of("resourceID", id, "type", 3,
                "priority", 1, "file", "games/" + id + ".zip")));
    }

    /**
     * A message of the running game's script to the app, once the script has loaded (the app's
     * interface is set after the engine starts).
     */
    private static void fromGame(String message) {
        assertTrue(AppHost.await(() -> EgretNativeAndroid.callFromGame("sendToNative", message)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The playground's game that the tests match for: one against one.
     */
    private static final long PLAYGROUND_GAME = 22;

    /**
     * The playground's game of two against two (playType 1).
     */
    private static final long RELAY_GAME = 23;

    /**
     * A member who can play the playground's game, which an operator has set with its package;
     * the daily task that leads to the playground is set too.
     */
    private BackendState.Member player(String account, String nickname) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = nickname;
        if (backend.state.matchGames.stream().noneMatch(game -> PLAYGROUND_GAME == ((Number) game.get("gameID")).longValue())) {
            backend.state.matchGames.add(new java.util.LinkedHashMap<>(java.util.Map.of("gameID", PLAYGROUND_GAME,
                    "gameType", 0, "title", "你画我猜", "desc", "一人画一人猜", "icon", "", "iconMin", "",
                    "pictureYlc", "", "playType", 0, "resourceID", "2201")));
            gamePackage("2201");
        }
        backend.state.dailyTasks.clear();
        backend.state.dailyTasks.add(new java.util.LinkedHashMap<>(java.util.Map.of("taskID", 22, "text", "去游乐场玩一局",
                "iconURL", "", "targetCount", 1, "meteorCount", 2, "directTypeID", 2127)));
        return member;
    }

    /**
     * From the mine tab, my profile's daily tasks, and the playground's task's go button: the
     * playground, its games shown.
     */
    private static PlayGroundActivity playground(BackendState.Member me) {
        MainActivity main = MineTest.mineTab(me);
        AppHost.tap(main.findViewById(R.id.mine_fragment_header));
        Activity profile = AppHost.open(AppHost.expect(ProfileActivity.class));
        AppHost.tap(profile.findViewById(R.id.daily_task_view));
        Activity tasks = AppHost.open(AppHost.expect(DailyTaskActivity.class));
        assertTrue(AppHost.await(() -> viewWithText(tasks.getWindow().getDecorView(), "去游乐场玩一局") != null));
        View row = viewWithText(tasks.getWindow().getDecorView(), "去游乐场玩一局");
        while (row.findViewById(R.id.receive_reward_btn) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.receive_reward_btn));
        PlayGroundActivity playground = (PlayGroundActivity) AppHost.open(AppHost.expect(PlayGroundActivity.class));
        RecyclerView games = playground.findViewById(R.id.recycler_view);
        assertTrue(AppHost.await(() -> games.isShown() && games.getChildCount() == 1));
        AppHost.screenshot(playground);
        return playground;
    }

    /**
     * The playground's first game tapped while as many as it takes but me wait for it: my app
     * matches, and the room that I am paired into.
     */
    private BackendState.GameRoom matchedOnTap(PlayGroundActivity playground, BackendState.Member me) {
        AppHost.tap(((RecyclerView) playground.findViewById(R.id.recycler_view)).getChildAt(0));
        return pairedRoom(me);
    }

    /**
     * The open game room that the member is paired into, once the matcher's round has paired.
     */
    private BackendState.GameRoom pairedRoom(BackendState.Member member) {
        BackendState.GameRoom[] room = new BackendState.GameRoom[1];
        assertTrue(AppHost.await(() -> (room[0] = backend.state.gameRooms.values().stream()
                .filter(paired -> paired.players().contains(member.memberID)).findFirst().orElse(null)) != null));
        return room[0];
    }

    /**
     * The playground's first game tapped: my app starts matching for it.
     */
    private static void matchFirstGame(PlayGroundActivity playground) {
        RecyclerView games = playground.findViewById(R.id.recycler_view);
        AppHost.tap(games.getChildAt(0));
        assertTrue(AppHost.await(() -> playground.findViewById(R.id.tv_cannel_match).isShown()));
    }

    /**
     * A voice room (type 1) whose anchor's stream is up, as the anchor's app leaves it after the
     * start, with the anchor in the room's IM group.
     */
    private BackendState.LiveRoom voiceRoom(String account, String title) {
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        anchor.certifiedName = anchor.nickname;
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, title, "", 1);
        room.pushing = true;
        backend.im.join(room.group(), anchor.memberID);
        return room;
    }

    /**
     * From the live tab's voice page, the room tapped and its viewer's screen opened.
     */
    private static VoiceLiveViewerActivity enter(MainActivity main, BackendState.LiveRoom room) {
        AppHost.tab(main, 1);
        AppHost.tap(clickable(viewWithText(main.getWindow().getDecorView(), main.getString(R.string.fragment_voice))));
        assertTrue(AppHost.await(() -> viewWithText(main.getWindow().getDecorView(), room.anchor.nickname) != null));
        AppHost.screenshot(main);
        AppHost.tap(clickable(viewWithText(main.getWindow().getDecorView(), room.anchor.nickname)));
        return (VoiceLiveViewerActivity) AppHost.open(AppHost.expect(VoiceLiveViewerActivity.class));
    }

    /**
     * The channel that the RTC stand-in's engine joined last, or null before the app set it up.
     */
    private static String rtcChannel() {
        io.agora.content.RtcWorker rtc = io.agora.content.RtcWorker.getInstance();
        return rtc == null ? null : rtc.getWorkerThread().getEngineConfig().mChannel;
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

    /**
     * A form post to the backend stand-in under the member's own session, as the member's app
     * sends it; returns the envelope.
     */
    private JsonObject post(BackendState.Member member, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + backend.address() + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Cookie", "token=" + backend.state.openSession(member));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
