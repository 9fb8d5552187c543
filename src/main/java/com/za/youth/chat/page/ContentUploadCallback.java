/*
 * Upload listener for one message's media. On success it builds the file URL from the config's
 * domain and directory plus MediaUploader's first file name, forces https, stores it as content,
 * and hands the message to page.sendMessage. On a warning or an error it sets sendState 2, redraws
 * and scrolls to the bottom. Every path returns early once the page view is detached.
 */
package com.za.youth.chat.page;

import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.framework.upload.model.CosConfig;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadResult;

/**
 * Function: 邮件
 */
class ContentUploadCallback implements MediaUploader.ResultListener {
    final ChatPresenter page;
    final MessageEntity message;


    ContentUploadCallback(ChatPresenter page, MessageEntity message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void onSuccess(UploadInfo uploadInfo, UploadResult result, CosConfig config) {
        if (!page.isViewAttached()) return;
        if (result == null) return;

        // Stays "" when there are no file names or no config, and the message is then sent with
        // that empty content.
        String fileUrl = "";
        if (MediaUploader.getInstance().getFileNames().size() > 0) {
            if (config != null) {
                fileUrl = config.domain + config.directory + MediaUploader.getInstance().getFileNames().get(0);
            }
        }
        // accessUrl is only null-checked; the stored URL comes from the config and file name, not
        // from accessUrl.
        message.content = result.accessUrl == null ? null : fileUrl.replace("http://", "https://");
        page.sendMessage(message);
    }

    @Override
    public void onWarning(UploadInfo uploadInfo, int errorCode, String warning) {
        if (!page.isViewAttached()) return;
        // Both failure paths set the same sendState 2 before redrawing.
        message.sendState = 2;
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }

    @Override
    public void onError(UploadInfo uploadInfo, int errorCode, String errorMessage) {
        if (!page.isViewAttached()) return;
        message.sendState = 2;
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }
}
