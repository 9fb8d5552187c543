/*
 * IM listener registered in App.onAppCreate. It passes the content of any non-null envelope
 * carrying the upload-log-file code to LogHelper and ignores every other message.
 */
package com.za.youth;

import com.za.youth.framework.log.upload.LogHelper;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

class AppImNoticeListener implements DataListener {

    final App app;

    AppImNoticeListener(App app) {
        this.app = app;
    }

    @Override
    public void onMessage(MessageEnvelope envelope) {
        if (envelope != null && envelope.code == ILiveMsgType.CODE_TYPE_UPLOAD_LOG_FILE) {
            LogHelper.reportFromJson(envelope.content);
        }
    }
}
