/*
 * Background job that reads the downloaded body as a string and stores the parsed H5UrlConfig in
 * the shared config; any read or parse exception falls back to the bundled asset.
 */
package com.za.youth.ui.h5list;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

class ConfigParseTask implements Runnable {

    final ConfigDownloadCallback callback;
    final ResponseBody body;

    ConfigParseTask(ConfigDownloadCallback callback, ResponseBody responseBody) {
        this.callback = callback;
        this.body = responseBody;
    }

    @Override
    public void run() {

        try {
            H5UrlListManager.config = new Gson().fromJson(body.string(), H5UrlConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            H5UrlListManager.loadLocalConfig();
        }


    }
}
