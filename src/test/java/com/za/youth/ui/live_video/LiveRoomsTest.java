package com.za.youth.ui.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
    private final List<OtherSide> others = new ArrayList<>();

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
        // what the main screen and the live screens ask for, granted before as a user had done
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        for (OtherSide other : others) {
            other.close();
        }
        // the rooms of a test end with it, so that the next one's list holds its own
        for (BackendState.LiveRoom room : backend.state.liveRooms.values()) {
            if (room.isLive()) {
                room.endTime = System.currentTimeMillis();
                backend.im.closeGroup(room.group());
            }
        }
    }

    @Test
    public void liveListShowsTheRoomsAndOpensOne() {
        BackendState.LiveRoom busy = liveRoom("13900000021", "热闹的房间", 0);
        busy.audience.add(busy.anchor.memberID + 1000);
        BackendState.LiveRoom quiet = liveRoom("13900000022", "安静的房间", 0);
        BackendState.LiveRoom ended = liveRoom("13900000023", "结束的房间", 0);
        ended.endTime = System.currentTimeMillis();
        MainActivity main = AppHost.signIn("13900000020");

        AppHost.tab(main, 1);
        // the most watched room heads the list; the others follow it, the ended one is gone
        assertTrue(AppHost.await(() -> viewWithText(main, busy.anchor.nickname) != null));
        AppHost.screenshot(main);
        DragRecyclerView list = main.findViewById(R.id.live_recycler_view);
        list.getRecyclerView().scrollBy(0, 2000);
        assertTrue(AppHost.await(() -> viewWithText(main, quiet.anchor.nickname) != null));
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
        anchor.identityChecked = true;
        MainActivity main = AppHost.signIn(anchor.account);
        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.video_live_start_view));

        Activity start = AppHost.open(AppHost.expect(LiveStartActivity.class));
        AppHost.type(start, R.id.title_view, "晚上好");
        AppHost.tap(start.findViewById(R.id.btn_start));
        Activity anchorRoom = AppHost.open(AppHost.expect(LiveAnchorActivity.class));

        BackendState.LiveRoom live = backend.state.liveRooms.get(anchor.memberID);
        assertTrue(live.isLive());
        assertEquals("晚上好", live.title);
        // the RTC stand-in joined the channel, and the anchor's app reported its stream up
        assertTrue(AppHost.await(() -> live.pushing));
        AppHost.screenshot(anchorRoom);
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
        assertNotNull(viewWithText(viewer.middleLayout, "主播好"));
        anchor.say(room, "你好呀");
        assertTrue(AppHost.await(() -> viewWithText(viewer.middleLayout, "你好呀") != null));
        AppHost.screenshot(viewer);
    }

    // ---- the other side of a room, and what the tests look for on screen ----

    /**
     * A member of the stand-in whose room is live, with its stream up, as the anchor's app would
     * have it after starting, and whose IM client is in the room's group.
     */
    private BackendState.LiveRoom liveRoom(String account, String title, int liveType) {
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        anchor.identityChecked = true;
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, title, "", liveType);
        room.pushing = true;
        backend.im.join(room.group(), anchor.memberID);
        return room;
    }

    /**
     * From the live tab, the room (the newest, at the head of the list) tapped and its viewer's
     * screen opened.
     */
    private LiveViewerActivity enter(MainActivity main, BackendState.LiveRoom room) {
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main, room.anchor.nickname) != null));
        AppHost.tap(clickable(viewWithText(main, room.anchor.nickname)));
        return (LiveViewerActivity) AppHost.open(AppHost.expect(LiveViewerActivity.class));
    }

    /**
     * Typed into the room's input bar and sent.
     */
    private static void say(BaseLiveActivity room, String text) {
        AppHost.tap(room.findViewById(R.id.bottom_layout_input_view));
        AppHost.type(room, R.id.edit_text_view, text);
        AppHost.tap(room.findViewById(R.id.send_btn));
    }

    private static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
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

    /**
     * The view itself or its nearest ancestor that takes taps.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * The other side's app: its requests to the backend stand-in under its own session, and its
     * IM client (the frames of com.talreren.im's SocketWriter and SocketReader).
     */
    private final class OtherSide {
        final BackendState.Member member;
        final String token;
        final List<JsonObject> notices = new CopyOnWriteArrayList<>();
        final List<JsonObject> chats = new CopyOnWriteArrayList<>();
        final List<JsonObject> answers = new CopyOnWriteArrayList<>();
        private final Socket socket;
        private final DataOutputStream out;
        private final SecretKeySpec key = new SecretKeySpec(
                System.getProperty("stubs.im.key").getBytes(StandardCharsets.UTF_8), "AES");

        OtherSide(BackendState.Member member) {
            this.member = member;
            this.token = backend.state.openSession(member);
            String address = System.getProperty("stubs.im.address");
            try {
                socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.indexOf(':') + 1)));
                out = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Thread reader = new Thread(this::read, "other-side-im");
            reader.setDaemon(true);
            reader.start();
            JsonObject login = new JsonObject();
            login.addProperty("uid", member.memberID);
            login.addProperty("token", token);
            login.addProperty("sign", "sign");
            send(1, login);
            assertTrue(AppHost.await(() -> !answers.isEmpty()));
            others.add(this);
        }

        /**
         * A form post to the backend stand-in; returns the envelope.
         */
        JsonObject post(String path, String form) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + backend.address() + "/" + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Cookie", "token=" + token);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(form.getBytes(StandardCharsets.UTF_8));
                }
                return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * A chat message to the room's group, as the room sends it (content, and the sender's card
         * in extra).
         */
        void say(BackendState.LiveRoom room, String text) {
            JsonObject extra = new JsonObject();
            extra.addProperty("senderID", member.memberID);
            extra.addProperty("nickname", member.nickname);
            extra.addProperty("type", 1);
            JsonObject body = new JsonObject();
            body.addProperty("uid", member.memberID);
            body.addProperty("receiverId", 0);
            body.addProperty("group", room.group());
            body.addProperty("mailType", 1);
            body.addProperty("content", text);
            body.addProperty("extra", extra.toString());
            send(5, body);
        }

        boolean heard(int code) {
            return notices.stream().anyMatch(n -> n.get("code").getAsInt() == code);
        }

        /**
         * The content of the last notice of that code, once one came.
         */
        JsonElement notice(int code) {
            assertTrue("no notice " + code, AppHost.await(() -> heard(code)));
            return JsonParser.parseString(notices.stream().filter(n -> n.get("code").getAsInt() == code)
                    .reduce((a, b) -> b).get().get("content").getAsString());
        }

        private void send(int type, JsonObject body) {
            JsonObject head = new JsonObject();
            head.addProperty("id", UUID.randomUUID().toString());
            head.addProperty("millTimestamp", System.currentTimeMillis());
            head.addProperty("needAck", false);
            JsonObject packet = new JsonObject();
            packet.add("head", head);
            packet.add("body", body);
            try {
                byte[] bytes = packet.toString().getBytes(StandardCharsets.UTF_8);
                if (type == 5) {
                    bytes = cipher(Cipher.ENCRYPT_MODE, bytes);
                }
                synchronized (out) {
                    out.writeShort(2);
                    out.writeShort(type);
                    out.writeInt(bytes.length + 1);
                    out.write(bytes);
                    out.writeByte(0);
                    out.flush();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private byte[] cipher(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    in.readShort();
                    short type = in.readShort();
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    byte[] body = java.util.Arrays.copyOf(frame, Math.max(frame.length - 1, 0));
                    if (type == 5) {
                        body = cipher(Cipher.DECRYPT_MODE, body);
                    }
                    JsonObject packet = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonObject content = packet.has("body") ? packet.getAsJsonObject("body") : new JsonObject();
                    (type == 8 ? notices : type == 5 ? chats : answers).add(content);
                }
            } catch (Exception e) {
                // closed
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
