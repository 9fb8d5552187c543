/*
 * Carries the URLs and video id reported by a successful upload.
 */
package com.talreren.media;

public class UploadResult {
	public String accessUrl; //内容保存在腾讯云的访问路径(cdn)
	public String sourceUrl; //原图路径(源站)
	public String vid;       //音视频上传反回的视频标识
}
