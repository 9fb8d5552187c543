/*
 * Saves a downloaded dictionary body to files/dic/temp_dictionary.json, the file DictionaryHelper
 * tries before its bundled asset, then tells the page held by the weak reference to refresh. Bytes
 * are written to a ".part" file that is renamed only after the whole stream is copied, so the
 * final name never holds a partial copy. Bodies of 500 bytes or fewer, including an unknown length
 * of -1, are ignored. Write failures are logged here instead of reaching onError. A dictionary
 * already held in DictionaryHelper's soft cache keeps being served until that cache is cleared.
 */
package com.za.youth.widget.address;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.main.view.MainPageView;
import com.talreren.log.Logger;
import com.talreren.base.util.IoUtils;
import com.talreren.network.ApiCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

/**
 * 字典下载回调
 */
final class DictionaryDownloadCallback extends ApiCallback<ResponseBody> {
    /**
     * Raw reference whose referent is cast to MainPageView on refresh, so it has to hold one.
     */
    final WeakReference reference;

    DictionaryDownloadCallback(final WeakReference reference) {
        this.reference = reference;
    }

    @Override
    public void onSuccess(ResponseBody body) {
        if (body.contentLength() > 500) {
            InputStream inputStream = body.byteStream();
            if (inputStream == null) {
                // Thrown outside the try, so unlike the write errors below it is not logged and
                // swallowed here.
                throw new RuntimeException(App.getInstance().getResources().getString(R.string.data_dic_download_exception));
            }
            FileOutputStream fileOutputStream = null;
            try {
                File downloadFolder = new File(App.getInstance().getFilesDir() + "/dic");
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }
                File tempFile = new File(downloadFolder, "temp_dictionary.json");
                File partFile = new File(downloadFolder, "temp_dictionary.json.part");
                fileOutputStream = new FileOutputStream(partFile.getAbsolutePath());
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                    fileOutputStream.flush();
                }
                // Closed before the rename so that every byte is written first. The later close in
                // finally is still reached on error paths.
                fileOutputStream.close();
                // If the rename fails, the IOException is logged and the page is not refreshed.
                if (!partFile.renameTo(tempFile)) {
                    throw new IOException(tempFile.getAbsolutePath());
                }

                //加载字典成功，页面需要局部刷新
                if (reference.get() != null) {
                    ((MainPageView) reference.get()).refreshView();
                }
            } catch (Exception e) {
                Logger.error(App.getInstance().getResources().getString(R.string.data_dic_download_exception), e);
            } finally {
                IoUtils.close(inputStream);
                IoUtils.close(fileOutputStream);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Defers to the base callback; no retry or fallback happens here.
        super.onError(e);
    }
}
