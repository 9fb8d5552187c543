/*
 * Background job that unpacks a downloaded sticker zip into a same-named folder in the sticker
 * directory, then stores on the sticker and returns the path of the bundle inside.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.App;
import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils;

import java.io.File;

class StickerUnzipTask extends ResultLoader<String> {
    final StickerManager manager;
    final Sticker sticker;

    StickerUnzipTask(StickerManager manager, Sticker sticker) {
        this.manager = manager;
        this.sticker = sticker;
    }

    @Override
    public String load() {
        StringUtils.unzip(sticker.localPath, StoragePaths.getEffectPasterDir(App.getAppContext()) + File.separator + StringUtils.getFileName(sticker.localPath).replace(".zip", ""));
        // ".../dir/heart.zip" with name "Heart" becomes ".../dir/heart/Heart.bundle"; every ".zip"
        // in the path is removed, not only the suffix.
        sticker.localPath = sticker.localPath.replace(".zip", "");
        sticker.localPath = sticker.localPath + File.separator + sticker.stickerName + ".bundle";
        return sticker.localPath;
    }
}
