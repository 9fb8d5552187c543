package com.za.shortvideo.storage;

/**
 * Where snapshots are saved.
 */
public final class ImageConfig {
    public static String imageDir = ShortVideoPaths.baseDir + "/image";

    private ImageConfig() {
    }
}
