/*
 * Download callback for the cached path. It decodes the fetched file, stores the bitmap with its
 * parsed padding under the given key, then applies it to the view. It resets to the default
 * background when the path is empty, decoding yields null or anything throws.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.za.youth.App;
import com.za.youth.framework.download.DownloadCallback;
import com.za.youth.user.BitmapCache;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;
import com.talreren.base.util.StringUtils2;

final class CacheBackgroundCallback implements DownloadCallback {
        final LiveMessageAdapter.Resettable callback;
        final String rectSpec;
        final String cacheKey;
        final View targetView;

        CacheBackgroundCallback(LiveMessageAdapter.Resettable callback, String rectSpec, String cacheKey, View targetView) {
            this.callback = callback;
            this.rectSpec = rectSpec;
            this.cacheKey = cacheKey;
            this.targetView = targetView;
        }

        public void onProgress(int progress) {

        }

        public void onResult(String path) {
            // An empty path skips both caching and applying.
            if (StringUtils2.isEmpty(path)) {
                callback.reset();
                return;
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path, BannerDrawables.createDecodeOptions(App.getAppContext()));
                if (bitmap == null) {
                    callback.reset();
                    return;
                }
                Rect rect = BannerDrawables.parseRect(App.getAppContext(), rectSpec);
                // Storing before applying means later banners for the same key take the cached
                // branch in applyCachedOrLoadBackground. The padding saved here is reused for
                // every later hit.
                BitmapCache.getInstance().putBitmap(cacheKey, new BitmapCache.BitmapEntry(bitmap, rect));


                Drawable drawable = BannerDrawables.createDrawable(App.getAppContext(), bitmap, rect);
                targetView.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
                callback.reset();
            }
        }
    }
