/*
 * Represents one file inside an upload task: its local path, list position, state, progress,
 * remote id, name and access URL, and its request bookkeeping. Identity is the file path, since
 * both equals and hashCode use it, which matches UploadTask's map keyed by path.
 */
package com.za.youth.framework.upload.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UploadResource implements Serializable {

    private static final long serialVersionUID = 6118897794448578900L;
    private String filePath;
    /**
     * Starts at 0; UploadTask counts a resource as completed only when its state is 2.
     */
    private int state = 0;
    private int position;
    private float percent;
    private String cosID;
    private String cosName;
    private String accessUrl;
    /**
     * Compared against the task's own counter in UploadTask.isAllRequestCountMatched.
     */
    private int requestCount;

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    private int requestID;

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public String getFilePath() {
        return filePath;
    }

    public float getPercent() {
        return percent;
    }

    public int getPosition() {
        return position;
    }

    public boolean equals(Object obj) {
        // Two resources with the same path are equal whatever their state or progress.
        if (obj instanceof UploadResource)
            return TextUtils.equals(filePath, ((UploadResource) obj).getFilePath());
        else
            return super.equals(obj);
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getRequestID() {
        return requestID;
    }

    public int getState() {
        return state;
    }

    public int hashCode() {
        // A null path falls back to the identity hash.
        if (filePath != null)
            return filePath.hashCode();
        else
            return super.hashCode();
    }

    public UploadResource(String filePath) {
        // Position defaults to 0, so resources built this way have no defined relative order when
        // sorted.
        this(filePath, 0);
    }

    public UploadResource(String filePath, int position) {
        this.filePath = filePath;
        this.position = position;
    }

    public String getCosID() {
        return cosID;
    }

    public void setCosID(String cosID) {
        this.cosID = cosID;
    }

    public void setCosName(String cosName) {
        this.cosName = cosName;
    }

    public String getUploadedPath() {
        // Returns the access URL set through setAccessUrl, or null before it is set.
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getCosName() {
        return cosName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

}
