/*
 * Process-wide singleton that starts download tasks for API requests and keeps track of them. Each
 * accepted request is added to a list, and its DownloadTask is stored under the request's key
 * before the task starts. A request already in the list is ignored.
 */
package com.za.youth.ui.live_video.business.request;

import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.download.DownloadTask;
import com.talreren.network.progress.ApiRequest;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestManager {
    private List<ApiRequest> pendingTasks = new ArrayList<>();
    private HashMap<String, DownloadTask> tasksByKey = new HashMap<>();

    private static volatile RequestManager instance;

    private RequestManager() {

    }

    /**
     * Double-checked locking on the volatile instance field takes the lock only while the instance
     * is still null.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(ApiRequest delegate, DownloadCallback callback) {
        // Passes no lifecycle provider to the DownloadTask.
        enqueue(delegate, callback, null);
    }

    public void enqueue(ApiRequest request, DownloadCallback callback, LifecycleProvider provider) {
        if (request == null) {
            return;
        }
        // The duplicate check uses ApiRequest equality through List.contains, which is a linear
        // scan of every accepted request.
        if (pendingTasks.contains(request)) {
            return;
        }
        pendingTasks.add(request);
        DownloadTask task = new DownloadTask(request, callback, provider);
        // A later request with the same key that is not equal to the first replaces this map
        // entry, while both stay in the list.
        tasksByKey.put(request.key, task);
        task.start();
    }
}
