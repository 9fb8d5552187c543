package com.za.youth.ui.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.za.youth.host.AppHost.clickable;
import static com.za.youth.host.AppHost.viewWithText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.host.AppHost.OtherSide;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.live_end.LiveEndActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_video.dialog.LiveCameraBeautyWindow;
import com.za.youth.ui.live_video.dialog.LiveGuardDialog;
import com.za.youth.ui.live_video.dialog.LiveUserProfileDialog;
import com.za.youth.ui.live_video.widget.BeautyParamsPanel;
import com.za.youth.ui.live_video.dialog.RoomManagerDialog;
import com.za.youth.ui.live_video.dialog.ShareDialog;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.identification.IdentityCertificationActivity;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;
import com.za.youth.ui.main.MainActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The live video rooms, each job from the program's start: the room list of the live tab, starting
 * a live, watching one, the room's chat, its audience, managers, praise and follow, and its end.
 * The other side of a room (an anchor or a viewer) is a member of the stand-in, whose app is
 * played by OtherSide: its requests to the backend and its IM client.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomsTest {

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
        OtherSide.closeAll();
        AppHost.endLiveRooms();
    }

    @Test
    public void liveListShowsTheRoomsAndOpensOne() {
        BackendState.LiveRoom busy = liveRoom("13900000021", "热闹的房间", 0);
        busy.audience.add(busy.anchor.memberID + 1000);
        BackendState.LiveRoom quiet = liveRoom("13900000022", "安静的房间", 0);
        quiet.anchor.gender = 1;
        BackendState.LiveRoom ended = liveRoom("13900000023", "结束的房间", 0);
        ended.endTime = System.currentTimeMillis();
        BackendState.LiveRoom man = liveRoom("13900000024", "他的房间", 0);
        BackendState.LiveRoom woman = liveRoom("13900000025", "她的房间", 0);
        woman.anchor.gender = 1;
        MainActivity main = AppHost.signIn("13900000020");

        AppHost.tab(main, 1);
        // the most watched room heads the list; the others follow it, the ended one is gone
        assertTrue(AppHost.await(() -> viewWithText(main, busy.anchor.nickname) != null));
        // no anchor set a cover: each room's card shows the placeholder picked by its anchor's id
        View headCover = AppHost.rowOf(viewWithText(main, busy.anchor.nickname)).findViewById(R.id.left_live_img_view);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(headCover, placeholderCover(busy.anchor))));
        AppHost.screenshot(main);
        DragRecyclerView list = main.findViewById(R.id.live_recycler_view);
        // the labels: 女神 reloads the list with the women's rooms only, 全部 with all four again
        AppHost.tap(clickable(viewWithText(main, "女神")));
        assertTrue(AppHost.await(() -> listedAnchors(list.getRecyclerView(), busy, quiet, man, woman)
                .equals(java.util.Set.of(quiet.anchor.nickname, woman.anchor.nickname))));
        AppHost.screenshot(main);
        AppHost.tap(clickable(viewWithText(main, "全部")));
        assertTrue(AppHost.await(() -> listedAnchors(list.getRecyclerView(), busy, quiet, man, woman).size() == 4));
        list.getRecyclerView().scrollBy(0, 2000);
        assertTrue(AppHost.await(() -> viewWithText(main, quiet.anchor.nickname) != null));
        View cover = AppHost.rowOf(viewWithText(main, quiet.anchor.nickname)).findViewById(R.id.anchor_avatar_view);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(cover, placeholderCover(quiet.anchor))));
        assertEquals(null, viewWithText(main, ended.anchor.nickname));
        AppHost.screenshot(main);
        AppHost.tap(clickable(viewWithText(main, quiet.anchor.nickname)));

        Intent viewer = AppHost.expect(LiveViewerActivity.class);
        LiveEnterInfo room = (LiveEnterInfo) viewer.getSerializableExtra("room_info");
        assertEquals(String.valueOf(quiet.anchor.memberID), room.anchorID);
        assertEquals(quiet.group(), room.chatRoomID);
    }

    @Test
    public void startLiveOpensTheAnchorRoom() {
        BackendState.Member anchor = backend.state.register("13900000011", AppHost.PASSWORD);
        certify(anchor);
        MainActivity main = AppHost.signIn(anchor.account);
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        // the beauty panel: switched off, the preview goes without it and the button says so
        AppHost.tap(start.findViewById(R.id.ic_beaty));
        PopupWindow beauty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(beauty instanceof BeautyParamsPanel && beauty.isShowing());
        AppHost.tap(beauty.getContentView().findViewById(R.id.beauty_switch));
        assertEquals(R.drawable.icon_beauty_disable, shadowOf(((ImageView) start.findViewById(R.id.ic_beaty)).getDrawable()).getCreatedFromResId());
        beauty.dismiss();
        AppHost.type(start, R.id.title_view, "晚上好");
        AppHost.screenshot(start);
        AppHost.tap(start.findViewById(R.id.btn_start));
        Activity anchorRoom = AppHost.open(AppHost.expect(LiveAnchorActivity.class));

        BackendState.LiveRoom live = backend.state.liveRooms.get(backend.state.accounts.get("13900000011").memberID);

        assertTrue(live.isLive());
        assertEquals("晚上好", live.title);
        // the RTC stand-in joined the channel, and the anchor's app reported its stream up, so the
        // room shows in the list for others
        assertTrue(AppHost.await(() -> live.pushing));
        assertEquals(live.channel(), io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel);
        OtherSide other = new OtherSide(backend.state.register("13900000012", AppHost.PASSWORD));
        assertEquals(live.anchor.memberID, other.post("live/recommendList.do", "page=1&pageSize=20&liveType=0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("anchorID").getAsLong());
        AppHost.screenshot(anchorRoom);

        // the other, who bought 23 queen hearts, comes in and applies for the video mic; I agree
        // from the link board, and the right half says that they are coming up
        other.member.nickname = "来连麦的";
        other.member.coinBalance = 2300;
        other.post("queen/chargeScore.do", "score=23");
        other.post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        other.post("live/applyForLinkMic.do", "anchorID=" + live.anchor.memberID + "&linkType=0&linkMicWay=1");
        AppHost.pause(600);
        AppHost.tap(anchorRoom.findViewById(R.id.link_mic_view));
        Dialog board = ShadowDialog.getLatestDialog();
        String agree = anchorRoom.getString(R.string.live_micwindow_button_anchor_agree);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), agree) != null));
        AppHost.screenshot(board);
        AppHost.pause(600);
        AppHost.tap(board.findViewById(R.id.live_window_button));
        assertTrue(AppHost.await(() -> viewWithText(anchorRoom, "来连麦的 上麦啦~") != null));
        View header = anchorRoom.findViewById(R.id.live_header_layout);
        assertTrue(onTheRight(viewWithText(anchorRoom, "来连麦的 上麦啦~"), header));
        AppHost.screenshot(anchorRoom);
        // their phone goes on the mic in the room's channel: their video shows in the right half,
        // with their name and their hearts' badge under it, in place of the notice; they leave the
        // mic, and their tile goes
        other.onTheMic(live);
        View video = anchorRoom.findViewById(R.id.live_container);
        assertTrue(AppHost.await(() -> viewWithText(video, "来连麦的") != null && viewWithText(anchorRoom, "来连麦的 上麦啦~") == null));
        assertTrue(onTheRight(viewWithText(video, "来连麦的"), header));
        View label = (View) viewWithText(video, "来连麦的").getParent();
        assertTrue(AppHost.await(() -> viewWithText(label.findViewById(R.id.layout_queen_heart), "23") != null));
        AppHost.screenshot(anchorRoom);
        // a second comes up beside them: picked on the link board, agreed and confirmed
        OtherSide second = new OtherSide(backend.state.register("13900000013", AppHost.PASSWORD));
        second.member.nickname = "也来的";
        second.post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        second.post("live/applyForLinkMic.do", "anchorID=" + live.anchor.memberID + "&linkType=0&linkMicWay=1");
        AppHost.tap(anchorRoom.findViewById(R.id.link_mic_view));
        Dialog both = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> viewWithText(both.getWindow().getDecorView(), "也来的") != null));
        AppHost.tap(clickable(viewWithText(both.getWindow().getDecorView(), "也来的")));
        AppHost.pause(600);
        AppHost.tap(both.findViewById(R.id.live_window_button));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != both));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        second.onTheMic(live);
        assertTrue(AppHost.await(() -> viewWithText(video, "也来的") != null && viewWithText(video, "来连麦的") != null
                && viewWithText(anchorRoom, "也来的 上麦啦~") == null));
        AppHost.screenshot(anchorRoom);
        // the first leaves as their app does: the second keeps her tile, now the right half, and her name
        other.offTheMic(live);
        assertTrue(AppHost.await(() -> viewWithText(video, "来连麦的") == null && viewWithText(video, "也来的") != null
                && inTheRightHalf(viewWithText(video, "也来的"), header)));
        AppHost.screenshot(anchorRoom);
        // she leaves too, and her tile goes
        second.offTheMic(live);
        assertTrue(AppHost.await(() -> viewWithText(video, "也来的") == null));
        AppHost.screenshot(anchorRoom);
    }

    /**
     * Whether the view lies in the right half of the screen, below the header.
     */
    private static boolean onTheRight(View view, View header) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= header.getWidth() / 2 && at[1] >= header.getBottom();
    }

    /**
     * Whether the view lies on the right, left of the right third: in a tile of the right half.
     */
    private static boolean inTheRightHalf(View view, View header) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return onTheRight(view, header) && at[0] < header.getWidth() * 2 / 3;
    }

    @Test
    public void watchingALiveAndLeavingIt() {
        BackendState.LiveRoom room = liveRoom("13900000031", "一起看", 0);
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900000030");
        BackendState.Member me = backend.state.accounts.get("13900000030");

        LiveViewerActivity viewer = enter(main, room);
        // the header shows the anchor; I am in the audience, and the anchor heard me come in
        assertTrue(AppHost.await(() -> viewWithText(viewer.headerLayout, room.anchor.nickname) != null));
        assertTrue(room.audience.contains(me.memberID));
        assertEquals(me.memberID, anchor.notice(1001).getAsJsonArray().get(0).getAsJsonObject().get("memberID").getAsLong());
        // the stream: the RTC stand-in joined the room's channel
        assertTrue(AppHost.await(() -> room.channel().equals(
                io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel)));
        AppHost.screenshot(viewer);

        viewer.onBackPressed();
        assertTrue(AppHost.await(() -> !room.audience.contains(me.memberID)));
        assertEquals(me.memberID, anchor.notice(1014).getAsJsonArray().get(0).getAsJsonObject().get("memberID").getAsLong());
    }

    @Test
    public void roomChatReachesEveryoneInTheRoom() {
        BackendState.LiveRoom room = liveRoom("13900000041", "聊天室", 0);
        OtherSide anchor = new OtherSide(room.anchor);
        anchor.say(room, "欢迎大家");
        assertTrue(AppHost.await(() -> !anchor.answers.isEmpty() && anchor.answers.size() > 1));
        MainActivity main = AppHost.signIn("13900000040");

        LiveViewerActivity viewer = enter(main, room);
        // the room's history, from before I came
        assertTrue(AppHost.await(() -> viewWithText(viewer.middleLayout, "欢迎大家") != null));
        say(viewer, "主播好");
        assertTrue(AppHost.await(() -> anchor.chats.stream().anyMatch(c -> "主播好".equals(c.get("content").getAsString()))));
        // my line's row, my name over its bubble, reads whole in the chat's list above the input bar
        View list = viewer.findViewById(R.id.message_recycler_view);
        assertTrue(AppHost.await(() -> AppHost.readsIn(AppHost.rowOf(viewWithText(viewer.middleLayout, "主播好")), list)));
        anchor.say(room, "你好呀");
        assertTrue(AppHost.await(() -> viewWithText(viewer.middleLayout, "你好呀") != null));
        AppHost.screenshot(viewer);
    }

    @Test
    public void mutedViewerCannotSpeak() {
        BackendState.LiveRoom room = liveRoom("13900000051", "禁言", 0);
        OtherSide anchor = new OtherSide(room.anchor);
        OtherSide other = new OtherSide(backend.state.register("13900000052", AppHost.PASSWORD));
        MainActivity main = AppHost.signIn("13900000050");
        BackendState.Member me = backend.state.accounts.get("13900000050");
        LiveViewerActivity viewer = enter(main, room);
        // the room's notices reach me once my app has entered the room (live/loginInLiveRoom.do)
        assertTrue(AppHost.await(() -> room.audience.contains(me.memberID)));
        other.post("live/loginInLiveRoom.do", "chatRoomID=" + room.group());

        // only the anchor or a manager mutes
        assertEquals("-1080005", other.post("live/stopSay.do", "objectID=" + me.memberID + "&anchorID="
                + room.anchor.memberID + "&type=1").get("errorCode").getAsString());
        anchor.post("live/stopSay.do", "objectID=" + me.memberID + "&anchorID=" + room.anchor.memberID + "&type=1");
        // the muted hear it in their room, and their app sends nothing more
        assertTrue(AppHost.await(() -> viewWithText(viewer.middleLayout, "你被主播禁言了") != null));
        say(viewer, "我还想说");
        assertEquals("你已被主播禁言了", ShadowToast.getTextOfLatestToast());
        AppHost.screenshot(viewer);
        // what a muted member's IM client sends to the room is refused and reaches nobody
        anchor.post("live/stopSay.do", "objectID=" + other.member.memberID + "&anchorID=" + room.anchor.memberID + "&type=1");
        int answered = other.answers.size();
        other.say(room, "偷偷说");
        assertTrue(AppHost.await(() -> other.answers.size() > answered));
        assertEquals(0, other.answers.get(answered).get("code").getAsInt());
        AppHost.await(() -> false);
        assertEquals(null, viewWithText(viewer.middleLayout, "偷偷说"));
        assertFalse(anchor.chats.stream().anyMatch(c -> "偷偷说".equals(c.get("content").getAsString())));
    }

    @Test
    public void viewerSeesTheAudiencePraisesFollowsAndShares() {
        BackendState.LiveRoom room = liveRoom("13900000061", "点赞", 0);
        OtherSide anchor = new OtherSide(room.anchor);
        OtherSide other = new OtherSide(backend.state.register("13900000062", AppHost.PASSWORD));
        other.post("live/loginInLiveRoom.do", "chatRoomID=" + room.group());
        MainActivity main = AppHost.signIn("13900000060");
        BackendState.Member me = backend.state.accounts.get("13900000060");
        LiveViewerActivity viewer = enter(main, room);

        // the audience: the one who came before me and I
        assertTrue(AppHost.await(() -> viewWithText(viewer.middleLayout, "活跃观众 2") != null));
        // praise: three taps go as one request after the combo, the room counts them, the anchor sees them
        View praise = viewer.findViewById(R.id.favor_widget_view);
        for (int i = 0; i < 3; i++) {
            AppHost.tap(praise);
        }
        assertTrue(AppHost.await(() -> room.praise.get() == 3));
        assertEquals(3, anchor.notice(1002).getAsJsonObject().get("count").getAsInt());
        // follow the anchor from the header; the room hears it
        AppHost.tap(viewer.findViewById(R.id.attention_view));
        assertTrue(AppHost.await(() -> backend.state.follows.getOrDefault(me.memberID, java.util.Collections.emptyMap())
                .containsKey(room.anchor.memberID)));
        assertEquals(me.memberID, anchor.notice(1004).getAsJsonObject().get("senderID").getAsLong());
        // share: the room's share info in the share panel
        AppHost.tap(viewer.findViewById(R.id.live_share_view));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        AppHost.screenshot(viewer);
    }

    @Test
    public void viewerReportsTheAnchorFromTheirCard() {
        BackendState.LiveRoom room = liveRoom("13900000501", "举报", 0);
        MainActivity main = AppHost.signIn("13900000500");
        BackendState.Member me = backend.state.accounts.get("13900000500");
        LiveViewerActivity viewer = enter(main, room);

        // the anchor's card, from the header, once it shows the anchor
        TextView name = viewer.findViewById(R.id.nick_name_tv);
        assertTrue(AppHost.await(() -> name.getText().length() > 0));
        AppHost.tap(viewer.findViewById(R.id.anchor_avatar_view));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof LiveUserProfileDialog);
        assertTrue(AppHost.await(() -> viewWithText(card.getWindow().getDecorView(), room.anchor.nickname) != null));
        AppHost.screenshot(card);
        AppHost.tap(card.findViewById(R.id.report_view));
        DialogFragment reasons = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("other_profile_report");
        AppHost.tap(clickable(viewWithText(reasons.getDialog().getWindow().getDecorView(), "骚扰或人身攻击")));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));

        assertTrue(AppHost.await(() -> !backend.state.userReports.isEmpty()));
        Map<String, Object> report = backend.state.userReports.get(backend.state.userReports.size() - 1);
        assertEquals(me.memberID, ((Number) report.get("reporterID")).longValue());
        assertEquals(room.anchor.memberID, ((Number) report.get("objectID")).longValue());
        assertEquals(5L, ((Number) report.get("reportType")).longValue());
    }

    @Test
    public void anchorSeesWhoComesAndTheRoomsManagers() {
        BackendState.Member anchor = certified("13900000071");
        BackendState.Member fan = backend.state.register("13900000072", AppHost.PASSWORD);
        fan.nickname = "小粉丝";
        BackendState.Member other = backend.state.register("13900000074", AppHost.PASSWORD);
        other.nickname = "老粉丝";
        other.isVip = true;
        Map<Long, String> guarding = backend.state.guards.computeIfAbsent(anchor.memberID, id -> new java.util.concurrent.ConcurrentHashMap<>());
        guarding.put(fan.memberID, java.time.LocalDate.now().plusDays(10).toString());
        guarding.put(other.memberID, java.time.LocalDate.now().plusDays(20).toString());
        Activity room = startLive(AppHost.signIn(anchor.account));
        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);
        OtherSide viewer = new OtherSide(fan);

        viewer.post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        // the entry notice and the count of the audience
        assertTrue(AppHost.await(() -> viewWithText(((BaseLiveActivity) room).middleLayout, "活跃观众 1") != null));
        // the fan follows me from the room, and the room says so
        viewer.post("follow/follow.do", "objectID=" + anchor.memberID + "&chatRoomID=" + live.group());
        assertTrue(AppHost.await(() -> viewWithText(((BaseLiveActivity) room).middleLayout, fan.nickname + " 关注了你") != null));
        AppHost.screenshot(room);
        // my guards' list, from the header, leads to the managers' panel below its rows
        AppHost.tap(room.findViewById(R.id.guard_layout));
        Dialog guardList = ShadowDialog.getLatestDialog();
        assertTrue(guardList instanceof LiveGuardDialog);
        assertTrue(AppHost.await(() -> viewWithText(guardList.getWindow().getDecorView(), other.nickname) != null));
        // the empty list's words stay hidden while it lists guards
        assertFalse(guardList.findViewById(R.id.tvGuardHint01).isShown());
        // the VIP guard's row alone shows the VIP mark
        List<View> vip = AppHost.shown(guardList.getWindow().getDecorView(), R.id.vip_icon_view);
        assertTrue(vip.size() == 1 && viewWithText(AppHost.rowOf(vip.get(0)), other.nickname) != null);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(vip.get(0), 0xFF50ECE6)));
        AppHost.screenshot(guardList);
        AppHost.tap(guardList.findViewById(R.id.room_manager_tv));
        // my guard made a manager from the managers' panel: the room hears it
        Dialog managers = seated(ShadowDialog.getLatestDialog());
        // its 房管设置, on the dark fill that the free seats give it, reads in white
        TextView setting = managers.findViewById(R.id.tv_room_manager_setting_btn);
        AppHost.screenshot(managers);
        int fill = AppHost.drawn(setting).getPixel(setting.getPaddingLeft() / 2, setting.getHeight() / 2);
        assertEquals(0xFF616161, fill);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(setting.getCurrentTextColor(), fill) >= 4.5);
        AppHost.tap(setting);
        Dialog guards = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> viewWithText(guards.getWindow().getDecorView(), fan.nickname) != null));
        AppHost.tap(clickable(viewWithText(guards.getWindow().getDecorView(), fan.nickname)));
        AppHost.screenshot(guards);
        AppHost.tap(guards.findViewById(R.id.tv_save_btn));
        assertEquals(0, viewer.notice(1045).getAsJsonObject().get("type").getAsInt());
        assertTrue(live.managers.contains(fan.memberID));
        assertTrue(AppHost.await(() -> viewWithText(((BaseLiveActivity) room).middleLayout, "主播将守护 " + fan.nickname + " 设置为房管") != null));
        // and relieved from its seat
        assertTrue(AppHost.await(() -> viewWithText(managers.getWindow().getDecorView(), fan.nickname) != null));
        AppHost.screenshot(managers);
        AppHost.tap(viewWithText(managers.getWindow().getDecorView(), fan.nickname));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(AppHost.await(() -> live.managers.isEmpty()));
        // the room's second 1045 may come after the stand-in's state has changed
        assertTrue(AppHost.await(() -> viewer.notice(1045).getAsJsonObject().get("type").getAsInt() == 1));
        assertTrue(AppHost.await(() -> viewWithText(managers.getWindow().getDecorView(), fan.nickname) == null));
    }

    @Test
    public void anchorWithoutGuardsCannotMakeManagers() {
        Activity room = startLive(AppHost.signIn(certified("13900000073").account));
        // my guards' list, empty, says so
        AppHost.tap(room.findViewById(R.id.guard_layout));
        Dialog guardList = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> viewWithText(guardList.getWindow().getDecorView(), "还没有人守护你，好孤单~") != null
                && guardList.findViewById(R.id.tvGuardHint01).isShown()));
        AppHost.screenshot(guardList);
        AppHost.back(guardList);
        Dialog managers = managersPanel(room);
        AppHost.tap(managers.findViewById(R.id.tv_room_manager_setting_btn));
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("只能将守护设置为房管，你还没有守护哦~")));
        assertTrue(ShadowDialog.getLatestDialog() == managers);
    }

    @Test
    public void anchorMutesAndBlocksAViewerFromTheAudience() {
        BackendState.Member anchor = certified("13900000075");
        BackendState.Member fan = backend.state.register("13900000076", AppHost.PASSWORD);
        fan.nickname = "捣乱的";
        Activity room = startLive(AppHost.signIn(anchor.account));
        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);
        new OtherSide(backend.state.register("13900000077", AppHost.PASSWORD))
                .post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        OtherSide viewer = new OtherSide(fan);
        viewer.post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());

        // the second viewer's card, from the audience row; its 禁言 offers to mute, or to mute and block
        RecyclerView audience = room.findViewById(R.id.viewer_recycler_view);
        View middle = ((BaseLiveActivity) room).middleLayout;
        assertTrue(AppHost.await(() -> audience.getChildCount() == 2 && viewWithText(middle, "活跃观众 2") != null));
        AppHost.screenshot(room);
        AppHost.tap(audience.getChildAt(1));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> viewWithText(card.getWindow().getDecorView(), fan.nickname) != null));
        // a man's card of a viewer off the mic has no middle button to offer: it draws nothing
        View middleButton = card.findViewById(R.id.dialog_btn);
        assertTrue(middleButton.isShown() && !AppHost.draws(middleButton));
        AppHost.screenshot(card);
        AppHost.tap(card.findViewById(R.id.report_stop_say));
        Dialog mute = ShadowDialog.getLatestDialog();
        AppHost.screenshot(mute);
        AppHost.tap(mute.findViewById(R.id.stop_say_and_block));

        // muted, put out, and on my blacklist: their status with me says so, which ends the room for them
        assertEquals(fan.memberID, viewer.notice(1041).getAsJsonObject().get("memberID").getAsLong());
        assertFalse(live.audience.contains(fan.memberID));
        assertEquals("[1]", viewer.post("blackList/queryExceptionStatus.do", "objectID=" + anchor.memberID)
                .getAsJsonObject("data").get("status").toString());
        // the room hears them leave: my row and count drop them
        assertTrue(AppHost.await(() -> audience.getChildCount() == 1 && viewWithText(middle, "活跃观众 1") != null));
        AppHost.screenshot(room);
    }

    @Test
    public void anchorEndsTheLiveAndStartsAnother() {
        BackendState.Member anchor = certified("13900000081");
        MainActivity main = AppHost.signIn(anchor.account);
        Activity room = startLive(main);
        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);
        OtherSide viewer = new OtherSide(backend.state.register("13900000082", AppHost.PASSWORD));
        viewer.post("live/loginInLiveRoom.do", "chatRoomID=" + live.group());
        viewer.post("live/praise.do", "anchorID=" + anchor.memberID + "&count=5");

        AppHost.tap(room.findViewById(R.id.close_btn));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        Activity end = AppHost.open(AppHost.expect(LiveEndActivity.class));

        // the end page's figures, the viewers told through IM, the room gone from the list
        assertTrue(AppHost.await(() -> "1".equals(((TextView) end.findViewById(R.id.viewer_count_tv)).getText().toString())));
        AppHost.screenshot(end);
        assertEquals(String.valueOf(anchor.memberID), viewer.notice(1011).getAsJsonObject().get("anchorID").getAsString());
        assertFalse(live.isLive());
        assertEquals(0, viewer.post("live/recommendList.do", "page=1&pageSize=20&liveType=0")
                .getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(1, anchor.liveCount);

        // back on the main screen, the next tap on the live tab's start starts another
        AppHost.back(end);
        pastTheStartsGuard();
        startLive(main);
        assertTrue(backend.state.liveRooms.get(anchor.memberID).isLive());
    }

    @Test
    public void viewerSeesTheEndOfTheLive() {
        BackendState.LiveRoom room = liveRoom("13900000091", "要结束了", 0);
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900000090");
        enter(main, room);

        anchor.post("live/end.do", "");
        Activity end = AppHost.open(AppHost.expect(LiveEndActivity.class));
        assertTrue(AppHost.await(() -> viewWithText(end, room.anchor.nickname) != null));
        AppHost.screenshot(end);
    }

    @Test
    public void liveListPagesAndRefreshes() {
        List<BackendState.LiveRoom> rooms = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            rooms.add(liveRoom("139000001" + (10 + i), "房间" + i, 0));
        }
        MainActivity main = AppHost.signIn("13900000100");
        AppHost.tab(main, 1);
        // the newest twenty first; the two oldest come with the next page, at the list's end
        assertTrue(AppHost.await(() -> viewWithText(main, rooms.get(21).anchor.nickname) != null));
        RecyclerView list = ((DragRecyclerView) main.findViewById(R.id.live_recycler_view)).getRecyclerView();
        assertTrue(AppHost.await(() -> {
            swipe(list, -600);
            return viewWithText(main, rooms.get(0).anchor.nickname) != null;
        }));
        AppHost.screenshot(main);

        // a pull at the top asks for the first page again: an ended room goes, a new one heads it
        rooms.get(21).endTime = System.currentTimeMillis();
        BackendState.LiveRoom newest = liveRoom("13900000199", "新房间", 0);
        assertTrue(AppHost.await(() -> {
            swipe(list, 900);
            return viewWithText(main, newest.anchor.nickname) != null;
        }));
        assertEquals(null, viewWithText(main, rooms.get(21).anchor.nickname));
    }

    @Test
    public void liveTabLeadsToVoiceRoomsTheRankAndTheFollowed() {
        BackendState.LiveRoom voice = liveRoom("13900000201", "语音房", 1);
        BackendState.LiveRoom video = liveRoom("13900000202", "视频房", 0);
        backend.state.liveRankUrl = "http://" + backend.address() + "/h5/live/rank.html";
        BackendState.Member me = backend.state.register("13900000200", AppHost.PASSWORD);
        backend.state.follows.computeIfAbsent(me.memberID, id -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(video.anchor.memberID, false);
        MainActivity main = AppHost.signIn(me.account);
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main, video.anchor.nickname) != null));

        // the rank page's URL opens the web page screen
        AppHost.tap(main.findViewById(R.id.iv_rank));
        Intent rank = AppHost.expect(BaseHtmlActivity.class);
        assertEquals(backend.state.liveRankUrl, rank.getStringExtra("url"));

        // the followed, who are live, with their live notice switched on from the list
        AppHost.tap(main.findViewById(R.id.tv_follow));
        PopupWindow followed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppHost.await(() -> viewWithText(followed.getContentView(), video.anchor.nickname) != null));
        AppHost.tap(followed.getContentView().findViewById(R.id.follow_push_switch));
        assertTrue(AppHost.await(() -> backend.state.follows.get(me.memberID).get(video.anchor.memberID)));
        followed.dismiss();

        // the voice page lists the voice rooms; a tap sends the voice room's route
        AppHost.tap(clickable(viewWithText(main, main.getString(R.string.fragment_voice))));
        assertTrue(AppHost.await(() -> viewWithText(main, voice.anchor.nickname) != null));
        AppHost.screenshot(main);
        AppHost.tap(clickable(viewWithText(main, voice.anchor.nickname)));
        Intent room = AppHost.expect(VoiceLiveViewerActivity.class);
        assertEquals(String.valueOf(voice.anchor.memberID), ((LiveEnterInfo) room.getSerializableExtra("room_info")).anchorID);
    }

    @Test
    public void startingALiveAsksForTheIdentityCheckFirst() {
        AppHost.camera();
        MainActivity main = AppHost.signIn("13900000300");
        BackendState.Member me = backend.state.accounts.get("13900000300");
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));

        Intent check = AppHost.nextStarted();
        assertEquals(IdentityCertificationActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList(2), check.getIntegerArrayListExtra("extra_intercept_list"));
        assertTrue(backend.state.liveRooms.get(me.memberID) == null);

        // the check passed opens the start screen; left, the next tap on the live tab's start opens it again
        Activity identity = AppHost.open(check);
        assertTrue(AppHost.await(() -> identity.findViewById(R.id.btn_start_certify) != null));
        AppHost.type(identity, R.id.real_name_item, "王小明");
        AppHost.type(identity, R.id.id_card_number_item, "11010519491231002X");
        AppHost.tap(identity.findViewById(R.id.btn_start_certify));
        AppHost.passLiveness(identity);
        assertTrue(AppHost.await(() -> "王小明".equals(me.certifiedName)));
        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        AppHost.finished(identity);
        AppHost.back(start);
        pastTheStartsGuard();
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        AppHost.open(AppHost.expect(LiveStartActivity.class));
    }

    @Test
    public void aRoomThatEndedMeanwhileOpensNothing() {
        BackendState.LiveRoom room = liveRoom("13900000401", "刚刚结束", 0);
        MainActivity main = AppHost.signIn("13900000400");
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main, room.anchor.nickname) != null));

        room.endTime = System.currentTimeMillis();
        AppHost.tap(clickable(viewWithText(main, room.anchor.nickname)));
        assertTrue(AppHost.await(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- the other side of a room, and what the tests look for on screen ----

    /**
     * A member of the stand-in whose room is live, with its stream up, as the anchor's app would
     * have it after starting, and whose IM client is in the room's group.
     */
    static BackendState.LiveRoom liveRoom(String account, String title, int liveType) {
        BackendServer backend = AppHost.standIns();
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        certify(anchor);
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, title, "", liveType);
        room.pushing = true;
        backend.im.join(room.group(), anchor.memberID);
        return room;
    }

    /**
     * The anchors of those rooms whose names the live list shows, read from where it stands to
     * its end as a user scrolls it; it is left at its top.
     */
    private static java.util.Set<String> listedAnchors(RecyclerView list, BackendState.LiveRoom... rooms) {
        java.util.Set<String> listed = new java.util.HashSet<>();
        boolean more;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (BackendState.LiveRoom room : rooms) {
                if (viewWithText(list, room.anchor.nickname) != null) {
                    listed.add(room.anchor.nickname);
                }
            }
            more = list.canScrollVertically(1);
            list.scrollBy(0, list.getHeight() / 2);
        } while (more);
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return listed;
    }

    /**
     * The colour of the placeholder cover (live_cover_placeholder_male_N or _female_N) that the
     * live list gives a room whose anchor set no cover: the N-th by the anchor's id modulo 3.
     */
    private static int placeholderCover(BackendState.Member anchor) {
        int[] male = {0xFF4A90E2, 0xFF64B5F6, 0xFF1E88E5};
        int[] female = {0xFFFF6FA5, 0xFFF48FB1, 0xFFD81B60};
        return (anchor.gender == 0 ? male : female)[(int) (anchor.memberID % 3)];
    }

    /**
     * The member passed the identity check, as the mine tab's certification leaves it.
     */
    static void certify(BackendState.Member member) {
        member.certifiedName = member.nickname;
        member.certifiedIdCard = "110101199001011234";
    }

    /**
     * A member of the stand-in who passed the identity check.
     */
    static BackendState.Member certified(String account) {
        BackendState.Member member = AppHost.standIns().state.register(account, AppHost.PASSWORD);
        certify(member);
        return member;
    }

    /**
     * From the live tab of the main screen a member who passed the identity check starts a live;
     * the anchor's room is returned.
     */
    static Activity startLive(MainActivity main) {
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));
        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        AppHost.type(start, R.id.title_view, "晚上好");
        AppHost.tap(start.findViewById(R.id.btn_start));
        Intent room = AppHost.expect(LiveAnchorActivity.class);
        AppHost.finished(start);
        return AppHost.open(room);
    }

    /**
     * The pause of a user between two taps on the live tab's start, which takes none within 1.5 s
     * of the last (OldLiveVideoFragment.setTabIndex).
     */
    private static void pastTheStartsGuard() {
        AppHost.pause(1600);
    }

    /**
     * The managers' panel of the anchor's room, from the camera menu of its bottom bar (which
     * offers the managers in one's own room), once the room's seats have come.
     */
    private static Dialog managersPanel(Activity room) {
        AppHost.tap(room.findViewById(R.id.combin_camera_beauitfy));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof LiveCameraBeautyWindow);
        AppHost.screenshot(menu);
        AppHost.tap(menu.getContentView().findViewById(R.id.live_manager_view));
        return seated(ShadowDialog.getLatestDialog());
    }

    /**
     * The managers' panel once its seats have come (the placeholders before them take no taps).
     */
    private static Dialog seated(Dialog managers) {
        assertTrue(managers instanceof RoomManagerDialog);
        assertTrue(AppHost.await(() -> {
            View seat = viewWithText(managers.getWindow().getDecorView(), "设置房管");
            return seat != null && seat.hasOnClickListeners();
        }));
        return managers;
    }

    /**
     * From the live tab, the room (the newest, at the head of the list) tapped and its viewer's
     * screen opened.
     */
    static LiveViewerActivity enter(MainActivity main, BackendState.LiveRoom room) {
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main, room.anchor.nickname) != null));
        AppHost.tap(clickable(viewWithText(main, room.anchor.nickname)));
        LiveViewerActivity viewer = (LiveViewerActivity) AppHost.open(AppHost.expect(LiveViewerActivity.class));
        // in once the server has let me in and the room's chat session has started: the room's
        // notices reach me from then on
        assertTrue(AppHost.await(() -> ((BaseLiveActivity) viewer).chatManager != null));
        return viewer;
    }

    /**
     * Typed into the room's input bar and sent, once the room's chat session has started (when
     * the server has let me in; a text sent before it is dropped): the bar's tap asks for the
     * keyboard, and once it is up the room shows its input field in the bar's place.
     */
    private static void say(BaseLiveActivity room, String text) {
        assertTrue(AppHost.await(() -> room.chatManager != null));
        AppHost.tap(room.findViewById(R.id.bottom_layout_input_view));
        AppHost.keyboard(room);
        AppHost.type(room, R.id.edit_text_view, text);
        AppHost.tap(room.findViewById(R.id.send_btn));
    }

    /**
     * A finger drawn down (dy > 0) or up the view, slowly, and lifted.
     */
    private static void swipe(View view, int dy) {
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
