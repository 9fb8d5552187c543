/*
 * Uploads files to cloud storage in two steps. First, fetchCosSign asks the server for a signed
 * config holding a list of remote names. Then startUpload sends each local file to the cloud under
 * the remote name at the same index. Batch uploads keep only image files, and CloudUploadListener
 * counts results on this singleton's counters until isAllDone; submitPhotos then posts the remote
 * names and PhotoUploadCallback handles the reply. Single files skip the filter and submission.
 * The fields hold one batch's state, so overlapping calls share fileNames, counters and photoType.
 */
package com.za.youth.framework.upload.impl;

import android.content.Context;

import com.za.youth.framework.upload.api.MediaService;
import com.za.youth.framework.upload.model.CosConfig;
import com.talreren.base.util.StringUtils;
import com.talreren.media.MediaManager;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadListener;
import com.talreren.media.UploadResult;
import com.talreren.media.upload.MediaRequest;
import com.talreren.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaUploader {
    private MediaManager cloudUploader;
    private Context context;
    /**
     * The single receiver for results of whichever upload is running, set through setListener.
     */
    ResultListener listener;
    /**
     * Remote names from the latest sign reply; CloudUploadListener reads them through
     * getInstance() to match results.
     */
    ArrayList<String> fileNames;
    /**
     * Success and fail counts are raised by CloudUploadListener; their sum reaching fileCount ends
     * the batch.
     */
    volatile int successCount = 0;
    volatile int failCount = 0;
    /**
     * Number of ids returned by the last submission, set in PhotoUploadCallback.
     */
    volatile int photoCount = 0;
    /**
     * Files in the current batch: the smaller of the local and remote list sizes.
     */
    int fileCount;
    /**
     * Type given to the latest uploadFiles call, used when submitting the batch.
     */
    int photoType;

    private MediaUploader() {

    }

    private static class InstanceHolder {
        /**
         * The holder class defers creation to the first getInstance call, and JVM class
         * initialisation runs it once.
         */
        static MediaUploader instance = new MediaUploader();
    }

    public static MediaUploader getInstance() {
        return InstanceHolder.instance;
    }

    private void resetCounters() {
        successCount = 0;
        failCount = 0;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Single files always request a type 5 sign with the file's own suffix, and no image filter
     * applies.
     */
    public void uploadSingleFile(String originFilePath) {
        String suffix = StringUtils.getSuffix(originFilePath);
        fetchCosSign(new SingleFileCallback(this, originFilePath), 5, suffix);
    }


    public void uploadPhotos(int photoType, ArrayList<String> originNames) {
        uploadFiles(photoType, true, 1, originNames, false);
    }

    public void uploadFiles(int photoType, boolean submitPhoto, int fileSize, ArrayList<String> originalNames, boolean autoSubmit) {
        // A null list does nothing: no sign request is made and this.photoType is left unchanged.
        if (originalNames != null) {
            this.photoType = photoType;
            StringBuilder sb = new StringBuilder();
            ArrayList<String> imageNames = new ArrayList<>();
            int originSize = originalNames.size();
            for (int i = 0; i < originSize; i++) {
                String suffix = StringUtils.getSuffix(originalNames.get(i)).toLowerCase(Locale.ROOT);
                // Case-insensitive; only image files are requested and uploaded. Example: a.jpg,
                // b.gif, c.PNG give ".jpg,.png".
                if (suffix.equals(".png") || suffix.equals(".jpg") || suffix.equals(".jpeg")) {
                    imageNames.add(originalNames.get(i));
                    // One suffix is written per image, in order, and startUpload pairs the reply's
                    // nameList with imageNames by index.
                    if (i == originSize - 1) {
                        sb.append(suffix);
                    } else {
                        sb.append(suffix).append(",");
                    }
                }
            }

            String suffixes = sb.toString();
            // fileSize fills MultiFileCallback's photoType slot. It becomes both the sign request
            // type and CloudUploadListener's type, while the photoType argument stays in
            // this.photoType for submission.
            MultiFileCallback cosSignCallback = new MultiFileCallback(this,
                    imageNames, fileSize, submitPhoto, autoSubmit);
            fetchCosSign(cosSignCallback, fileSize, suffixes);
        }
    }

    interface CosSignListener {
        void onSignReceived(CosConfig cosConfig);
        void onSignError(String message);
        void onSignFailed(String message);
    }

    /**
     * The reply arrives asynchronously in CosSignCallback, which forwards it to the given
     * listener.
     */
    private void fetchCosSign(CosSignListener callback, int type, String suffixes) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(MediaService.class).getCosSign(type, suffixes))
                .subscribe(new CosSignCallback(this, callback));
    }

    /**
     * Returns at once on a null config, and no counter records that case.
     */
    void startUpload(CosConfig cosConfig, ArrayList<String> originalNames, int photoType, boolean submitPhotos, boolean autoSubmit) {
        if (cosConfig == null) {
            return;
        }
        MediaRequest mediaRequest = new MediaRequest();
        mediaRequest.appId = cosConfig.appID;
        mediaRequest.bucket = cosConfig.bucket;
        mediaRequest.region = cosConfig.region;
        mediaRequest.sign = cosConfig.sign;
        mediaRequest.https = true;
        int originSize = originalNames.size();
        int nameSize = cosConfig.nameList.size();
        // Replaced on each call, so results are matched against whichever list is current.
        fileNames = cosConfig.nameList;
        // only files that have both a local path and a remote name are uploaded
        fileCount = originSize > nameSize ? nameSize : originSize;
        // Counters are reset after fileCount is set. With zero pairs no upload starts, so no
        // callback ever checks isAllDone.
        resetCounters();

        CloudUploadListener uploadListener = new CloudUploadListener(this, photoType,
                submitPhotos, originalNames, cosConfig, autoSubmit);
        for (int i = 0; i < originSize && i < nameSize; i++) {
            // The same MediaRequest is reused with filePath overwritten per file. filePath is the
            // remote key, e.g. directory "img" and name "a.jpg" give "img/a.jpg".
            mediaRequest.filePath = new File(cosConfig.directory, cosConfig.nameList.get(i)).getPath();
            uploadToCloud(context, originalNames.get(i), mediaRequest, uploadListener);
        }
    }

    public void setListener(ResultListener callback) {
        listener = callback;
    }

    private void uploadToCloud(Context context, String originFilePath, MediaRequest mediaRequest,
                               UploadListener uploadListener) {
        // The MediaManager singleton is re-initialised and its listener replaced for every file.
        cloudUploader = MediaManager.getInstance();
        cloudUploader.init(context, mediaRequest);
        cloudUploader.setListener(uploadListener);
        cloudUploader.upload(originFilePath);
    }

    public interface ResultListener {
        void onSuccess(UploadInfo uploadInfo, UploadResult uploadResult, CosConfig uploadSign);
        void onError(UploadInfo uploadInfo, int code, String message);
        void onWarning(UploadInfo uploadInfo, int code, String message);
    }

    /**
     * True once every file has reported, e.g. 2 successes and 1 failure when fileCount is 3.
     */
    public boolean isAllDone(int fileCount) {
        return successCount + failCount == fileCount;
    }

    /**
     * Joins names with commas, e.g. [a.jpg, b.jpg] gives "a.jpg,b.jpg"; a null or empty list sends
     * nothing. PhotoUploadCallback gets the reply and carries notify as the event flag.
     */
    public void submitPhotos(int photoType, ArrayList<String> uploadedNames, boolean notify) {
        if (uploadedNames != null && !uploadedNames.isEmpty()) {
            String[] array = uploadedNames.toArray(new String[uploadedNames.size()]);
            String photoNames = "";
            for (int i = 0; i < array.length; i++) {
                if (i < array.length - 1) {
                    photoNames += array[i] + ",";
                } else {
                    photoNames += array[i];
                }
            }

            NetworkManager.newLifecycleRequestBuilder(null)
                    .createCall(NetworkManager.createService(MediaService.class).uploadMultiPhoto(photoType, photoNames))
                    .subscribe(new PhotoUploadCallback(this, photoType, notify));
        }
    }
}
