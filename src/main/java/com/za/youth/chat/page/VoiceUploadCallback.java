/*
 * Upload listener for one voice message. On success it builds the file URL from the config plus
 * MediaUploader's first file name, stores it as https in voiceContent.voicePath, serializes
 * voiceContent to JSON as the content, and sends it. On a warning or an error it sets sendState 2,
 * redraws and scrolls to the bottom.
 */
package com.za.youth.chat.page;

import com.google.gson.Gson;
import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.framework.upload.model.CosConfig;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadResult;

/**
 * Function: 语音上传回调
 */
class VoiceUploadCallback implements MediaUploader.ResultListener {

    final ChatPresenter page;
    final MessageEntity message;

    VoiceUploadCallback(ChatPresenter page, MessageEntity message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void onSuccess(UploadInfo uploadInfo, UploadResult result, CosConfig config) {
        //发送邮箱
        String voicPath = "";
        if (MediaUploader.getInstance().getFileNames().size() > 0) {
            if (config != null) {
                voicPath = config.domain + config.directory + MediaUploader.getInstance().getFileNames().get(0);
            }
        }

        // A null result sends nothing and leaves the message as it was.
        if (result != null) {
            message.voiceContent.voicePath = result.accessUrl == null ? null : voicPath.replace("http://", "https://");
            // Serialized after voicePath is set, so the JSON carries the URL.
            message.content = new Gson().toJson(message.voiceContent);
            page.sendMessage(message);
        }
    }

    @Override
    public void onWarning(UploadInfo uploadInfo, int errorCode, String warning) {
        // Both failure paths set sendState 2 before redrawing.
        message.sendState = 2;
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }

    @Override
    public void onError(UploadInfo uploadInfo, int errorCode, String errorMessage) {
        message.sendState = 2;
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }
}
