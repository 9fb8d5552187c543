/*
 * Runs the two-step publish of one moment: uploadFile sends the attached photos, video or audio
 * through the shared UploadQueue, and notifyServer then posts the moment data to MomentsService.
 * Both steps read the MomentConfig given to setConfig, record their step in config.currentStep and
 * register the config with PublishManager through setCurrent. Upload results arrive in the
 * listener objects and the post result in MomentPostCallback, each built with this worker.
 * Package-level methods such as notifyUploadDone, retryUpload and saveVideoSnapshot are left for
 * other classes of this package to call.
 */
package com.za.youth.ui.moments.publish.manager;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.za.youth.App;
import com.za.youth.framework.upload.queue.UploadQueue;
import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils;
import com.talreren.network.NetworkManager;
import com.talreren.network.call.RequestCall;
import com.talreren.network.call.RequestFactory;

import java.io.File;

public class MomentPublishWorker implements PublishController {

    static final String TAG = "l";
    /**
     * Shared by every step; setConfig must run before uploadFile or notifyServer, because both
     * dereference it without a null check.
     */
    MomentConfig config;
    private PublishStateCallback callback;

    public MomentPublishWorker(PublishStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void forceKill() {
        if (config != null) {
            switch (config.currentStep) {
                case UPLOAD_FILE:
                    break;
                case NOTIFY_SERVER:
                    break;
            }
        }
        callback.onPublishStart();
    }

    @Override
    public void setConfig(MomentConfig info) {
        this.config = info;
    }

    /**
     * Marks the upload step, then chooses by type: 0 photos, 1 video, 2 audio, and -1 (text only)
     * skips uploading and goes straight to notifyServer. Any other type, including the default -2,
     * starts nothing.
     */
    @Override
    public void uploadFile() {
        config.currentStep = MomentConfig.UploadStep.UPLOAD_FILE;
        switch (config.type) {
            case 0:
                uploadPhotos();
                break;
            case 1:
                uploadVideo();
                break;
            case 2:
                uploadAudio();
                break;
            case -1:
                notifyServer();
                break;
        }
    }

    /**
     * Zeroes totalProgress before the config goes to PublishManager.finishPublish and the callback
     * hears onPublishStart; retryUpload and restartUpload both run exactly this.
     */
    private void resetProgress() {
        // 开始上传文件时要置0
        config.totalProgress = 0;
        PublishManager.getInstance().finishPublish(config);
        callback.onPublishStart();
    }

    final void retryUpload() {
        resetProgress();
    }

    final void cancelUpload() {
        PublishManager.getInstance().failPublish(config);
        callback.onPublishStart();
    }

    /**
     * Returns without uploading when config is null or the audio path is empty, and getAudioPath
     * gives null whenever type is not 2.
     */
    private void uploadAudio() {
        if (config == null) return;
        String audioPath = config.getAudioPath();

        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        // The config is marked current, the path queued and the listener attached before start();
        // the photo and video paths below keep the same order.
        PublishManager.getInstance().setCurrent(config, true, false);
        UploadQueue.getInstance().enqueueOne(audioPath);
        UploadQueue.getInstance().setListener(new FileUploadListener(MomentPublishWorker.this));
        UploadQueue.getInstance().start();
    }

    final void restartUpload() {
        resetProgress();
    }

    private void uploadPhotos() {
        PublishManager.getInstance().setCurrent(config, true, false);
        UploadQueue.getInstance().enqueuePhotos(false, false, config.getPhotoPaths(), true);
        UploadQueue.getInstance().setListener(new PhotoUploadListener(MomentPublishWorker.this));
        UploadQueue.getInstance().start();
    }

    /**
     * Same guards as uploadAudio: getVideoPath returns null unless type is 1, so a mismatched type
     * uploads nothing.
     */
    private void uploadVideo() {
        if (config == null) return;
        String videoPath = config.getVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        PublishManager.getInstance().setCurrent(config, true, false);
        UploadQueue.getInstance().enqueueText(videoPath);
        UploadQueue.getInstance().setListener(new VideoUploadListener(MomentPublishWorker.this));
        UploadQueue.getInstance().start();
    }

    @Override
    public void notifyServer() {
        config.currentStep = MomentConfig.UploadStep.NOTIFY_SERVER;
        PublishManager.getInstance().setCurrent(config, true, false);

        // Gson skips fields without @Expose, so a PhotoItem sends only photoName, width and
        // height, never path or progress. A null shortVideo, audio or location is written as the
        // string "null".
        String photoJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(config.photos);
        String videoJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(config.shortVideo);
        String audioJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(config.audio);
        String infoJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(config.location);

        int networkType = toNetworkType(config.type);
        // The request builder is tied to the callback's lifecycle provider.
        RequestFactory requestFactory = NetworkManager.newLifecycleRequestBuilder(callback.getLifecycleProvider());
        MomentsService service = NetworkManager.createService(MomentsService.class);
        RequestCall requestCall = requestFactory.createCall(service.publishMoment(
                config.content,
                String.valueOf(config.topicID),
                photoJson,
                networkType,
                videoJson,
                audioJson,
                infoJson
        ));
        requestCall.setRetryCount(0);
        requestCall.subscribe(new MomentPostCallback(MomentPublishWorker.this));
    }

    /**
     * Maps the moment type to the type code sent to the server: photos 0 stay 0, text -1 becomes
     * 1, video 1 becomes 2, audio 2 becomes 3; -2 and any unknown value fall back to 0.
     */
    private int toNetworkType(int momentType) {
        int retType;
        switch (momentType) {
            case 0:
                retType = 0;
                break;

            case 1:
                retType = 2;
                break;

            case 2:
                retType = 3;
                break;

            case -2:
                retType = 0;
                break;

            case -1:
                retType = 1;
                break;
            default:
                retType = 0;
                break;
        }
        return retType;
    }

    /**
     * Copies the cover-frame file into the photo directory under the video name with "mp4" swapped
     * for "jpg", so "clip.mp4" becomes "clip.jpg"; String.replace swaps every occurrence, so
     * "mp4clip.mp4" becomes "jpgclip.jpg". Uses the passed config, not the field, and does nothing
     * when a name is empty or the snapshot file is absent.
     */
    final void saveVideoSnapshot(MomentConfig config) {
        if (config != null
                && config.shortVideo != null
                && !TextUtils.isEmpty(config.shortVideo.videoName)
                && !TextUtils.isEmpty(config.shortVideo.videoSnapShotName)) {
            String snapPath = config.shortVideo.videoSnapShotName;
            if (!new File(snapPath).exists()) {
                return;
            }
            String snapName = config.shortVideo.videoName;
            snapName = snapName.replace("mp4", "jpg");
            StringUtils.copyFile(snapPath, StoragePaths.getPhotoDir(App.getAppContext()) + snapName);
        }
    }

    /**
     * Hands the config to PublishManager.startPublish once the uploads are done.
     */
    final void notifyUploadDone() {
        PublishManager.getInstance().startPublish(config);
    }
}
