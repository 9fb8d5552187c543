/*
 * Upload listener shared by a batch of image messages. Each success pairs the upload's accessUrl
 * with the file name at index i in MediaUploader and gives messages[i] that URL as https content.
 * It then posts a SendMessageRunnable on page.handler, delayed by 200 ms times the shared counter.
 * A warning or error with requestId -10000 sets sendState 2 on every message in the batch; any
 * other requestId is ignored.
 */
package com.za.youth.chat.page;

import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.framework.upload.model.CosConfig;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadResult;

import java.util.ArrayList;

/**
 * Function: 图片上传回调
 */
class ImageUploadCallback implements MediaUploader.ResultListener {
    final ChatPresenter page;
    final ArrayList messages;
    /**
     * One-element array, so the count survives across onSuccess calls and can be shared with the
     * creator. Successive successes post at 0, 200 and 400 ms as it rises 0, 1, 2.
     */
    final int[] delayCounter;

    ImageUploadCallback(ChatPresenter page, ArrayList messages, int[] delayCounter) {
        this.page = page;
        this.messages = messages;
        this.delayCounter = delayCounter;
    }

    @Override
    public void onSuccess(UploadInfo uploadInfo, UploadResult result, CosConfig config) {
        if (!page.isViewAttached()) return;

        //构造图片消息，然后发送
        MessageEntity entity = new MessageEntity();
        for (int i = 0; i < messages.size(); i++) {
            // The order of getFileNames must follow the order of messages, with at least
            // messages.size() entries.
            if (result != null && result.accessUrl != null && result.accessUrl.contains(MediaUploader.getInstance().getFileNames().get(i))) {
                entity = (MessageEntity) messages.get(i);
                String fileUrl = config.domain + config.directory + MediaUploader.getInstance().getFileNames().get(i);
                entity.content = result.accessUrl == null ? null : fileUrl.replace("http://", "https://");
                break;
            }
        }
        // 每条消息依次延后200毫秒发送
        page.handler.postDelayed(new SendMessageRunnable(ImageUploadCallback.this, entity), 200 * delayCounter[0]++);
    }

    @Override
    public void onWarning(UploadInfo uploadInfo, int errorCode, String warning) {
        if (!page.isViewAttached()) return;
        if (uploadInfo == null) return;
        // Only uploads with requestId -10000 trigger the batch-wide failure marking; onError
        // applies the same filter.
        if (uploadInfo.requestId != -10000) return;

        for (int i = 0; i < messages.size(); i++) {
            ((MessageEntity) messages.get(i)).sendState = 2;
        }
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }

    @Override
    public void onError(UploadInfo uploadInfo, int errorCode, String errorMessage) {
        if (!page.isViewAttached()) return;
        if (uploadInfo == null) return;
        if (!(uploadInfo.requestId == -10000)) return;

        for (int i = 0; i < messages.size(); i++) {
            ((MessageEntity) messages.get(i)).sendState = 2;
        }
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }
}
