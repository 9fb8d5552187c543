/*
 * Exposes one process-wide upload entry point that forwards each call to the shared CosUploader.
 * init must run before upload, because upload needs the client and config that init gives the
 * uploader. setListener should come before upload, since a request captures the listener present
 * when it is built.
 */
package com.talreren.media;

import android.content.Context;

import com.talreren.media.upload.CosUploader;
import com.talreren.media.upload.MediaRequest;

public class MediaManager implements MediaApi {
	private static class InstanceHolder {
		private static MediaManager instance = new MediaManager();
	}
	public static MediaManager getInstance() {
		return InstanceHolder.instance;
	}
	private MediaManager() { }
	private CosUploader uploader;

	public void init(Context context,MediaRequest config) {
		uploader = CosUploader.getInstance();
		uploader.init(context,config);
	}
	public void setConfig(MediaRequest config) {
		uploader = CosUploader.getInstance();
		uploader.setConfig(config);
	}

	/**
	 *
	 * @param srcPath|要上传的文件路径
	 * @return 返回RequestId
	 */
	public int upload(String srcPath) {
		// Returns at once with the request id, and the outcome arrives later through the listener.
		return uploader.uploadFile(srcPath);
	}
	public void setListener(UploadListener listener) {
		uploader.setListener(listener);
	}
}
