/*
 * Draft of one moment plus its publish state: text, topic, media and location, with @Expose
 * marking what notifyServer sends. type decides which media getter returns a path, and
 * isFileMissing checks that the local files still exist. Equality and hash use only configID.
 */
package com.za.youth.ui.moments.publish.manager.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentConfig implements Serializable {
    private static final long serialVersionUID = 6127936300175002865L;
    public long configID;//对应的记录ID
    public String topicName;
    public int source;
    public int totalProgress;// 上传进度
    public long momentID;
    public int verifyStatus;
    @Expose
    public String content = "";
    @Expose
    public long topicID = 0;
    @Expose
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    @Expose
    public ShortVideoInfo shortVideo;
    @Expose
    public AudioItem audio;
    @Expose
    public LocationInfo location;
    /**
     * The default -2 matches none of uploadFile's cases.
     */
    public int type = -2;// 0:图片1:视频2:音频-1：纯文本
    //目前上传的过程分两步，第一步：上传文件。 第二步：通知服务端
    public UploadStep currentStep = UploadStep.UPLOAD_FILE;

    public String getAudioPath() {
        if (type != 2) return null;
        return audio != null ? audio.audioPath : null;
    }

    /**
     * Keeps photo order; a PhotoItem with a null path adds a null entry.
     */
    public List<String> getPhotoPaths() {
        List<String> photoPaths = new ArrayList<>();
        for (PhotoItem photoItem : photos) {
            photoPaths.add(photoItem.path);
        }
        return photoPaths;
    }

    public String getVideoPath() {
        if (type != 1) return null;
        return shortVideo != null ? shortVideo.videoName : null;
    }

    /**
     * Only photo and video types are checked, so audio and text always return false; for type 0
     * one absent photo file is enough to return true.
     */
    public boolean isFileMissing() {
        if (type == 0 && !photos.isEmpty()) {
            for (PhotoItem photoItem : photos) {
                if (!new File(photoItem.path).exists()) {
                    return true;// 图片或视频都不存在
                }
            }
        } else if (type == 1 && shortVideo != null) {
            // Side effect: an empty videoName resets currentStep to UPLOAD_FILE before the
            // existence check.
            if (TextUtils.isEmpty(shortVideo.videoName)) {
                currentStep = UploadStep.UPLOAD_FILE;
            }
            return !new File(shortVideo.videoName).exists();
        }
        return false;
    }

    /**
     * Two configs with the same configID are equal even when their content differs, matching
     * hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MomentConfig) {
            return this.configID == ((MomentConfig) obj).configID;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(this.configID).hashCode();
    }

    @Override
    public String toString() {
        return "MomentConfig{" +
                "configID=" + configID +
                ", source=" + source +
                ", momentID=" + momentID +
                ", topicID=" + topicID +
                ", type=" + type +
                ", currentStep=" + currentStep +
                '}';
    }

    public enum UploadStep implements Serializable {
        UPLOAD_FILE,
        NOTIFY_SERVER,
        ;
    }
}
