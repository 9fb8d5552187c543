/*
 * Builds fixed absolute paths under external storage for the short-video files: recordings,
 * extracted audio and video, mixed music and final output. All paths come from baseDir, which
 * createBaseDir computes once when the class initializes, so the values are set for the life of
 * the process. The video and music files sit in two subfolders, video and music.
 */
package com.za.shortvideo.storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Desc : 短视频文件路径管理类
 */
public class ShortVideoPaths {

    /**
     * Read only once, while the static fields initialize. It must stay declared above baseDir
     * because static initializers run in textual order. Changing it later leaves every built path
     * unchanged.
     */
    public static String appDirName = "com.talreren.android";

    public static final String baseDir = createBaseDir() + "/shortvideo";

    public static final String videoDir = baseDir + "/video";

    public static final String musicDir = baseDir + "/music";

    public static final String processingVideoPath = videoDir + "/processing_recorded.mp4";

    public static final String moovVideoPath = videoDir + "/move_moov.mp4";

    public static final String extractedVideoPath = videoDir + "/extract_video.mp4";

    public static final String extractedAudioPath = videoDir + "/extract_audio.aac";

    public static final String mixAudioPath = musicDir + "/mix_audio_file.aac";

    public static final String clipBgMusicPath = musicDir + "/clip_bg_music_file.aac";

    public static final String markedVideoPath = videoDir + "/marked.mp4";

    public static final String finalCombinPath = videoDir + "/final_combin_path.mp4";


    /**
     * Joins the external storage root, appDirName and a trailing separator, then tries to create
     * an empty .nomedia marker there so the media scanner skips the folder. On IOException the
     * stack trace is printed and the path is still returned.
     */
    public static String createBaseDir() {
        String baseDir = Environment.getExternalStorageDirectory()
                + File.separator + appDirName + File.separator;
        try {
            new File(baseDir, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baseDir;
    }
}
