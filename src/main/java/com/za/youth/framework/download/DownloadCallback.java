package com.za.youth.framework.download;

/**
 * Progress (0 to 100) and result of a FileDownloader download; an empty path means it failed.
 */
public interface DownloadCallback {
    void onProgress(int progress);

    void onResult(String path);
}
