/*
 * Downloads song audio and lyric files into the app's music directory. Each file is named by the
 * MD5 of its URL, so the URL alone finds a cached copy; audio gets a .mp3 suffix and lyrics get
 * none. downloadMusic keeps a single audio request in downloadTask and reports finished or cached
 * audio to KtvSongManager, and it fetches lyrics only when the audio must be downloaded. fetchLrc
 * hands a cached lyric file to its listener, or enqueues a download answered by
 * FileDownloadCallback.
 */
package com.za.youth.ui.live_video.ktv;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.talreren.base.digest.Md5Utils;
import com.talreren.base.util.StoragePaths;
import com.talreren.network.NetworkManager;
import com.talreren.network.progress.ApiRequest;

import java.io.File;

public class MusicDownloadManager {

    /**
     * Returns the path of a lyric file named by the URL's MD5, or an empty string when none
     * exists; getMusicPath does the same check with the .mp3 suffix.
     */
    private String getCached(String url) {
        File tempFile = new File(StoragePaths.getMusicDir(App.getAppContext()), Md5Utils.md5(url));
        if (tempFile.exists()) {
            return tempFile.getPath();
        } else {
            return "";
        }
    }

    /**
     * The audio request in flight, or null; MusicDownloadCallback reads this field and clears it.
     */
    ApiRequest downloadTask;

    public void cancelDownload() {
        if (downloadTask != null) {
            NetworkManager.cancel(downloadTask);
            downloadTask = null;
        }
    }


    public interface FileDownloadListener {
        void onStart();

        void onSuccess(String fileUrl);

        void onFailed();
    }

    private static class SingletonHolder {
        static MusicDownloadManager instance = new MusicDownloadManager();
    }

    public static MusicDownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    private MusicDownloadManager() {
    }

    private final String extension = ".mp3";

    /**
     * 下载歌词和音乐
     */
    public void downloadMusic(SongInfo info, boolean needDownloadNext) {
        // A new request cancels the one in flight, so only the latest song keeps downloading.
        if (downloadTask != null) {
            cancelDownload();
        }
        if (!TextUtils.isEmpty(getMusicPath(info.voiceURL))) {
            com.talreren.log.Logger.error("---------checkMusicIsExist--下载音乐downLoadSuccess=" + info.songId);
            //音乐文件已存在不需要再下载
            KtvSongManager.getInstance().onDownloadFinished(info.songId);
            return;
        } else {
            downloadTask = new ApiRequest();
            downloadTask.url = info.voiceURL;
            downloadTask.key = Md5Utils.md5(downloadTask.url);
            downloadTask.fileSavePath = StoragePaths.getMusicDir(App.getAppContext());
            downloadTask.fileName = downloadTask.key + extension;
            downloadTask.connectionTimeOut = 1000 * 10;
            final long songId = info.songId;
            com.talreren.log.Logger.error("-----------下载音乐songId=" + songId + "-----title=" + info.title);
            NetworkManager.enqueue(downloadTask, new MusicDownloadCallback(this, songId, needDownloadNext));

        }
        // With no listener, the lyric is downloaded even when a copy exists, because the cache
        // shortcut in fetchLrc needs a listener.
        fetchLrc(info.lrcURL, null);
    }

    /**
     * Deletes the files first, and a directory only once it is empty. Exceptions are printed and
     * swallowed.
     */
    private void deleteRecursively(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File dir = new File(path);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i].getAbsolutePath());
                    }
                }
                if (!dir.isDirectory()) {
                    dir.delete();
                } else {
                    if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchLrc(String fileUrl, FileDownloadListener listener) {
        if (!TextUtils.isEmpty(getCached(fileUrl)) && listener != null) {
            listener.onSuccess(getCached(fileUrl));
            return;
        }
        if (listener != null) {
            // onStart fires only for a real download, never for a cache hit.
            listener.onStart();
        }
        ApiRequest request = new ApiRequest();
        request.url = fileUrl;
        request.key = Md5Utils.md5(request.url);
        request.fileSavePath = StoragePaths.getMusicDir(App.getAppContext());
        //文件md5命名
        request.fileName = request.key;
        NetworkManager.enqueue(request, new FileDownloadCallback(this, request, listener));
    }

    public String getMusicPath(String voiceURL) {
        File downLoadFile = new File(StoragePaths.getMusicDir(App.getAppContext()), Md5Utils.md5(voiceURL) + extension);
        if (downLoadFile.exists()) {
            //音乐文件在默认路径下
            return downLoadFile.getPath();
        } else {
            //没找到音乐文件
            return "";
        }
    }

    /**
     * Removes everything under the music directory, audio and lyrics alike.
     */
    public void clearCache() {
        deleteRecursively(StoragePaths.getMusicDir(App.getAppContext()));
    }
}
