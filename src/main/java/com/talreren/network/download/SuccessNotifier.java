/*
 * Consumer that ignores the emitted value and passes the stored path to the task callback's
 * onSuccess, skipping it when no callback is set.
 */
package com.talreren.network.download;

import io.reactivex.functions.Consumer;

class SuccessNotifier implements Consumer<Object> {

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
