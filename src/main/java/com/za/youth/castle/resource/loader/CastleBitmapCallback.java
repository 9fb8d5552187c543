/*
 * Finishes a castle load after the package download. It works out the background image name,
 * checks for that file in the download directory and builds a ResourceDetail holding the sampled
 * background, configured colour strings, button icons and title-bar alpha. Each of these values is
 * read from the package's config.json through the CastleLoader kept in CastleLoadCallback. The
 * result goes to the listener with true as the second argument.
 */
package com.za.youth.castle.resource.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.castle.resource.model.ResourceDetail;
import com.za.youth.util2.BitmapSampler;
import com.talreren.base.util.DimensionUtils;

import java.io.File;
import java.util.HashMap;

class CastleBitmapCallback implements ResourceLoadListener {
    final CastleLoadCallback loadCallback;

    CastleBitmapCallback(CastleLoadCallback castleLoadCallback) {
        this.loadCallback = castleLoadCallback;
    }

    @Override
    public void onError(String errorInfo) {
        CastleLoader.CastleLoadListener listener = this.loadCallback.listener;
        if (listener != null) {
            listener.onError(errorInfo);
        }
    }

    @Override
    public void onLoaded(int resourceType, String resourceName, String filePath) {
        // A non-empty fallbackName is used as is. Otherwise, when nameKey is set, the name is read
        // from config under that key and, when a suffix is given, turned for example from "bg.png"
        // into "bg_night.png".
        String theRealBgName = this.loadCallback.fallbackName;
        if (!TextUtils.isEmpty(this.loadCallback.nameKey) && TextUtils.isEmpty(theRealBgName)) {
            theRealBgName = this.loadCallback.loader.findConfigString(resourceName, this.loadCallback.nameKey);
            if (!TextUtils.isEmpty(theRealBgName) && !TextUtils.isEmpty(this.loadCallback.suffix)) {
                theRealBgName = this.loadCallback.loader.insertSuffix(theRealBgName, this.loadCallback.suffix);
            }
        }
        // resourceName is also used as the package name for every config lookup below, while
        // filePath is the directory given by the download.
        String theDownloadedFilePath = filePath + File.separator + theRealBgName;
        // No callback fires when no listener is set; a missing file is reported through onError.
        if (new File(theDownloadedFilePath).exists() && this.loadCallback.listener != null) {
            // Decoded with sampling toward half the display width, for example 540 px on a screen
            // 1080 px wide.
            Bitmap theBgBitmap = BitmapSampler.decodeSampledBitmap(theDownloadedFilePath, DimensionUtils.getDisplayWidth(App.getAppContext()) / 2);
            ResourceDetail tableCloth = new ResourceDetail();
            tableCloth.resourceId = resourceName;
            tableCloth.resourceName = theRealBgName;
            tableCloth.bitmap = theBgBitmap;
            // color lines up with colorKeys by index; a key missing from config gives "" in that
            // slot, because getConfigString defaults to empty.
            if (!(this.loadCallback.colorKeys == null || this.loadCallback.colorKeys.length <= 0)) {
                tableCloth.color = new String[this.loadCallback.colorKeys.length];
                for (int colorIndex = 0; colorIndex < this.loadCallback.colorKeys.length; colorIndex++) {
                    String theColor = this.loadCallback.loader.getConfigString(resourceName, this.loadCallback.colorKeys[colorIndex]);
                    tableCloth.color[colorIndex] = theColor;
                }
            }
            // Icons are read from the skin directory, not from filePath, and are keyed by their
            // config key. Keys with no name, no file or an undecodable file are left out of the
            // map.
            if (this.loadCallback.iconKeys != null && this.loadCallback.iconKeys.length > 0) {
                tableCloth.btnIcons = new HashMap<>();
                for (String key : this.loadCallback.iconKeys) {
                    String btnIconName = this.loadCallback.loader.findConfigString(resourceName, key);
                    if (!TextUtils.isEmpty(btnIconName)) {
                        String iconDownloadPath = this.loadCallback.loader.buildFilePath(resourceName, btnIconName);
                        if (new File(iconDownloadPath).exists()) {
                            Bitmap theBitmap = BitmapFactory.decodeFile(iconDownloadPath);
                            if (theBitmap != null) {
                                tableCloth.btnIcons.put(key, theBitmap);
                            }
                        }
                    }
                }
            }
            // 1.0 when config is missing or lacks the key. Each config helper re-reads and parses
            // config.json.
            tableCloth.titleBarAlpha = this.loadCallback.loader.getConfigDouble(resourceName, "castle_title_bar_alpha", 1.0d).doubleValue();
            this.loadCallback.listener.onDetailLoaded(tableCloth, true);
        } else {
            onError("castle file not found: " + theDownloadedFilePath);
        }
    }
}
