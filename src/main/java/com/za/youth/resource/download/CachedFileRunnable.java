/*
 * Background task that unzips an archive already on disk into the loader's save directory,
 * creating the directory first. It then reports onLoaded with the resource id and the directory
 * path that loadResource computed.
 */
package com.za.youth.resource.download;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.talreren.base.util.StringUtils;

import java.io.File;

/**
 * 本地压缩包存在，执行解压操作
 */
class CachedFileRunnable implements Runnable {

  final File file;

  final BaseResourceLoader manager;

  final ResourceLoadListener listener;

  final int type;

  final String fileName;

  final String filePath;

  CachedFileRunnable(BaseResourceLoader manager, File file,ResourceLoadListener listener, int type,String fileName,String filePath) {
    this.manager = manager;
    this.file = file;
    this.listener = listener;
    this.type = type;
    this.fileName = fileName;
    this.filePath = filePath;
  }

  @Override
  public void run() {
    String dir = manager.getSaveDir();
    //创建目录
    manager.ensureDirectory(dir);

    //解压文档
    StringUtils.unzip(file.getAbsolutePath(), dir);
    // The listener runs on the BackgroundExecutor thread, since nothing here posts to the main
    // handler.
    if (listener != null) {
      listener.onLoaded(type, fileName, filePath);
    }
  }
}
