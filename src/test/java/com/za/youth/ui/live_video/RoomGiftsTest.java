package com.za.youth.ui.live_video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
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

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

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

    @Test
    public void probe() {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("giftID", 1);
        gift.put("name", "玫瑰");
        gift.put("price", 10);
        gift.put("iconURL", "");
        gift.put("effect", 1);
        backend.state.gifts.add(gift);
        BackendState.Member anchor = backend.state.register("13900002001", AppHost.PASSWORD);
        anchor.nickname = "主播01";
        anchor.certifiedName = "x";
        BackendState.LiveRoom room = backend.state.openLiveRoom(anchor, "送礼", "", 0);
        room.pushing = true;
        backend.im.join(room.group(), anchor.memberID);
        BackendState.Member me = backend.state.register("13900002000", AppHost.PASSWORD);
        me.coinBalance = 100;
        MainActivity main = AppHost.signIn(me.account);
        AppHost.tab(main, 1);
        assertTrue(AppHost.await(() -> viewWithText(main.getWindow().getDecorView(), anchor.nickname) != null));
        AppHost.tap(clickable(viewWithText(main.getWindow().getDecorView(), anchor.nickname)));
        LiveViewerActivity viewer = (LiveViewerActivity) AppHost.open(AppHost.expect(LiveViewerActivity.class));
        AppHost.await(() -> false);
        AppHost.tap(viewer.findViewById(R.id.gift_view));
        AppHost.await(() -> false);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog " + d);
        AppHost.screenshot(viewer);
        if (d != null) AppHost.screenshot(d);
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

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners() && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
