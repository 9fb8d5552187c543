/*
 * Singleton that keeps the effect sticker list in a local cache and turns a chosen sticker into an
 * unpacked bundle path. refresh fetches the list, and a chain of callbacks saves it. getStickers
 * reads the cache, filters and sorts it, and marks downloaded items. applySticker reuses a zip
 * already on disk or downloads one, then a background unzip produces the path. Each applySticker
 * call replaces the shared listener, so results of an earlier request go to the newest listener.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.framework.api.ApiResponse;
import com.za.youth.framework.api.ResponseCallback;
import com.za.youth.framework.cache.UserDataCache;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.ui.moments.photo_and_video.api.FilterStickerBeautyService;
import com.za.youth.ui.moments.photo_and_video.callback.ResultCallback;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;
import com.talreren.base.digest.Md5Utils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils;
import com.talreren.network.NetworkManager;
import com.talreren.network.progress.ApiRequest;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StickerManager {
    private static volatile StickerManager instance;
    private MemberList<Sticker> stickers = new MemberList<>();
    /**
     * Notified with null by StickerLoadCallback once a fetched list has been saved.
     */
    ResponseCallback callback;
    /**
     * Receives start, success and finish for the latest applySticker call.
     */
    ResultCallback listener;
    UserDataCache database = new UserDataCache();

    private StickerManager() {
    }

    /**
     * 特效贴纸新增（无装饰）贴纸
     */
    final void addNoneSticker() {
        Sticker stickerNone = new Sticker();
        stickerNone.type = 0;
        // ID -1 and type 0 mark the none entry; the filter in getStickers removes only type 1
        // items, so this entry stays.
        stickerNone.stickerID = -1;
        stickerNone.stickerName = "无装饰";
        stickerNone.isSelected = true;
        saveSticker(stickerNone);
    }


    private void fetchStickers() {
        FilterStickerBeautyService stickerService =
            NetworkManager.createService(FilterStickerBeautyService.class);
        Observable<ApiResponse<ApiResponse.ListData<Sticker>>> observable =
            stickerService.getEffectStickerList();
        NetworkManager.newLifecycleRequestBuilder(null)
            .createCall(observable)
            .subscribe(new StickerListCallback(this));
    }


    /**
     * 获取贴纸列表
     */
    public ArrayList<Sticker> getStickers() {
        if (stickers == null) {
            stickers = new MemberList<>();
        }
        // The same list object is reused, so callers holding an earlier result see it cleared and
        // refilled.
        stickers.clear();
        stickers.addAll(database.queryByType(Sticker.class));
        // An empty cache gets the none entry saved and read back, so a first run still shows it.
        if (stickers.isEmpty()) {
            addNoneSticker();
            stickers.addAll(database.queryByType(Sticker.class));
        }
        Iterator<Sticker> iter = stickers.iterator();
        while (iter.hasNext()) {
            Sticker current = iter.next();
            // Drops server stickers with tab position 0 or no zip URL; a type 1 item at position 3
            // with a URL stays, and one at position 0 goes.
            if (current.type == 1 && (current.stickerTabPosition == 0 || TextUtils.isEmpty(current.stickerZipURL))) {
                iter.remove();
            }
        }
        // Ascending by tab position; Collections.sort is stable, so equal positions keep their
        // cache order.
        Collections.sort(stickers, new StickerTabComparator(this));
        if (stickers.size() > 0) {
            for (int i = 0; i < stickers.size(); i++) {
                if (isDownloaded(stickers.get(i))) {
                    stickers.get(i).hasDownload = true;
                }
            }
        }
        return stickers;
    }

    public void refresh() {
        fetchStickers();
    }

    public void release() {
        // Clears only the static reference; the next getInstance builds a new manager with no
        // listener or callback.
        instance = null;
    }


    private void saveSticker(Sticker sticker) {
        database.save(sticker);
    }

    final void download(Sticker sticker) {
        RequestFactories.newFactory()
            .build(new StickerUnzipTask(this, sticker))
            .subscribe(new StickerDownloadSuccessCallback(this));
    }

    public static StickerManager getInstance() {
        if (instance == null) {
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new StickerManager();
                }
            }
        }
        return instance;
    }

    void saveStickers(List<Sticker> stickers) {
        database.saveAll(stickers);
    }

    /**
     * 开始下载特效/贴纸资源
     */
    public void applySticker(Sticker params, ResultCallback callback) {
        // Type 0 is the "none" entry. It reports null success (clear effects) to the given
        // callback and stops.
        if (params.type == 0) {
            //无装饰,清空所有特效和贴纸资源
            this.listener = callback;
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        this.listener = callback;
        // A zip already in the sticker directory skips the download and goes straight to
        // unpacking, without calling onStart.
        if (!TextUtils.isEmpty(getLocalZipPath(params))) {
            params.localPath = getLocalZipPath(params);
            download(params);
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        ApiRequest task = new ApiRequest();
        task.url = params.stickerZipURL;
        task.key = Md5Utils.md5(task.url);
        task.fileSavePath = StoragePaths.getEffectPasterDir(App.getAppContext());
        // Same directory and getFileName call as getLocalZipPath, so a finished download is found
        // on the next apply.
        task.fileName = StringUtils.getFileName(params.stickerZipURL);
        NetworkManager.enqueue(task, new StickerDownloadListener(this, params, task));
    }

    private String getLocalZipPath(Sticker sticker) {
        File file = new File(StoragePaths.getEffectPasterDir(App.getAppContext()), StringUtils.getFileName(sticker.stickerZipURL));
        return file.exists() ? file.getPath() : "";
    }

    public boolean isDownloaded(Sticker sticker) {
        File file = new File(StoragePaths.getEffectPasterDir(App.getAppContext()), StringUtils.getFileName(sticker.stickerZipURL));
        // A sticker with music counts as downloaded when its audio file, named by the MD5 of the
        // music URL, exists; the zip is then not checked.
        if (sticker.music != null && !TextUtils.isEmpty(sticker.music.musicURL)) {
            return new File(StoragePaths.getAudioDir(App.getAppContext()),
                    Md5Utils.md5(sticker.music.musicURL)).exists();
        }
        return file.exists();
    }
}
