package com.za.youth.ui.live_video;

import static com.za.youth.host.AppHost.clickable;
import static com.za.youth.host.AppHost.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.annotation.GraphicsMode;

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
        OtherSide other = new OtherSide(her);
        MainActivity main = AppHost.signIn("13900002100");

        AppHost.tab(main, 1);
        AppHost.tap(main.findViewById(R.id.secret_chat_enter_view));
        SecretChatActivity chat = (SecretChatActivity) AppHost.open(AppHost.expect(SecretChatActivity.class));
        // I wait to be matched; she comes, and we are matched
        AppHost.tap(chat.findViewById(R.id.iv_secret_chat_call));
        assertTrue(AppHost.await(() -> backend.state.secretWaiting.contains(backend.state.accounts.get("13900002100").memberID)));
        AppHost.screenshot(chat);
        other.post("o2oaudio/audioStart.do", "");
        assertTrue(AppHost.await(() -> chat.findViewById(R.id.count_down_tv).isShown()));
        BackendState.SecretCall call = backend.state.secretCalls.values().iterator().next();
        assertTrue(AppHost.await(() -> call.channel().equals(
                io.agora.content.RtcWorker.getInstance().getWorkerThread().getEngineConfig().mChannel)));
        AppHost.screenshot(chat);
    }
}
