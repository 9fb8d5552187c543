/*
 * Static helpers that turn a downloaded image into a view background. They decode with a fixed
 * source density, wrap the bitmap as a nine-patch or plain drawable, parse a dp padding string,
 * and look up or fill a URL-keyed bitmap cache. The cached path runs as a cache lookup and, on a
 * miss, a download whose CacheBackgroundCallback decodes, stores and applies the image.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.za.youth.App;
import com.za.youth.framework.download.FileDownloader;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.za.youth.user.BitmapCache;

public class BannerDrawables {
    // Parses "top;left;bottom;right" (in dp) into a padding rect in pixels.
    public static Rect parseRect(Context context, String rect) {
        Rect r = new Rect();
        if (StringUtils2.isEmpty(rect)) return r;
        try {
            String[] items = rect.trim().split("\\;");
            // The regex escape matches a literal semicolon. Fewer than four items leave the rect
            // all zero, and items past the fourth are ignored.
            if (items.length >= 4) {
                r.top = DimensionUtils.dpToPx(context, Integer.valueOf(items[0]));
                r.left = DimensionUtils.dpToPx(context, Integer.valueOf(items[1]));
                r.bottom = DimensionUtils.dpToPx(context, Integer.valueOf(items[2]));
                r.right = DimensionUtils.dpToPx(context, Integer.valueOf(items[3]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }

    public static void applyCachedOrLoadBackground(String url, View view,
                                                   String rect, LiveMessageAdapter.Resettable resettable) {
        {
            // A hit reuses the bitmap and padding stored at first download, so a different rect
            // string for the same URL has no effect while that entry exists.
            Drawable drawable = getCachedDrawable(url);
            if (drawable != null) {
                view.setBackground(drawable);
            } else {
                FileDownloader.download(App.getAppContext(), url,
                        new CacheBackgroundCallback(resettable, rect, url, view));
            }
        }
    }

    public static BitmapFactory.Options createDecodeOptions(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        int targetDensity = context.getResources().getDisplayMetrics().densityDpi;
        // source images are treated as xxhdpi
        options.inDensity = 480;
        // With inDensity 480 and a 320 dpi screen, inScaled shrinks the bitmap by 320/480, so a
        // 300 px wide source decodes 200 px wide.
        options.inTargetDensity = targetDensity;
        return options;
    }

    public static Drawable createDrawable(Context context, Bitmap bitmap, Rect bounds) {
        if (bitmap == null) return null;
        byte[] chuck = bitmap.getNinePatchChunk();
        // isNinePatchChunk is false for a null chunk, so only images carrying nine-patch data
        // stretch and use the rect as padding; plain bitmaps ignore the rect.
        if (NinePatch.isNinePatchChunk(chuck)) {
            return new NinePatchDrawable(context.getResources(), bitmap,
                    chuck, bounds, null);
        } else {
            return new BitmapDrawable(bitmap);
        }
    }

    public static void loadBackgroundNoCache(String url, View view, String rect, LiveMessageAdapter.Resettable callback) {
        FileDownloader.download(App.getAppContext(), url, new BackgroundCallback(callback, rect, view));
    }

    public static Drawable getCachedDrawable(String key) {
        BitmapCache.BitmapEntry entry = BitmapCache.getInstance().getBitmap(key);
        return entry != null ? createDrawable(App.getAppContext(), entry.bitmap, entry.bounds) : null;
    }
}
