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
        AppHost.screenshot(room);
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
