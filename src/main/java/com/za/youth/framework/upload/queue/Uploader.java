/*
 * Carries one UploadTask through a round of uploading. start bumps the task's request count,
 * records the local file names and asks the business server for a COS signature. SignSubscriber
 * and SignCallback turn the reply into startUpload. startUpload names each resource and hands the
 * files to the media library, whose events come back through MediaCallback. MediaCallback and
 * SignCallback read the task and listener fields, so setTask and setListener must run before
 * start. start must run before startUpload, because startUpload uses the file names that start
 * collected.
 */
package com.za.youth.framework.upload.queue;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.framework.upload.api.MediaService;
import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.camera.ImageCompressor;
import com.za.youth.framework.upload.model.CosConfig;
import com.za.youth.framework.upload.model.UploadResource;
import com.za.youth.framework.upload.model.UploadTask;
import com.talreren.base.util.StringUtils;
import com.talreren.media.MediaManager;
import com.talreren.media.UploadListener;
import com.talreren.media.upload.MediaRequest;
import com.talreren.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:  文件上传， 协调 文件压缩，cos签名获取，通知cos上传
 */

public class Uploader {

    UploadTask task;

    UploadCallback listener;
    /**
     * 本地文件名列表
     * 如果是文本文件，使用这个名字上传
     */
    private ArrayList<String> fileNames;
    /**
     * cos上传回调函数
     */
    private UploadListener mediaCallback;
    /**
     * cos上传模块-负责真正对接第三方，发起cos上传
     */
    private MediaManager mediaUploader;

    public Uploader() {
        // One MediaCallback is created per Uploader and reused for every file, because it reads
        // the uploader's current task on each event.
        mediaCallback = new MediaCallback(this);
        mediaUploader = MediaManager.getInstance();
    }

    private boolean isTextFile(String name) {
        // Case-insensitive suffix check, so "NOTE.TXT" and "app.log" both count as text.
        return name.toLowerCase().endsWith(".txt") || name.toLowerCase().endsWith(".log");
    }

    private boolean isImageFile(String name) {
        return name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg");
    }

    /**
     * 为上传动作设置回调
     */
    public Uploader setListener(UploadCallback listener) {
        this.listener = listener;
        return this;
    }

    public Uploader setTask(UploadTask task) {
        this.task = task;
        return this;
    }

    /**
     * 开始对上传任务进行上传
     *
     * @param serverType 服务器下发的上传类型。
     */
    public void start(String serverType) {
        if (task == null) {
            return;
        }
        if (task.getResourceCount() == 0) {
            return;
        }
        // Each round gets a new count. MediaCallback stamps this count on finished resources,
        // which tells this round apart from earlier ones.
        task.incrementRequestCount();
        List<String> paths = task.getFilePaths();
        if (serverType == null) {
            // When there is no server type, the formatted local paths joined by commas are sent
            // instead.
            serverType = joinNames(paths);
        }
        fileNames = new ArrayList<>();
        if (paths != null && !paths.isEmpty()) {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                fileNames.add(file.getName());
            }
        }
        requestCosSign(new SignCallback(this), task.getType(), serverType);
    }

    /**
     * 开始对上传上传
     *
     * @param config cos签名信息，有这个信息就可以上传cos
     */
    void startUpload(CosConfig config) {
        MediaRequest request = new MediaRequest();
        request.appId = config.appID;
        request.bucket = config.bucket;
        request.region = config.region;
        request.sign = config.sign;
        request.enabled = true;
        // 服务端返回的名字数量可能小于本地待上传的文件数量
        int size = Math.min(task.getResourceCount(), config.nameList.size());
        for (int i = 0; i < size; i++) {
            // 默认使用服务端给的名字
            String newFileName = config.nameList.get(i);
            // 如果是上传文本，使用本地文件名
            if (isTextFile(newFileName)) {
                // start filled fileNames from the same paths in the same order, so index i names
                // this resource's local file.
                ArrayList<String> list = fileNames.get(i) != null ? fileNames : config.nameList;
                newFileName = list.get(i);
            }
            String path = task.getFilePaths().get(i);
            // 更新资源中的cos文件名
            task.getResource(path).setCosName(newFileName);
        }
        mediaUploader.init(App.getAppContext(), request);
        List<String> paths = task.getFilePaths();
        // Only resources that received a server name in this round are uploaded. The rest count
        // as failed in this round, so that the task still reports once the others finish.
        for (String path : paths.subList(size, paths.size())) {
            UploadResource resource = task.getResource(path);
            resource.setRequestCount(task.getRequestCount());
            resource.setState(-1);
        }
        for (String path : paths.subList(0, size)) {
            // 组织本次请求的真实信息
            UploadResource resource = task.getResource(path);
            String fullName = new File(config.directory, resource.getCosName()).getPath();
            request.filePath = fullName;
            // The same MediaRequest object is reused, and only its filePath changes before it is
            // set for each file.
            mediaUploader.setConfig(request);
            mediaUploader.setListener(mediaCallback);
            String localPath = path;
            if (isImageFile(path)) {
                // Image files are compressed first, and an empty result falls back to uploading
                // the original file.
                String newPath = ImageCompressor.getInstance().compressToPath(path, 750, 750, 600, true);
                if (!TextUtils.isEmpty(newPath)) {
                    localPath = newPath;
                }
            }
            if (!TextUtils.isEmpty(localPath)) {
                // 拿到本地上传图片地址，第三方去请求上传，把本次请求的requestId更新到真实资源中
                resource.setRequestID(mediaUploader.upload(localPath));
                resource.setPercent(0);
            }
        }
    }

    /**
     * 请求业务服务器，获取cos签名信息
     *
     * @param callback 签名信息回调
     * @param type     上传模块类型
     * @param sType    服务器刚刚下发的上传类型
     */
    private void requestCosSign(SignListener callback, int type, String sType) {
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(NetworkManager.createService(MediaService.class).getCosSign(type, sType))
                .subscribe(new SignSubscriber(this, callback));
    }

    /**
     * 将数组转换成字符串（含有,号）
     */
    private String joinNames(List<String> src) {
        StringBuilder builder = new StringBuilder();
        // A null list gives an empty string, and two names give "x,y" with no trailing comma.
        int size = src == null ? 0 : src.size();
        for (int i = 0; i < size; i++) {
            String name = src.get(i);
            name = StringUtils.formatName(name);
            if (i == size - 1) { // 最后一个名字后面不需要逗号
                builder.append(name);
            } else {
                builder.append(name);
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Implemented by SignCallback; SignSubscriber calls exactly one of these methods for each
     * response.
     */
    interface SignListener {
        void onSign(CosConfig config);

        void onFailure(String error);
    }
}
