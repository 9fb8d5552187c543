package com.talreren.media;

/**
 * Each callback gets a new UploadInfo built from the request.
 */
public interface UploadResultListener {
	/**
	 * 上传成功
	 * @param uploadResult|上传的结果信息
	 */
	void onSuccess(UploadInfo uploadInfo, UploadResult uploadResult);
	
	/**
	 * 上传失败
	 * @param uploadInfo|上传的信息
	 * @param errorMsg|失败原因
	 */
	void onFailed(UploadInfo uploadInfo, String errorMsg);
}
