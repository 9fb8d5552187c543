package com.talreren.network.download;

import f.a.c.f_2;

/**
 * The value passed to accept is ignored; only the stored path reaches the callback.
 */
class SuccessNotifier implements f_2<Object> {

  final DownloadTask task;
  final String path;

  SuccessNotifier(DownloadTask task, String path) {
    this.task = task;
    this.path = path;
  }

  @Override
  public void accept(Object value) throws Exception {
    if (task.callback != null) {
      task.callback.onSuccess(path);
    }
  }
}
