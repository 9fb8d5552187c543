/*
 * Stand-in for Tencent COS's request (com.tencent.cos.model.COSRequest): where the object goes, its
 * signature, its listener, and an id unique in this process.
 */
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

import java.util.concurrent.atomic.AtomicInteger;

public class COSRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    private String appid;
    private String bucket;
    private String cosPath;
    private String sign;
    private IUploadTaskListener listener;

    public int getRequestId() {
        return requestId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }

    public void setListener(IUploadTaskListener listener) {
        this.listener = listener;
    }
}
