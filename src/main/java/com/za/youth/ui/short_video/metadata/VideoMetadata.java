/*
 * Reads a video's width, height and rotation with one shared MediaMetadataRetriever and keeps the
 * results in static fields. Each getter calls readMetadata first and then returns one field, so
 * every call re-reads the source, and all callers share the same fields.
 */
package com.za.youth.ui.short_video.metadata;

import android.media.MediaMetadataRetriever;

import com.talreren.base.util.StringUtils2;

public class VideoMetadata {
    private static MediaMetadataRetriever retriever = null;
    private static int width = 0;
    private static int height = 0;
    private static int rotation = 0;

    public static int getVideoHeight(String path) {
        readMetadata(path);
        return VideoMetadata.height;
    }

    /**
     * An empty path returns at once and leaves the last values in place; a key the retriever does
     * not report also keeps its previous value.
     */
    public static void readMetadata(String path) {
        if (StringUtils2.isEmpty(path)) {
            return;
        }

        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }

        try {
            retriever.setDataSource(path);
            String _height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String _width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String _rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (_width != null && !_width.isEmpty()) {
                VideoMetadata.width = Integer.valueOf(_width);
            }
            if (_height != null && !_height.isEmpty()) {
                VideoMetadata.height = Integer.valueOf(_height);
            }
            if (_rotation != null && !_rotation.isEmpty()) {
                VideoMetadata.rotation = Integer.parseInt(_rotation);
            }
            // A rotation of 90 or 270 degrees swaps width and height, so 1920x1080 at rotation 90
            // (or -90, which maps to 270) reports 1080x1920.
            if ((rotation + 360) % 360 == 90 || (rotation + 360) % 360 == 270) {
                // Swaps without a temporary: w=1920, h=1080 gives w=3000, then h=1920, then
                // w=1080.
                width += height;
                height = width - height;
                width = width - height;
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoMetadata.width = 0;
            VideoMetadata.height = 0;
            VideoMetadata.rotation = 0;
        }
    }

    public static int getRotation(String path) {
        readMetadata(path);
        return VideoMetadata.rotation;
    }

    public static int getVideoWidth(String path) {
        readMetadata(path);
        return VideoMetadata.width;
    }

    public static boolean isLocalPath(String path) {
        return !StringUtils2.isEmpty(path) && path.startsWith("/");
    }

}
