package com.talreren.media;

/**
 * Adds progress and cancel events to the success and failure callbacks.
 */
public interface UploadListener extends UploadResultListener {
	/**
	 * 上传进度
	 * @param uploadInfo|上传的信息
	 * @param currentSize|已上传的字节
	 * @param totalSize|总的字节大小
	 */
	void onProgress(UploadInfo uploadInfo, long currentSize, long totalSize);
	
	/**
	 * 上传取消
	 */
	void onCancel(UploadInfo uploadInfo);
}
