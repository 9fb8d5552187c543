package com.talreren.media.upload;

/**
 * One upload's settings, from the backend's signing reply: the cloud app, bucket and region (the
 * upload server's address), the signature, and the path the file is stored under.
 */
public class MediaRequest {
    public String appId;
    public String bucket;
    public String region;
    public String sign;
    /** path in the bucket, e.g. "img/x.jpg" */
    public String filePath;
    public boolean https;
    public boolean enabled;
    public String persistenceId;
    /** replace a file already stored under filePath */
    public boolean overwrite;
    public boolean sliceFlag;
    public int sliceSize = 1024 * 1024;
}
