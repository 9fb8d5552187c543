/*
 * Static helpers for the moment media grid: cell sizes computed once from the display and
 * resources, MIME-type checks for video URIs, and tests for the sentinel paths that mark add,
 * header and footer cells.
 */
package com.za.youth.ui.moments.publish.util;

import android.net.Uri;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

public class MediaUtils {

    /**
     * Three cells share the width left after 62dp. On a 1080px screen at density 3, 62dp is 186px,
     * so each cell is (1080 - 186) / 3 = 298px. These fields read the app context when the class
     * loads, so the context must exist before first use.
     */
    public static int itemWidth = (DimensionUtils.getDisplayWidth(App.getAppContext())
            - DimensionUtils.dpToPx(App.getAppContext(), 62.0f)) / 3;

    public static int itemSpacing = DimensionUtils.dpToPx(App.getAppContext(), 3.0f);

    public static int listPadding = App.getAppContext().getResources().getDimensionPixelSize(
            R.dimen.moments_media_rv_padding);

    public static int removeAreaHeight = App.getAppContext().getResources().getDimensionPixelSize(
            R.dimen.moments_media_remove_area_height);

    /**
     * 列表是否包含视频
     */
    public static boolean containsVideo(List<Uri> uris) {
        // The search stops at the first video, and a null or empty list yields false.
        boolean contain = false;
        if (uris != null && !uris.isEmpty()) {
            for (Uri uri : uris) {
                if (isVideoUri(uri)) {
                    contain = true;
                    break;
                }
            }
        }
        return contain;
    }

    /**
     * 是否视频item uri
     */
    public static boolean isVideoUri(Uri uri) {
        // The MIME type is resolved through the ContentResolver and matched for mp4, mov or m4v
        // anywhere in it; a null type or any exception yields false.
        try {
            String type = App.getAppContext().getContentResolver().getType(uri);
            if (type != null) {
                return type.toLowerCase().contains("mp4")
                        || type.toLowerCase().contains("mov")
                        || type.toLowerCase().contains("m4v");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAddItem(String path) {
        // Comparing against the literal means a null path is simply not a sentinel.
        return "add_item".equals(path);
    }

    public static boolean isHeaderItem(String path) {
        return "header_item".equals(path);
    }

    public static boolean isFooterItem(String path) {
        return "footer_item".equals(path);
    }
}
