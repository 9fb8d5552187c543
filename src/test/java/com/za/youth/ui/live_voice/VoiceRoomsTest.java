package com.za.youth.ui.live_voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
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
        // what the main screen and the rooms ask for, granted before as a user had done
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // the rooms of a test end with it, so that the next one's list holds its own
        for (BackendState.LiveRoom room : backend.state.liveRooms.values()) {
            if (room.isLive()) {
                room.endTime = System.currentTimeMillis();
                backend.im.closeGroup(room.group());
            }
        }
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
        ((EditText) voice.findViewById(R.id.title_view)).setText("一起聊天");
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
        assertEquals(live.channel(), io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel);
        assertTrue(viewWithText(room.findViewById(R.id.live_container), anchor.nickname) != null);
        BackendState.Member other = backend.state.register("13900002202", AppHost.PASSWORD);
        assertEquals(anchor.memberID, post(other, "live/recommendList.do", "page=1&pageSize=20&liveType=1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("anchorID").getAsLong());
        AppHost.screenshot(room);
    }

    @Test
    public void joinAVoiceRoomChatAndLeave() {
        BackendState.LiveRoom room = voiceRoom("13900002211", "语音聊天室");
        BackendState.Member me = backend.state.register("13900002210", AppHost.PASSWORD);
        MainActivity main = AppHost.signIn(me.account);

        VoiceLiveViewerActivity viewer = enter(main, room);
        // I am in the audience; the anchor's seat shows the anchor, the RTC stand-in joined the
        // room's channel
        assertTrue(room.audience.contains(me.memberID));
        assertTrue(AppHost.await(() -> viewWithText(viewer.findViewById(R.id.live_container), room.anchor.nickname) != null));
        assertTrue(AppHost.await(() -> room.channel().equals(
                io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel)));
        // the room's chat: what I say goes to the room's group and shows in the room
        AppHost.tap(viewer.findViewById(R.id.bottom_layout_input_view));
        AppHost.type(viewer, R.id.edit_text_view, "大家好");
        AppHost.tap(viewer.findViewById(R.id.send_btn));
        assertTrue(AppHost.await(() -> backend.im.messages().stream().anyMatch(m -> m.has("group")
                && room.group().equals(m.get("group").getAsString()) && "大家好".equals(m.get("content").getAsString()))));
        assertTrue(viewWithText(viewer.findViewById(R.id.live_middle_layout), "大家好") != null);
        AppHost.screenshot(viewer);

        AppHost.back(viewer);
        assertTrue(AppHost.await(() -> !room.audience.contains(me.memberID)));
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
