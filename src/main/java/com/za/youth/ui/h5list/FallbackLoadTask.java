/*
 * Background job that reloads the shared config from the bundled asset after a failed download.
 */
package com.za.youth.ui.h5list;

class FallbackLoadTask implements Runnable {

    final ConfigDownloadCallback callback;

    FallbackLoadTask(ConfigDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        H5UrlListManager.loadLocalConfig();
    }
}
