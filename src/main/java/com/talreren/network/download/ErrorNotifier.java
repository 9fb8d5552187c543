/*
 * Consumer that ignores the emitted value and passes its fixed message to the task callback's
 * onError, skipping it when no callback is set.
 */
package com.talreren.network.download;

import io.reactivex.functions.Consumer;

class ErrorNotifier implements Consumer<Object> {

  final DownloadTask task;
  final String msg;

  ErrorNotifier(DownloadTask task, String msg) {
    this.task = task;
    this.msg = msg;
  }

  @Override
  public void accept(Object value) throws Exception {
    if (task.callback != null) {
      task.callback.onError(msg);
    }
  }
}
