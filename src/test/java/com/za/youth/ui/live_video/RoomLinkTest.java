package com.za.youth.ui.live_video;

import static com.za.youth.host.AppHost.clickable;
import static com.za.youth.host.AppHost.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import io.agora.openlive.model.EngineConfig;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.host.AppHost.OtherSide;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.secret_chat.ChatRecordActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live_video.dialog.LivePermissionDialog;
import com.za.youth.ui.live_video.linkmic.LinkMicDialog;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.user.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * What goes on in a live room beside its chat, each job from the program's start: link-mic, the
 * secret chat and its records, KTV and the in-room games. The other side (an anchor, a viewer, the
 * matched member) is a member of the stand-in played by OtherSide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomLinkTest {

    @Rule
    public final TestName test = new TestName();

    private BackendServer backend;
    private final List<BackendState.LiveRoom> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
        AppHost.grantRoomPermissions();
    }

    @After
    public void tearDown() {
        OtherSide.closeAll();
        AppHost.closeScreens();
        // the rooms of this test end, so that the live list of the next shows its own first
        for (BackendState.LiveRoom room : opened) {
            room.endTime = System.currentTimeMillis();
        }
    }

    @Test
    public void secretChatMatchesTwoWaitingMembersAndListsTheCall() {
        BackendState.Member her = backend.state.register("13900002101", AppHost.PASSWORD);
        her.nickname = "悄悄";
        her.gender = 1;
        OtherSide other = new OtherSide(her);
        // she gives her birthday in her profile, and her card in a call tells her age
        other.post("profile/updateProfile.do", "birthday=1998-05-01");
        int age = Period.between(LocalDate.of(1998, 5, 1), LocalDate.now()).getYears();
        MainActivity main = AppHost.signIn("13900002100");

        AppHost.tab(main, 1);
        // I look in and back out before a match: the secret chat closes
        AppHost.tap(main.findViewById(R.id.secret_chat_enter_view));
        SecretChatActivity first = (SecretChatActivity) AppHost.open(AppHost.expect(SecretChatActivity.class));
        AppHost.back(first);
        assertTrue(first.isDestroyed());
        AppHost.tap(main.findViewById(R.id.secret_chat_enter_view));
        SecretChatActivity chat = (SecretChatActivity) AppHost.open(AppHost.expect(SecretChatActivity.class));
        // I wait to be matched on the matching page, its ice-breakers in turn; she comes, and we
        // are matched: the call's page shows her card
        AppHost.tap(topmost(chat, R.id.iv_secret_chat_call));
        assertTrue(AppHost.await(() -> backend.state.secretWaiting.contains(backend.state.accounts.get("13900002100").memberID)));
        assertTrue(AppHost.await(() -> {
            TextView tip = (TextView) topmost(chat, R.id.tips_tv);
            return tip != null && tip.length() > 0 && tip.getAlpha() == 1f;
        }));
        AppHost.screenshot(chat);
        other.post("o2oaudio/audioStart.do", "");
        assertTrue(AppHost.await(() -> topmost(chat, R.id.count_down_tv) != null));
        assertEquals(age + "岁 | 金牛座 | 某地", ((TextView) topmost(chat, R.id.info_tv)).getText().toString());
        BackendState.SecretCall call = backend.state.secretCalls.values().iterator().next();
        assertTrue(AppHost.await(() -> call.channel().equals(
                io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel)));
        AppHost.screenshot(chat);
        // I hang up: the call ends for both, and the records list it
        AppHost.tap(topmost(chat, R.id.match_success_close));
        Dialog sure = ShadowDialog.getLatestDialog();
        AppHost.screenshot(sure);
        AppHost.tap(clickable(viewWithText(sure.getWindow().getDecorView(), "不聊了")));
        assertTrue(AppHost.await(() -> call.endTime != 0));
        assertTrue(AppHost.await(() -> other.notice(999).getAsJsonObject().get("type").getAsInt() == 1002));
        AppHost.screenshot(chat);
        assertTrue(AppHost.await(() -> topmost(chat, R.id.iv_secret_chat_call_records) != null));
        AppHost.tap(topmost(chat, R.id.iv_secret_chat_call_records));
        Activity records = AppHost.open(AppHost.expect(ChatRecordActivity.class));
        assertTrue(AppHost.await(() -> viewWithText(records, "悄悄") != null));
        assertTrue(viewWithText(records, age + "岁  金牛座  某地") != null);
        AppHost.screenshot(records);
    }

    @Test
    public void viewerAppliesTheAnchorAgreesAndTheLinkEnds() {
        BackendState.LiveRoom room = liveRoom("13900002201");
        BackendState.Member first = backend.state.register("13900002202", AppHost.PASSWORD);
        first.nickname = "先来的";
        new OtherSide(first).post("live/applyForLinkMic.do", "anchorID=" + room.anchor.memberID + "&linkType=0&linkMicWay=1");
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900002200");
        BackendState.Member me = backend.state.accounts.get("13900002200");
        LiveViewerActivity viewer = enter(main, room);

        // I open the link board and apply for the video mic after another viewer; the anchor hears
        // it and sees me queued, and the board shows us two side by side
        Dialog board = linkBoard(viewer);
        pause();
        AppHost.tap(board.findViewById(R.id.live_window_button));
        assertEquals(me.memberID, anchor.notice(1005).getAsJsonObject().get("linkMicObjectID").getAsLong());
        JsonObject queue = anchor.post("live/getLinkMicList.do", "anchorID=" + room.anchor.memberID).getAsJsonObject("data");
        assertEquals(String.valueOf(me.memberID), queue.getAsJsonArray("list").get(1).getAsJsonObject().get("linkMicObjectID").getAsString());
        ViewGroup applicants = board.findViewById(R.id.live_window_content_list);
        assertTrue(AppHost.await(() -> applicants.getChildCount() == 2));
        View left = applicants.getChildAt(0);
        View right = applicants.getChildAt(1);
        assertTrue(left.getTop() == right.getTop() && left.getRight() <= right.getLeft() && right.getRight() <= applicants.getWidth());
        AppHost.screenshot(board);

        // the anchor agrees: I go on the mic in the room's channel, and the room hears it
        anchor.post("live/agreeForLinkMic.do", "micMemberID=" + me.memberID + "&linkMicWay=1&linkType=0");
        assertTrue(AppHost.await(() -> backend.state.linkMics.get(room.anchor.memberID).get(1).linking));
        EngineConfig engine = viewer.videoView.workerThread.getEngineConfig();
        assertEquals(room.channel(), engine.mChannel);
        assertTrue(AppHost.await(() -> engine.mClientRole == 1));
        assertTrue(AppHost.await(() -> anchor.heard(1006)));
        AppHost.screenshot(viewer);

        // I close the board; opened again, it takes me off the mic, and the room hears it
        AppHost.back(board);
        Dialog linked = linkBoard(viewer);
        String leave = viewer.getString(R.string.live_micwindow_button_viewer_disconnect);
        assertTrue(AppHost.await(() -> viewWithText(linked.getWindow().getDecorView(), leave) != null));
        AppHost.screenshot(linked);
        pause();
        AppHost.tap(linked.findViewById(R.id.live_window_button));
        Dialog sure = ShadowDialog.getLatestDialog();
        AppHost.screenshot(sure);
        AppHost.tap(clickable(viewWithText(sure.getWindow().getDecorView(), viewer.getString(R.string.live_micwindow_button_cancel_link_confirm_ok))));
        assertTrue(AppHost.await(() -> backend.state.linkMics.get(room.anchor.memberID).size() == 1));
        assertTrue(AppHost.await(() -> anchor.heard(1007)));
        assertTrue(AppHost.await(() -> engine.mClientRole == 2));
        AppHost.screenshot(viewer);
    }

    /**
     * An anchor's room that is live, the anchor in its IM group.
     */
    private BackendState.LiveRoom liveRoom(String account) {
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, "连麦", "", 0);
        room.pushing = true;
        backend.im.join(room.group(), anchor.memberID);
        opened.add(room);
        return room;
    }

    /**
     * From the live tab, the room entered (LiveRoomsTest.enter), once I am in its audience.
     */
    static LiveViewerActivity enter(MainActivity main, BackendState.LiveRoom room) {
        LiveViewerActivity viewer = LiveRoomsTest.enter(main, room);
        assertTrue(AppHost.await(() -> room.audience.contains(UserInfoManager.getInstance().getMemberId())));
        return viewer;
    }

    /**
     * A user's pause between two taps: the room's buttons share one clock that takes one tap in
     * half a second (ThrottledClickListener, on the wall clock).
     */
    private static void pause() {
        AppHost.pause(600);
    }

    /**
     * The room's link-mic board, from the bottom bar's button, once the header shows the anchor
     * (the board is made from the anchor's card) and a user's pause after the last tap (entering
     * the room from its row is one).
     */
    private static Dialog linkBoard(LiveViewerActivity viewer) {
        assertTrue(AppHost.await(() -> viewer.getAnchorData() != null));
        pause();
        AppHost.tap(viewer.findViewById(R.id.link_mic_view));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof LinkMicDialog && board.isShowing());
        return board;
    }

    @Test
    public void anchorsInvitationLeadsAViewerToApply() {
        BackendState.LiveRoom room = liveRoom("13900002211");
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900002210");
        BackendState.Member me = backend.state.accounts.get("13900002210");
        LiveViewerActivity viewer = enter(main, room);

        // the anchor invites the room; the invitation shows in my chat, and its tap opens the board
        anchor.post("live/sendInviteForLinkMic.do", "");
        assertTrue(AppHost.await(() -> viewContaining(viewer.middleLayout, "点击上麦") != null));
        AppHost.screenshot(viewer);
        pause();
        AppHost.tap(clickable(viewContaining(viewer.middleLayout, "点击上麦")));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof LinkMicDialog && board.isShowing());
        pause();
        AppHost.tap(board.findViewById(R.id.live_window_button));
        assertEquals(me.memberID, anchor.notice(1005).getAsJsonObject().get("linkMicObjectID").getAsLong());
        assertEquals(0, backend.state.linkMics.get(room.anchor.memberID).get(0).linkType);
        AppHost.screenshot(board);
    }

    @Test
    public void anchorsInvitationOfOneViewerBringsThemOntoTheMic() {
        BackendState.LiveRoom room = liveRoom("13900002221");
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900002220");
        BackendState.Member me = backend.state.accounts.get("13900002220");
        me.nickname = "受邀者";
        LiveViewerActivity viewer = enter(main, room);

        // the anchor invites me from my card: my app plays the invitation and takes it
        anchor.post("live/inviteLinkMic.do", "objectID=" + me.memberID);
        // I am in the link as an agreed applicant is: on the mic in the room's channel as
        // broadcaster, and the room hears whom the anchor brought up
        assertTrue(AppHost.await(() -> !backend.state.linkMics.get(room.anchor.memberID).isEmpty()
                && backend.state.linkMics.get(room.anchor.memberID).get(0).linking));
        assertEquals(me.memberID, backend.state.linkMics.get(room.anchor.memberID).get(0).member.memberID);
        assertTrue(backend.state.linkInvites.get(room.anchor.memberID).isEmpty());
        EngineConfig engine = viewer.videoView.workerThread.getEngineConfig();
        assertEquals(room.channel(), engine.mChannel);
        assertTrue(AppHost.await(() -> engine.mClientRole == 1));
        assertTrue(AppHost.await(() -> anchor.heard(1006)));
        assertEquals(String.valueOf(me.memberID), anchor.notice(1031).getAsJsonObject().get("linkMicMemberID").getAsString());
        assertTrue(AppHost.await(() -> viewContaining(viewer.middleLayout, "让 受邀者 上来连麦了") != null));
        AppHost.screenshot(viewer);

        // the anchor turns the room to voice: my app ends my link before it follows, and the room hears it
        anchor.post("live/updateLiveType.do", "liveType=1");
        assertTrue(AppHost.await(() -> backend.state.linkMics.get(room.anchor.memberID).isEmpty()));
        assertTrue(AppHost.await(() -> anchor.heard(1007)));
        assertTrue(AppHost.await(viewer::isFinishing));
    }

    @Test
    public void invitedViewerWhoRefusesTheCameraFailsTheInvitation() {
        BackendState.LiveRoom room = liveRoom("13900002231");
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900002230");
        BackendState.Member me = backend.state.accounts.get("13900002230");
        LiveViewerActivity viewer = enter(main, room);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        // the anchor invites me; my app asks for the camera, and I refuse it
        anchor.post("live/inviteLinkMic.do", "objectID=" + me.memberID);
        assertTrue(AppHost.await(() -> shadowOf(viewer).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            boolean camera = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i]);
            answers[i] = camera ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);

        // the invitation lapses and the anchor hears it; I am told why, and stay off the mic
        assertTrue(AppHost.await(() -> anchor.heard(1029)));
        assertEquals(String.valueOf(me.memberID), anchor.notice(1029).getAsJsonObject().get("linkMicMemberID").getAsString());
        assertTrue(backend.state.linkInvites.get(room.anchor.memberID).isEmpty());
        assertTrue(backend.state.linkMics.getOrDefault(room.anchor.memberID, new ArrayList<>()).isEmpty());
        assertEquals("未获取到所需系统权限，上麦失败了", ShadowToast.getTextOfLatestToast());
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        AppHost.screenshot(settings);

        // I apply from the board: the app asks first, the microphone shown granted, the camera not
        AppHost.tap(clickable(viewWithText(settings.getWindow().getDecorView(), "取消")));
        Dialog board = linkBoard(viewer);
        pause();
        AppHost.tap(board.findViewById(R.id.live_window_button));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof LivePermissionDialog));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.findViewById(R.id.camera_permission_btn).isEnabled());
        assertFalse(ask.findViewById(R.id.permission_micro_phone_btn).isEnabled());
        AppHost.screenshot(ask);
    }

    @Test
    public void viewerWithdrawsTheirApplication() {
        BackendState.LiveRoom room = liveRoom("13900002241");
        OtherSide anchor = new OtherSide(room.anchor);
        MainActivity main = AppHost.signIn("13900002240");
        LiveViewerActivity viewer = enter(main, room);
        Dialog board = linkBoard(viewer);
        pause();
        AppHost.tap(board.findViewById(R.id.live_window_button));
        String cancel = viewer.getString(R.string.live_micwindow_button_viewer_cancel);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), cancel) != null));

        // I withdraw from the board: the queue lets me go, the room hears it, and I may apply again
        pause();
        AppHost.tap(board.findViewById(R.id.live_window_button));
        assertTrue(AppHost.await(() -> backend.state.linkMics.get(room.anchor.memberID).isEmpty()));
        assertTrue(AppHost.await(() -> anchor.notice(1018).getAsJsonObject().get("evenType").getAsInt() == 403));
        String apply = viewer.getString(R.string.live_micwindow_button_viewer_video_apply);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), apply) != null));
        AppHost.screenshot(board);
    }

    private static View viewContaining(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewContaining(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown view of that id that a finger reaches: the last one drawn (the secret chat's two
     * engine views each lay their pages into one container, the Agora view's over the ZARTC's).
     */
    private static View topmost(Activity activity, int id) {
        List<View> found = AppHost.shown(activity.getWindow().getDecorView(), id);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
