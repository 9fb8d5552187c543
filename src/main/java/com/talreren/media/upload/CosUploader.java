/*
 * Wraps a COS client so that local files upload asynchronously and their progress and outcome
 * reach an UploadListener. init builds the client from a MediaRequest's region, appId and
 * persistenceId. setConfig only swaps the request settings (bucket, remote path, overwrite,
 * signature, slicing) read by later uploads, so the client keeps the region and appId from init.
 * uploadFile builds a PutObjectRequest from the current config, attaches the current listener
 * adapter and queues it. The inner adapter turns each COS callback into a fresh UploadInfo and
 * forwards it to the wrapped listener.
 */
package com.talreren.media.upload;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.SHA1Utils;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadListener;
import com.talreren.media.UploadResult;

public class CosUploader {
    /**
     * Created on the first getInstance call; lock guards only that creation.
     */
    private static CosUploader instance = null;
    public COSClient                       cosClient;
    private UploadTaskListener             listener;
    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[]            lock = new byte[0];

    private COSConfig cosConfig;
    private MediaRequest           config;

    private CosUploader() {
    }

    /**
     * The outer check lets calls made after creation return without taking the lock; the inner
     * check stops two racing first callers from each creating an instance.
     */
    public static CosUploader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CosUploader();
                }
            }
        }
        return instance;
    }

    public void init(Context context,MediaRequest config) {
        // Taking the instance monitor keeps two concurrent init calls from interleaving their
        // assignments of config, cosConfig and cosClient.
        synchronized (this) {
            this.config = config;
            cosConfig = new COSConfig();
            // The MediaRequest's region string is used as the COS endpoint.
            cosConfig.setEndPoint(this.config.region);
            cosClient = new COSClient(context, this.config.appId, cosConfig, this.config.persistenceId);
        }
    }
    public void setConfig(MediaRequest config) {
        // A null config is ignored and the previous one stays in use.
        if(config != null)
            this.config = config;
    }
    public void setListener(UploadListener listener) {
        // Each call builds a new adapter, and requests already queued keep the adapter they were
        // built with.
        this.listener = new UploadTaskListener(listener);
    }

    /**
     * config and cosClient must already be set by init, since both are dereferenced here.
     */
    public int uploadFile(String srcPath) {
        PutObjectRequest request = new PutObjectRequest();
        request.setBucket(config.bucket);  //bucket名称
        request.setCosPath(config.filePath);          //bucket注册域名下的文件路径
        request.setSrcPath(srcPath);      //本地文件路径

        // insertOnly is the inverse of overwrite: overwrite true sends "0", false sends "1".
        request.setInsertOnly(config.overwrite ? "0" : "1");                                                                         //是否覆盖同名文件的标志
        request.setSign(config.sign);
        request.setSliceFlag(config.sliceFlag);                                                          //是否采用分片上传
        request.setSlice_size(config.sliceSize);
        // The file's SHA-1 is computed here, on the calling thread, before the request is queued.
        request.setSha(SHA1Utils.getFileSha1(srcPath));
        request.setListener(this.listener);
        cosClient.putObjectAsyn(request);

        // Returned so that callers can match later callbacks, whose UploadInfo carries the
        // request's id.
        return request.getRequestId();
    }
    /**
     * Each callback calls the wrapped listener directly, so it needs a non-null listener.
     */
    private class UploadTaskListener implements IUploadTaskListener {
        private UploadListener listener = null;
        public UploadTaskListener(UploadListener listener) {
            this.listener = listener;
        }
        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult) {
            UploadInfo  uploadInfo   = toUploadInfo(cosRequest);
            // Notifies the listener first, then logs the COS code and message.
            this.listener.onCancel(uploadInfo);
            Log.i("MediaService", "上传出错： ret =" + cosResult.code
                    + "; msg =" + cosResult.msg);
        }
        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            // The same text is logged and passed on; for example, code 5 with msg "busy" gives
            // "上传出错： ret =5; msg =busy".
            String      errorMsg     = "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg;
            Log.i("MediaService", errorMsg);
            UploadInfo  uploadInfo   = toUploadInfo(cosRequest);
            this.listener.onFailed(uploadInfo,errorMsg);
        }
        @Override
        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
            UploadInfo  uploadInfo   = toUploadInfo(cosRequest);
            this.listener.onProgress(uploadInfo,currentSize, totalSize);
        }
        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            // Assumes a put request succeeds with a PutObjectResult; any other result type would
            // throw ClassCastException here.
            PutObjectResult             result       = (PutObjectResult) cosResult;
            StringBuilder               resultTips   = new StringBuilder();
            resultTips.append(" 上传结果： ret=").append(result.code).append("; msg =")
                    .append(result.msg).append("\n");
            // Missing values appear as the text null only in the log, while the UploadResult below
            // keeps the actual nulls.
            resultTips.append(" access_url= ").append(result.access_url == null ?
                    "null" : result.access_url).append("\n");
            resultTips.append(" source_url= ").append(result.source_url == null ?
                    "null" : result.source_url).append("\n");
            resultTips.append(" vid= ").append(result.vid == null ?
                    "null" : result.vid);
            Log.i("MediaService", resultTips.toString());

            UploadResult    uploadResult = new UploadResult();
            uploadResult.accessUrl       = result.access_url;
            uploadResult.sourceUrl       = result.source_url;
            uploadResult.vid             = result.vid;
            UploadInfo      uploadInfo   = toUploadInfo(cosRequest);
            this.listener.onSuccess(uploadInfo,uploadResult);
        }
    }
    /**
     * Builds a new object for every callback from the request COS passes back.
     */
    private UploadInfo toUploadInfo(COSRequest request) {
        UploadInfo info = new UploadInfo();
        info.appId      = request.getAppid();
        info.bucket     = request.getBucket();
        info.cosPath    = request.getCosPath();
        info.requestId  = request.getRequestId();
        return info;
    }
}
