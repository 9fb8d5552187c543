package com.za.youth.ui.live_video;

import static com.za.youth.host.AppHost.clickable;
import static com.za.youth.host.AppHost.viewWithText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.host.AppHost.OtherSide;
import com.za.youth.ui.live_video.business.secret_chat.ChatRecordActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.main.MainActivity;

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
@Config(shadows = RoomLinkTest.NoZartcLibrary.class)
public class RoomLinkTest {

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
        OtherSide.closeAll();
    }

    @Test
    public void secretChatMatchesTwoWaitingMembersAndListsTheCall() {
        BackendState.Member her = backend.state.register("13900002101", AppHost.PASSWORD);
        her.nickname = "悄悄";
        her.gender = 1;
        her.birthday = "1998-05-01";
        OtherSide other = new OtherSide(her);
        MainActivity main = AppHost.signIn("13900002100");

        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.secret_chat_enter_view));
        SecretChatActivity chat = (SecretChatActivity) AppHost.open(AppHost.expect(SecretChatActivity.class));
        // I wait to be matched; she comes, and we are matched
        AppHost.tap(topmost(chat, R.id.iv_secret_chat_call));
        assertTrue(AppHost.await(() -> backend.state.secretWaiting.contains(backend.state.accounts.get("13900002100").memberID)));
        AppHost.screenshot(chat);
        other.post("o2oaudio/audioStart.do", "");
        assertTrue(AppHost.await(() -> topmost(chat, R.id.count_down_tv) != null));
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
        AppHost.screenshot(records);
    }

    /**
     * The shown view of that id that a finger reaches: the last one drawn (the secret chat's two
     * engine views each lay their pages into one container, the Agora view's over the ZARTC's).
     */
    private static View topmost(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * A device without the ZARTC engine's native libraries (c++_shared, zartc), which can't be
     * had on the JVM: their load reports false, so the engine's wrapper runs without an engine, as
     * ZARtcEngine.create provides for; the rooms' and the secret chat's Agora path runs on its
     * stand-in.
     */
    @Implements(com.talreren.zartc.rtc_engine.ZARtcEngineImpl.class)
    public static class NoZartcLibrary {
        @Implementation
        protected static boolean initializeNativeLibs() {
            return false;
        }
    }
}
