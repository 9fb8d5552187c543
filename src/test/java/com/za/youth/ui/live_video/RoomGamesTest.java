package com.za.youth.ui.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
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
import java.util.LinkedHashMap;
import java.util.Map;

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
        backend.state.ktvOpen = false;
        backend.state.ktvOrderPrice = 0;
        backend.state.ktvSongs.clear();
        backend.state.ktvOrders.clear();
        backend.state.ktvSongRequests.clear();
    }

    @Test
    public void ktvQueueIsOrderedAndSungInOrder() {
        backend.state.ktvOpen = true;
        backend.state.ktvOrderPrice = 20;
        song(1, "晴天", "周杰伦");
        song(2, "后来", "刘若英");
        BackendState.Member fan = backend.state.register("13900002101", AppHost.PASSWORD);
        fan.nickname = "歌迷";
        fan.coinBalance = 100;
        BackendState.Member me = anchor("13900002100");
        Activity room = startLive(me);

        // a fan in the room orders a song for its coins, and the room hears of it
        assertNotNull(data(post(fan, "KTV/order.do", "receiverId=" + me.memberID + "&songID=1")));
        assertEquals(80, fan.coinBalance);

        // my KTV opens on the queue: the fan's song
        AppHost.tap(room.findViewById(R.id.layout_ktv));
        DialogFragment ktv = ktv(room);
        View list = ktv.getDialog().getWindow().getDecorView();
        assertTrue(AppHost.await(() -> viewWithText(list, "晴天") != null));
        assertNotNull(viewContaining(list, "歌迷 点播"));
        AppHost.screenshot(ktv.getDialog());

        // I search a song and order it
        AppHost.tap(list.findViewById(R.id.tv_ktv_music_search));
        EditText search = list.findViewById(R.id.et_ktv_music_search);
        search.setText("后来");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = list.findViewById(R.id.layout_music_search_result);
        assertTrue(AppHost.await(() -> viewWithText(results, "后来") != null));
        AppHost.screenshot(ktv.getDialog());
        AppHost.tap(viewWithText(rowOf(viewWithText(results, "后来")), "点歌"));
        DialogFragment tip = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag("ktvAnchorFirstPlantDialog");
        assertNotNull(tip);
        AppHost.tap(tip.getDialog().findViewById(R.id.tv_sure));
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.size() == 2));

        // the queue hears of the order, and reloaded holds both in the order ordered
        AppHost.tap(list.findViewById(R.id.tv_ktv_music_search_cancel));
        assertTrue(AppHost.await(() -> viewWithText(list, "有新的点歌，点击刷新") != null));
        AppHost.tap(clickable(viewWithText(list, "有新的点歌，点击刷新")));
        assertTrue(AppHost.await(() -> viewWithText(list, "后来") != null && viewWithText(list, "晴天") != null));
        assertTrue(locationOf(viewWithText(list, "晴天")) < locationOf(viewWithText(list, "后来")));
        AppHost.screenshot(ktv.getDialog());

        // I sing the first: it is played, and once it ends the next is sung; the queue is done
        AppHost.tap(viewWithText(rowOf(viewWithText(list, "晴天")), "播放"));
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.get(0).status == 2));
        assertTrue(AppHost.await(() -> backend.state.ktvOrders.get(1).status == 2));
        AppHost.screenshot(room);
        Map<String, Object> sung = data(post(fan, "KTV/list.do", "type=2&page=1&pageSize=20&anchorID=" + me.memberID));
        assertEquals(2.0, sung.get("count"));
    }

    // ---- the room, and what the tests look for on screen ----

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

    private static int locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
