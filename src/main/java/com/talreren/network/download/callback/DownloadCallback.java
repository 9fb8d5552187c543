/*
 * Receives download progress, then either the saved path or an error message.
 */
package com.talreren.network.download.callback;

public interface DownloadCallback {

  void onProgress(String url, long current, long total, boolean done);

  void onSuccess(String path);

  void onError(String msg);

}
