/*
 * Receives per-file results from the cloud media uploader for one batch started by
 * MediaUploader.startUpload and folds them into the counters shared on MediaUploader. For photo
 * types 1 and 6 with submission on, each success maps the result's access URL back to its local
 * file through the singleton's remote name list, posts a PhotoSortEvent pairing the local path
 * with the new https URL, and records the remote name. When success and fail counts together reach
 * fileCount, the recorded names are submitted. Failures post a type 2 sort event and, at batch
 * end, either report code 2 or submit what succeeded. Type 5 and non-submitting uploads hand each
 * success straight to MediaUploader's listener.
 */
package com.za.youth.framework.upload.impl;

import com.za.youth.event.PhotoSortEvent;
import com.za.youth.event.PhotoUploadEvent;
import com.za.youth.framework.upload.model.CosConfig;
import com.talreren.log.Logger;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadListener;
import com.talreren.media.UploadResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class CloudUploadListener implements UploadListener {
    final boolean submitPhotos;
    final CosConfig uploadSign;
    final int photoType;
    /**
     * Local paths in the same order as MediaUploader.getFileNames(); index i of one pairs with
     * index i of the other.
     */
    final ArrayList originalNames;
    final boolean autoSubmit;
    final MediaUploader uploader;
    /**
     * One listener serves every file of a batch, so this collects the remote names of all
     * successes in it.
     */
    ArrayList<String> uploadedNames;

    CloudUploadListener(MediaUploader uploader, int photoType, boolean submitPhotos, ArrayList originalNames, CosConfig uploadSign, boolean autoSubmit) {
        this.uploader = uploader;
        this.photoType = photoType;
        this.submitPhotos = submitPhotos;
        this.originalNames = originalNames;
        this.uploadSign = uploadSign;
        this.autoSubmit = autoSubmit;
        uploadedNames = new ArrayList<>();
    }

    @Override
    public void onProgress(UploadInfo uploadInfo, long l, long l2) {

    }

    @Override
    public void onSuccess(UploadInfo uploadInfo, UploadResult uploadResult) {

        if (photoType == 1 || photoType == 6) {
            Logger.debug("上传到腾讯云成功啦！！");
            if (!submitPhotos) {
                if (uploader.listener == null) {
                    return;
                }

                uploader.listener.onSuccess(uploadInfo, uploadResult, uploadSign);
                return;
            }

            // find which local file this upload belongs to by its remote name
            for (int i = 0; i < originalNames.size(); i++) {

                // The first index whose remote name appears inside accessUrl is taken. If no name
                // matches, no count is raised, but the batch-end check below still runs.
                if (!uploadResult.accessUrl.contains(MediaUploader.getInstance().getFileNames().get(i))) {
                    continue;
                }
                uploader.successCount++;
                uploadedNames.add(MediaUploader.getInstance().getFileNames().get(i));

                String name = (String) originalNames.get(i);
                String suffixUrl = MediaUploader.getInstance().getFileNames().get(i);
                String url = uploadSign.domain + uploadSign.directory + suffixUrl;
                String localUrl = uploadResult.accessUrl == null ? null : url.replace("http://", "https://");
                PhotoSortEvent sortEvent = new PhotoSortEvent();
                // Type 1 tells subscribers that oldUrl, the local path, now has the remote newUrl;
                // failures post type 2 with no URLs.
                sortEvent.type = 1;
                sortEvent.oldUrl = name;
                sortEvent.newUrl = localUrl;
                EventBus.getDefault().post(sortEvent);
                break;
            }

            // The batch's last result triggers submission. State 1 marks its start, and
            // uploader.photoType is the type given to uploadFiles, not this listener's type.
            if (uploader.isAllDone(uploader.fileCount)) {
                PhotoUploadEvent event = new PhotoUploadEvent();
                event.state = 1;
                EventBus.getDefault().post(event);
                uploader.submitPhotos(uploader.photoType, uploadedNames, autoSubmit);
            }

        } else if (photoType == 5) {
            if (uploader.listener == null) {
                return;
            }

            uploader.listener.onSuccess(uploadInfo, uploadResult, uploadSign);
        }
    }

    @Override
    public void onFailed(UploadInfo uploadInfo, String s) {
        // Every failure counts toward batch completion, whatever this listener's photo type.
        uploader.failCount++;
        PhotoSortEvent sortEvent = new PhotoSortEvent();
        sortEvent.type = 2;
        EventBus.getDefault().post(sortEvent);
        boolean finish = uploader.isAllDone(uploader.fileCount);
        if (finish) {
            // Code 2 only when every file failed. Otherwise submission sends uploadedNames,
            // the remote names that succeeded, with notify false.
            if (uploader.failCount == uploader.fileCount) {
                if (uploader.listener != null) {
                    uploader.listener.onError(uploadInfo, 2, s);
                }
            } else {
                // A mixed batch whose successes recorded no names submits nothing.
                if (!uploadedNames.isEmpty()) {
                    uploader.submitPhotos(uploader.photoType, uploadedNames, false);
                }
            }
        }

    }

    @Override
    public void onCancel(UploadInfo uploadInfo) {

    }

}
