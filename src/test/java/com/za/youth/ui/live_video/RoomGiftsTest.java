package com.za.youth.ui.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.gift.svga.widget.SvgaGiftEffectAnimator;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mywallet.MyWalletActivity;
import com.za.youth.util2.LocalPathHelper;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * In a live room, each job from the program's start: the gift board and sending a gift, red
 * packets and boxes, guards, meteors and welfare, CP and the queen's heart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomGiftsTest {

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
        backend.state.gifts.clear();
    }

    @Test
    public void giftFromTheBoardTakesCoinsAndPlaysItsEffect() {
        Map<String, Object> rose = gift(2001, "玫瑰", 10, 3);
        backend.state.files.put("gift_2001.zip", zip(".svga/2001.svga", "svga of the rose"));
        backend.state.giftPackages.put(2001, "gift_2001.zip");
        BackendState.LiveRoom room = liveRoom("13900002001");
        BackendState.Member me = backend.state.register("13900002000", AppHost.PASSWORD);
        me.coinBalance = 100;
        MainActivity main = AppHost.signIn(me.account);
        // the gifts' effect packages come at the start, unpacked where the effects read them
        assertTrue(AppHost.await(() -> new File(LocalPathHelper.getSvgaDir(), "2001.svga").exists()));

        LiveViewerActivity viewer = enter(main, room);
        GiftDialog board = giftBoard(viewer);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), (String) rose.get("name")) != null));
        AppHost.screenshot(board);
        // the effect's player, as the room puts it up (the SVGA stand-in ends each playback at once)
        ViewGroup effects = viewer.findViewById(R.id.layout_live_video_gift_effect);
        List<View> played = new ArrayList<>();
        effects.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        AppHost.tap(clickable(viewWithText(board.getWindow().getDecorView(), (String) rose.get("name"))));

        // my coins go to the anchor's room, the room hears of it, and the effect plays
        assertTrue(AppHost.await(() -> room.giftValue.get() == 10));
        assertEquals(90, me.coinBalance);
        assertTrue(AppHost.await(() -> viewContaining(viewer.middleLayout, "玫瑰") != null));
        assertTrue(AppHost.await(() -> !played.isEmpty() && played.get(0) instanceof SvgaGiftEffectAnimator));
        AppHost.screenshot(viewer);
    }

    @Test
    public void tooFewCoinsLeadToTheWallet() {
        Map<String, Object> ring = gift(2002, "钻戒", 500, 1);
        BackendState.LiveRoom room = liveRoom("13900002011");
        BackendState.Member me = backend.state.register("13900002010", AppHost.PASSWORD);
        me.coinBalance = 20;
        LiveViewerActivity viewer = enter(AppHost.signIn(me.account), room);
        GiftDialog board = giftBoard(viewer);
        assertTrue(AppHost.await(() -> viewWithText(board.getWindow().getDecorView(), (String) ring.get("name")) != null));
        AppHost.tap(clickable(viewWithText(board.getWindow().getDecorView(), (String) ring.get("name"))));

        AppHost.open(AppHost.expect(MyWalletActivity.class));
        assertEquals(20, me.coinBalance);
        assertEquals(0, room.giftValue.get());
    }

    // ---- the room, and what the tests look for on screen ----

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
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * A member's room, live with its stream up, the anchor's IM client in its group.
     */
    private BackendState.LiveRoom liveRoom(String account) {
        BackendState.Member anchor = backend.state.register(account, AppHost.PASSWORD);
        anchor.nickname = "主播" + account.substring(account.length() - 2);
        anchor.certifiedName = anchor.nickname;
        anchor.certifiedIdCard = "110101199001011234";
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, "送礼", "", 0);
        room.pushing = true;
        backend.im.join(room.group(), anchor.memberID);
        return room;
    }

    /**
     * From the live tab, the room tapped and its viewer's screen opened; once in, I am in its audience.
     */
    private LiveViewerActivity enter(MainActivity main, BackendState.LiveRoom room) {
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main.getWindow().getDecorView(), room.anchor.nickname) != null));
        AppHost.tap(clickable(viewWithText(main.getWindow().getDecorView(), room.anchor.nickname)));
        LiveViewerActivity viewer = (LiveViewerActivity) AppHost.open(AppHost.expect(LiveViewerActivity.class));
        assertTrue(AppHost.await(() -> room.audience.size() == 1));
        return viewer;
    }

    private static GiftDialog giftBoard(LiveViewerActivity viewer) {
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
}
