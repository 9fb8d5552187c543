/*
 * Groups files uploaded together in a map keyed by local path, along with a type, an id taken from
 * the creation time, an avatar flag, a notify-server flag and a request counter. Each resource
 * carries its own state and request count. The task treats state 2 as completed, reports done when
 * every resource is completed, and checks that each resource's request count equals its own.
 * Equality and hashing use only the creation-time id.
 */
package com.za.youth.framework.upload.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadTask implements Serializable {

    private static final long serialVersionUID = 6118897794448578900L;
    private int type;
    private long taskID;
    private Map<String, UploadResource> resourceMap;
    private boolean notifyServer;
    private boolean avatar;
    private int requestCount;

    public UploadTask(int type) {
        this.type = type;
        // Two tasks created in the same millisecond get the same id and therefore compare equal.
        taskID = System.currentTimeMillis();
        avatar = false;
        resourceMap = new HashMap<>();
    }

    /**
     * The hash map has no order, so resources are collected and then sorted by position.
     */
    private List<UploadResource> sortedResources() {
        List<UploadResource> sourceList = new ArrayList<>();
        for (String filePath : resourceMap.keySet()) {
            sourceList.add(getResource(filePath));
        }
        Collections.sort(sourceList, new PositionComparator(this));
        return sourceList;
    }

    /**
     * Raises the task-level count that isAllRequestCountMatched compares each resource against.
     */
    public void incrementRequestCount() {
        requestCount++;
    }

    public void setNotifyServer(boolean notifyServer) {
        this.notifyServer = notifyServer;
    }

    public int getAvatarType() {
        // 1 for an avatar task, 0 otherwise; the constructor sets the flag to false.
        return avatar ? 1 : 0;
    }

    /**
     * @return 获取已上传资源的COS名字
     */
    public List<String> getPendingCosNames() {
        List<UploadResource> sourceList = sortedResources();
        List<String> pendingNames = new ArrayList<>();
        for (UploadResource resource : sourceList) {
            // Only resources in state 2 that have a COS name are collected, in position order;
            // UploadQueue.uploadPhotos submits these remote names.
            if (resource.getState() == 2 &&
                    !TextUtils.isEmpty(resource.getCosName()))
                pendingNames.add(resource.getCosName());
        }
        return pendingNames;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public boolean equals(Object obj) {
        if (obj instanceof UploadTask)
            return getTaskID() == (((UploadTask) obj)).getTaskID();
        else
            return super.equals(obj);
    }

    /**
     * @return 获取图片资源总数
     */
    public int getResourceCount() {
        // An empty or null map counts as 0 resources.
        return resourceMap == null ? 0 : resourceMap.size();
    }

    public int getCompletedCount() {
        // For example, three resources in states 2, 2 and 0 give 2.
        int count = 0;
        for (String filePath : resourceMap.keySet()) {
            UploadResource resource = resourceMap.get(filePath);
            if (resource.getState() == 2)
                count++;
        }
        return count;
    }

    /**
     * @return 获取任务ID
     */
    public long getTaskID() {
        return taskID;
    }

    /**
     * @return 获取HashCode
     */
    public int hashCode() {
        return Long.valueOf(taskID).hashCode();
    }

    /**
     * @return 获取任务类型
     */
    public int getType() {
        return type;
    }

    /**
     * @return 请求次数是不是一样
     */
    public boolean isAllRequestCountMatched() {
        // An empty task returns true. With a task count of 2, resources at 2 and 1 return false.
        for (String filePath : resourceMap.keySet()) {
            UploadResource resource = resourceMap.get(filePath);
            if (resource.getRequestCount() != requestCount)
                return false;
        }
        return true;
    }

    /**
     * @return 判断是不是所有的图片都已经成功返回cos
     */
    public boolean isAllResourcesDone() {
        // An empty task counts as done, since 0 equals 0.
        return getResourceCount() == getCompletedCount();
    }

    /**
     * @return 是否需要通知服务端
     */
    public boolean isNotifyServer() {
        return notifyServer;
    }

    public void addResource(UploadResource resource) {
        // A resource with a path already present replaces the earlier one.
        resourceMap.put(resource.getFilePath(), resource);
    }

    public List<String> getFilePaths() {
        List<String> filePaths = new ArrayList<>();
        // Paths come back in hash-map order, not in position order.
        for (String filePath : resourceMap.keySet()) {
            filePaths.add(resourceMap.get(filePath).getFilePath());
        }
        return filePaths;
    }


    public UploadResource getResource(String filePath) {
        return resourceMap.get(filePath);
    }

    public void setAvatar(boolean avatar) {
        this.avatar = avatar;
    }

}
