package com.za.youth.ui.moments.photo_and_video.callback;

/**
 * Callback for getting a photo or video; onSuccess carries the file path.
 */
public interface ResultCallback {
    /**
     * 开始获取图片/视频
     */
    void onStart();

    /**
     * 成功获取图片/视频
     *
     * @param path 图片/视频的存储路径
     */
    void onSuccess(String path);

    /**
     * 结束获取图片/视频
     */
    void onFinish();
}
