/*
 * Posted to App.mainHandler, it reports a failed download with the request key; callers post it
 * only when the listener is non-null.
 */
package com.za.youth.resource.download;

/**
 * 下载失败
 */

  class NotifyFailureRunnable implements Runnable {

    final ResourceDownloadCallback download;

    NotifyFailureRunnable(ResourceDownloadCallback download){
      this.download = download;
    }

    @Override
    public void run() {
      download.listener.onError(download.request.key);
    }
  }
