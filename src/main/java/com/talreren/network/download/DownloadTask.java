/*
 * Downloads info.url on an io thread and writes the body to fileSavePath/fileName, appending when
 * breakProgress is above 0. start marks the request running and builds a Retrofit service whose
 * DownloadInterceptor reports through TaskProgressListener. It then subscribes save and fail,
 * bound to the lifecycle. info.state is the shared flag: stop sets it to 3, which ends the write
 * loop, and save and fail both check it so at most one outcome is reported. Callback notices are
 * posted to the main thread.
 */
package com.talreren.network.download;

import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.fileLoad.service.FileLoadService;
import com.talreren.network.lifecycle.LifecycleHelper;
import com.talreren.network.manager.RetrofitManager;
import com.talreren.network.progress.ApiRequest;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Runs one download on an io thread: streams the body into fileSavePath/fileName (appending from
 * info.breakProgress) and reports progress, success and failure to the callback on the main
 * thread.
 */
public class DownloadTask {

    final ApiRequest info;
    final DownloadCallback callback;
    private final LifecycleProvider lifecycle;
    private Disposable disposable;
    /**
     * Latest counts seen by the progress listener.
     */
    long bytesRead;
    long contentLength;

    public DownloadTask(ApiRequest info, DownloadCallback callback, LifecycleProvider lifecycle) {
        this.info = info;
        this.callback = callback;
        this.lifecycle = lifecycle;
    }

    public void start() {
        info.state = 2;
        // Progress counts from the resume point, so a task resumed at 4,000 bytes starts reporting
        // at 4,000.
        info.progress = info.breakProgress;
        DownloadInterceptor interceptor = new DownloadInterceptor(new TaskProgressListener(this), info);
        FileLoadService service = RetrofitManager
                .createDownloadRetrofit(interceptor, info.url, info.connectionTimeOut)
                .create(FileLoadService.class);
        disposable = LifecycleHelper.bind(service.download(info.url), lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::save, this::fail);
    }

    private void save(ResponseBody body) throws Exception {
        File dir = new File(info.fileSavePath);
        dir.mkdirs();
        File file = new File(dir, info.fileName);
        long length = body.contentLength();
        // contentLength covers only the remaining part. Resuming at 4,000 bytes with 6,000 left
        // gives fileLength 10,000, and an unknown length (-1) stays -1.
        info.fileLength = length < 0 ? -1 : info.breakProgress + length;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream();
             FileOutputStream out = new FileOutputStream(file, info.breakProgress > 0)) {
            int read;
            // state is checked before every read, so stop() ends the copy at the next turn of the
            // loop.
            while (info.state == 2 && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                notifyProgress(false);
            }
        }
        // A stopped or failed task has already been told.
        if (info.state != 2) {
            return;
        }
        info.state = 4;
        // With no length from the server, the final progress becomes the total.
        if (info.fileLength < 0) {
            info.fileLength = info.progress;
        }
        notifyProgress(true);
        release();
        Observable.just(file.getPath()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessNotifier(this, file.getPath()));
    }

    private void notifyProgress(boolean done) {
        if (callback == null) {
            return;
        }
        // Values are copied before posting, so the main thread sees the pair as it stood on the io
        // thread.
        final long current = info.progress;
        final long total = info.fileLength;
        AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onProgress(info.url, current, total, done));
    }

    private void fail(Throwable error) {
        // The progress listener has already reported an I/O failure of the body.
        if (info.state == 5 || info.state == 3) {
            return;
        }
        info.state = 5;
        release();
        onError(error.getMessage() == null ? error.toString() : error.getMessage());
    }

    void onError(String msg) {
        Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorNotifier(this, msg));
    }

    public void stop() {
        // Only a new or running task can be stopped; paused, done and failed states are left as
        // they are.
        if (info.state == 2 || info.state == 0) {
            info.state = 3;
        }
    }

    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void cancel() {
        // stop comes first so the write loop and fail ignore what follows, then the subscription
        // is disposed.
        stop();
        release();
    }
}
