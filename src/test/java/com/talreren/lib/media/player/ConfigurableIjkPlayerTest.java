/*
 * A Robolectric test that plays a local file through ConfigurableIjkPlayer, backed by
 * ShadowMediaPlayer, and records its callbacks as strings in order. Idling the main looper for set
 * spans of time moves the shadow player through preparing, playing and completion, so each check
 * comes at a known point on the clock.
 */
package com.talreren.lib.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.talreren.lib.media.player.config.PlayerConfig;
import com.talreren.lib.media.player.core.ConfigurableIjkPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurableIjkPlayerTest {

    @Test
    public void localFileGoesFromPreparedThroughPlayingToCompleted() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // Four bytes that give the path a real file; what plays is the media info registered for
        // the path below.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // Robolectric's MediaPlayer plays what it is told a file holds: 2 s, prepared after 100 ms
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 100));

        final List<String> states = new ArrayList<>();
        ConfigurableIjkPlayer player = new ConfigurableIjkPlayer()
                .configure(new PlayerConfig.Builder().setUseMediaCodec(false).setPixelFormat(842225234).build());
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> states.add("prepared"));
        player.setOnCompletionListener(mp -> states.add("completed"));
        player.setOnErrorListener((mp, what, extra) -> states.add("error"));
        player.setDataSource(video.getPath());
        player.prepareAsync();
        // 150 ms is past the 100 ms preparation delay, so prepared fires exactly once and no error
        // is reported.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals("[prepared]", states.toString());
        // The duration comes from the 2000 ms registered for this file.
        assertEquals(2000, player.getDuration());

        player.start();
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // One idle second of play moves the position to at least 1000 ms.
        assertTrue(player.getCurrentPosition() >= 1000);
        // 1100 ms more makes 2100 ms in all, past the 2000 ms length, so playback ends and
        // completed is the second state.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        assertEquals("[prepared, completed]", states.toString());
        // Frees the player once the states have been checked.
        player.release();
    }
}
