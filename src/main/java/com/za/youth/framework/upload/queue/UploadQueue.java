/*
 * Keeps one process-wide queue of upload tasks and runs them one at a time through one shared
 * Uploader. The enqueue methods build an UploadTask with a type number and its resources and push
 * it on the front, so the most recently enqueued task is taken first. start or runNext pops one
 * task, sets the running flag and hands the task to the Uploader with a new TaskCallback. That
 * callback clears the flag when the task completes or fails. Outcomes go to the registered
 * listener list and to the single deprecated listener.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.api.MediaService;
import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadResource;
import com.za.youth.framework.upload.model.UploadTask;
import com.talreren.base.util.CollectionUtils;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * desc: 上传队列
 */
public class UploadQueue {
    private static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialised, which the JVM does on the first
         * getInstance call, so the instance is built lazily and only once.
         */
        static UploadQueue instance = new UploadQueue();
    }

    public static UploadQueue getInstance() {

        return InstanceHolder.instance;
    }

    private LinkedList<UploadTask> queue;
    private Uploader uploader;
    /**
     * 队列完成回调
     */
    UploadCallback listener;

    /**
     * 设置回调
     */

    @Deprecated
    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * 外部回调列表
     */
    List<UploadCallback> listeners = new ArrayList<>();

    /**
     * True from dequeue until TaskCallback reports completion or failure; it guards runNext so
     * that only one task uploads at a time.
     */
    boolean running;

    private UploadQueue() {
        running = false;
        queue = new LinkedList<>();
        uploader = new Uploader();
    }

    /**
     * 增加回调
     *
     * @param listener 回调接口
     */
    public void addListener(UploadCallback listener) {
        // A listener already in the list (by equals) is not added again, so it is never notified
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 入队单张静态图片
     *
     * @param fileName 文件名
     * @return 任务ID
     */
    public long enqueueOne(String fileName) {
        UploadTask task = new UploadTask(3);
        task.addResource(new UploadResource(fileName));
        // Added at the head, so this task runs before tasks enqueued earlier.
        queue.addFirst(task);
        return task.getTaskID();
    }

    /**
     * 多张图片上传
     *
     * @param avatar      是否是头像
     * @param notify      是否需要通知业务服务器
     * @param fileNames   图片文件列表
     * @param multiRecord 是否支持多次上传
     * @return 任务ID
     */
    public long enqueuePhotos(boolean avatar, boolean notify, List<String> fileNames, boolean multiRecord) {
        // A null list returns -1 instead of a task ID and enqueues nothing. An empty list still
        // enqueues a task with no resources, which runNext later discards.
        if (fileNames == null) {
            return -1;
        }
        UploadTask task;
        if (multiRecord) {
            task = new UploadTask(11);
        } else {
            task = new UploadTask(1);
        }
        task.setAvatar(avatar);
        task.setNotifyServer(notify);
        for (int i = 0; i < fileNames.size(); i++) {
            task.addResource(new UploadResource(fileNames.get(i), i));
        }
        queue.addFirst(task);
        return task.getTaskID();
    }

    /**
     * 文本上传
     *
     * @param fileName 文件名
     * @return 任务ID
     */
    public long enqueueText(String fileName) {
        UploadTask task = new UploadTask(5);
        task.addResource(new UploadResource(fileName));
        queue.addFirst(task);
        return task.getTaskID();
    }

    /**
     * 如果上传队列中没有其它的任务，开始新的上传
     * 将队列中下一个任务出队列
     */
    public synchronized void start() {
        runNext(null);
    }

    /**
     * 将队列中下一个任务出队列
     *
     * @param serverType 服务器给的上传类型
     */
    public synchronized void runNext(String serverType) {
        // 如果有任务正在上传中，直接退出
        if (running) {
            return;
        }
        // 如果队列为空，直接退出
        if (queue == null || queue.isEmpty()) {
            return;
        }
        // 取下一个任务
        running = true;
        UploadTask task = queue.removeFirst();
        // An empty task is discarded and the flag cleared. No listener hears about it, and the
        // next task waits for another start or runNext call.
        if (task == null || task.getResourceCount() == 0) {
            running = false;
            return;
        }
        // 开始上传任务
        uploader.setTask(task).setListener(new TaskCallback(this)).start(serverType);
    }

    void uploadPhotos(UploadTask task) {
        if (task == null) {
            return;
        }
        StringBuilder photoIDs = new StringBuilder();
        // Joins the pending COS names with commas, so [a, b, c] gives "a,b,c", and an empty list
        // sends an empty string.
        if (!CollectionUtils.isEmpty(task.getPendingCosNames())) {
            for (int i = 0; i < task.getPendingCosNames().size(); i++) {
                photoIDs.append(task.getPendingCosNames().get(i));
                if (i == task.getPendingCosNames().size() - 1) {
                    continue;
                }
                photoIDs.append(",");
            }
        }
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(NetworkManager.createService(MediaService.class)
                        .uploadMultiPhoto(task.getAvatarType(), photoIDs.toString()))
                .subscribe(new UploadSubscriber(this, task));
    }
}
