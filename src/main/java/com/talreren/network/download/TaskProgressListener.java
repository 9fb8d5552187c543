/*
 * Feeds progress events into a DownloadTask: progress only records byte counts on the task, while
 * an error sets the request state to 5, then stops, releases and notifies the task in that order.
 */
package com.talreren.network.download;

import com.talreren.network.progress.ProgressResponseBody;

class TaskProgressListener implements ProgressResponseBody.ProgressListener {

  final DownloadTask task;

  TaskProgressListener(DownloadTask task) {
    this.task = task;
  }

  @Override
  public void onProgress(long bytesRead, long contentLength, boolean done) {
    task.bytesRead = bytesRead;
    task.contentLength = contentLength;
  }

  @Override
  public void onError(String msg) {
    task.info.state = 5;
    task.stop();
    task.release();
    task.onError(msg);
  }
}
