/*
 * Background step after a download: it creates the loader's save directory, unzips the archive
 * into it, and posts NotifySuccessRunnable with that directory to App.mainHandler when a listener
 * exists.
 */
package com.za.youth.resource.download;

import com.za.youth.App;
import com.talreren.base.util.StringUtils;

/**
 * 下载成功，解压文件任务
 */

class UnzipRunnable implements Runnable {

    final ResourceDownloadCallback download;

    final String zipPath;

    UnzipRunnable(ResourceDownloadCallback download, String zipPath) {
        this.download = download;
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        String dir = download.manager.getSaveDir();
        //创建目录
        download.manager.ensureDirectory(dir);
        //解压文件
        StringUtils.unzip(zipPath, dir);

        if (download.listener != null) {
          App.mainHandler.post(new NotifySuccessRunnable(UnzipRunnable.this, dir));
        }
    }
}
