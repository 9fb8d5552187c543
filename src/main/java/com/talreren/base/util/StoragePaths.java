package com.talreren.base.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders, under its external files folder (its internal one when there is no
 * external storage). Each path ends with a separator, and the folder is created when asked for.
 */
public class StoragePaths {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DOWNLOAD = 4;

    private static String appName = "";

    /**
     * A sub-folder of the root for all the app's folders; "" uses the root itself.
     */
    public static void setAppName(String name) {
        appName = name == null ? "" : name;
    }

    public static String getRootDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return ensure(appName.isEmpty() ? base : new File(base, appName));
    }

    /**
     * The folder for a type: 1 images, 2 videos, 3 audio, 4 downloads, others files.
     */
    public static String getDirectory(Context context, int type) {
        switch (type) {
            case TYPE_IMAGE:
                return getPhotoDir(context);
            case TYPE_VIDEO:
                return getVideoDir(context);
            case TYPE_AUDIO:
                return getAudioDir(context);
            case TYPE_DOWNLOAD:
                return sub(context, "download");
            default:
                return sub(context, "file");
        }
    }

    public static String getPhotoDir(Context context) {
        return sub(context, "image");
    }

    public static String getVideoDir(Context context) {
        return sub(context, "video");
    }

    public static String getAudioDir(Context context) {
        return sub(context, "audio");
    }

    public static String getMusicDir(Context context) {
        return sub(context, "music");
    }

    public static String getGiftDir(Context context) {
        return sub(context, "gift");
    }

    public static String getEffectPasterDir(Context context) {
        return sub(context, "effect");
    }

    /**
     * The extension of a file name or URL without its dot, query left out; "" when none.
     */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        int end = url.indexOf('?');
        String path = end < 0 ? url : url.substring(0, end);
        String suffix = StringUtils.getSuffix(path);
        return suffix.isEmpty() ? "" : suffix.substring(1);
    }

    private static String sub(Context context, String name) {
        return ensure(new File(getRootDir(context), name));
    }

    private static String ensure(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
