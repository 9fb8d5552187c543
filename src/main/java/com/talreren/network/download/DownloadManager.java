/*
 * Process-wide singleton holding active requests in a list and their DownloadTask objects in a map
 * keyed by ApiRequest.key. start registers and launches a task once per request. stop unregisters
 * it, optionally cancelling it first.
 */
package com.talreren.network.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.progress.ApiRequest;
import com.trello.rxlifecycle2.LifecycleProvider;

public class DownloadManager {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile DownloadManager instance;
  private HashMap<String, DownloadTask> tasks;
  private List<ApiRequest> infos;

  private DownloadManager() {
    infos = new ArrayList<>();
    tasks = new HashMap<>();
  }

  public static DownloadManager getInstance() {
    if (instance == null) {
      synchronized (DownloadManager.class) {
        if (instance == null) {
          instance = new DownloadManager();
        }
      }
    }
    return instance;
  }

  public void start(ApiRequest info, DownloadCallback callback) {
    start(info, callback, null);
  }

  /**
   * 开始下载
   *
   * @param info     下载请求的描述信息
   * @param callback 用于结果的回调
   */
  public void start(ApiRequest info, DownloadCallback callback, LifecycleProvider lifecycle) {
    if (info == null) {
      return;
    }
    // Duplicates are found by ApiRequest equality, so starting an equal request while one is
    // registered does nothing.
    if (!infos.contains(info)) {
      infos.add(info);
    } else {
      return;
    }
    DownloadTask task = new DownloadTask(info, callback, lifecycle);
    tasks.put(info.key, task);
    task.start();
  }

  public void stop(ApiRequest info) {
    stop(info, true);
  }

  /**
   * 停止下载
   *
   * @param info 下载请求的描述信息
   */
  public void stop(ApiRequest info, boolean cancelImmediately) {
    if (infos.contains(info)) {
      infos.remove(info);
    } else {
      return;
    }
    DownloadTask task = tasks.get(info.key);
    if (task != null) {
      // When false, the task keeps running untracked, and a later start can launch another.
      if (cancelImmediately) {
        task.cancel();
      }
      tasks.remove(info.key);
    }
  }
}
