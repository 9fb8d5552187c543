/*
 * Identifies an upload in listener callbacks by app, bucket, remote path and request id.
 */
package com.talreren.media;

public class UploadInfo {
    public String     appId;
    public String     bucket;
    public String     cosPath;
    public int requestId;
}
