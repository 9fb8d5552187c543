/*
 * Short video attached to a moment. Only musicName, videoName, cosVID, coverPoint, width and
 * height carry @Expose and reach the publish JSON; the recording settings, snapshot name and other
 * fields appear only in the Serializable form.
 */
package com.za.youth.ui.moments.publish.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShortVideoInfo implements Serializable {
    private static final long serialVersionUID = 7205493481824031930L;
    public String countDown; // 摄像时间
    public int beautyLevel; // 美颜级别
    public int makeWay; // 制作方式
    @Expose
    public String musicName; // 音乐名称
    public String filterName; // 滤镜名称
    public String pasterName; // 贴纸名称
    public int topicID; // 话题ID
    public int subTopicID; // 子话题ID
    /**
     * saveVideoSnapshot opens this value as a file path.
     */
    public String videoSnapShotName; //封面帧图片名称
    public boolean mVideoMask;
    public int mVideoMaskSource;
    public int asFaceVideo;
    public int faceSource;
    public int source;
    public String recordMusicName;
    @Expose
    public String videoName;
    @Expose
    public String cosVID;
    @Expose
    public long coverPoint;
    @Expose
    public int width;
    @Expose
    public int height;
}
