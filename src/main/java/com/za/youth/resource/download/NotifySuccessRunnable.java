/*
 * Posted to App.mainHandler after unzipping, it reports onLoaded with the callback's type, the
 * request key and the unpacked path. That path is the unzip directory plus the archive name
 * without its suffix, so "/r" and "pkg.zip" give "/r/pkg".
 */
package com.za.youth.resource.download;

import java.io.File;

/**
 * 解压完成，通知加载成功
 */

class NotifySuccessRunnable implements Runnable {

      final UnzipRunnable task;
      final String unzipDir;

      NotifySuccessRunnable(UnzipRunnable task, String unzipDir) {
        this.task = task;
        this.unzipDir = unzipDir;
      }

    @Override
    public void run() {
        //返回解压目录下的文件路径
        task.download.listener.onLoaded(
                task.download.resultType,
                task.download.request.key,
                unzipDir + File.separator + task.download.manager.trimSuffix(task.download.request.fileName));
    }
  }
