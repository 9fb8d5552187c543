/*
 * Download callback that decodes the fetched file into a background for one view without caching
 * it. It falls back to the supplied resettable whenever the path is empty, decoding yields nothing
 * or any step throws. Decoding and padding parsing come from the shared helpers in
 * BannerDrawables.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.za.youth.App;
import com.za.youth.framework.download.DownloadCallback;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;
import com.talreren.base.util.StringUtils2;

final class BackgroundCallback implements DownloadCallback {
        final LiveMessageAdapter.Resettable callback;
        final String rectSpec;
        final View targetView;

        BackgroundCallback(LiveMessageAdapter.Resettable callback, String rectSpec, View targetView) {
            this.callback = callback;
            this.rectSpec = rectSpec;
            this.targetView = targetView;
        }

        public void onProgress(int progress) {
        }

        public void onResult(String path) {
            if (StringUtils2.isEmpty(path)) {
                // An empty path means the download produced no file, so the view gets its default
                // background instead.
                callback.reset();
                return;
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path, BannerDrawables.createDecodeOptions(App.getAppContext()));
                // decodeFile returns null for a missing or undecodable file rather than throwing.
                if (bitmap == null) {
                    callback.reset();
                    return;
                }
                Rect rect = BannerDrawables.parseRect(App.getAppContext(), rectSpec);
                Drawable drawable = BannerDrawables.createDrawable(App.getAppContext(), bitmap, rect);
                targetView.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
                callback.reset();
            }
        }
    }
