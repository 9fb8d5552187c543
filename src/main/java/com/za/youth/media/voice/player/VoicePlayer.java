package com.za.youth.media.voice.player;

import android.media.MediaPlayer;

/**
 * The one voice clip that plays at a time (chat voice messages, a moment's voice): play replaces
 * what played before. The owner and start time tell a view whether the clip is its own and how
 * long it has played.
 */
public class VoicePlayer {

    private static MediaPlayer player;
    private static String currentPath;
    private static int owner;
    private static long startTime;

    public static synchronized void play(String path, MediaPlayer.OnPreparedListener onPrepared,
                                         MediaPlayer.OnCompletionListener onCompletion) {
        release();
        currentPath = path;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new PreparedStart(onPrepared));
            player.setOnCompletionListener(onCompletion);
            player.prepareAsync();
        } catch (Exception e) {
            MediaPlayer failed = player;
            release();
            if (onCompletion != null) {
                onCompletion.onCompletion(failed);
            }
        }
    }

    /**
     * Whether a clip is loaded (playing or paused).
     */
    public static synchronized boolean isActive() {
        return player != null;
    }

    public static synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
        }
        release();
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentPath = null;
    }

    /**
     * A video that starts playing silences the voice clip.
     */
    public static void onVideoStart() {
        stop();
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    public static int getOwner() {
        return owner;
    }

    public static void setOwner(int owner) {
        VoicePlayer.owner = owner;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        VoicePlayer.startTime = startTime;
    }

    /**
     * Starts the clip once prepared, then tells the caller.
     */
    private static class PreparedStart implements MediaPlayer.OnPreparedListener {
        private final MediaPlayer.OnPreparedListener listener;

        PreparedStart(MediaPlayer.OnPreparedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            if (listener != null) {
                listener.onPrepared(mp);
            }
        }
    }
}
