/*
 * Send-status listener for the IM layer. Any success sets page.sendSucceeded. With a message
 * present, it also records a result event by mailType, moves the relation on from this side, and
 * redraws. A failure with a message redraws and shows the returned text as a toast.
 */
package com.za.youth.chat.page;

import com.za.youth.analytics3.PageEvent;
import com.talreren.android.im.business.callback.StatusCallback;
import com.talreren.android.im.business.model.message.ChatMessage;

/**
 * Function: 发送结果回调
 */
class SendResultCallback implements StatusCallback<ChatMessage> {

    final ChatPresenter page;

    SendResultCallback(ChatPresenter page) {
        this.page = page;
    }

    @Override
    public void onSuccess(ChatMessage resultCode) {
        // 这里表示接口请求成功
        page.sendSucceeded = true;
        // A null result still sets sendSucceeded but skips the event, the relation update and the
        // redraw.
        if (resultCode != null) {
            //发送邮件结果
            if (resultCode.mailType == 4) {
                PageEvent.createResultEvent()
                        .setPageName("ChatPage")
                        .setElementName("VoiceSendSuccess")
                        .setLocId(page.getLocId())
                        .setSource(page.pageSource)
                        .setReceiverId(page.currentUserId)
                        .setContentId(resultCode.id)
                        .send();

            } else if (resultCode.mailType == 3) {
                PageEvent.createResultEvent()
                        .setPageName("ChatPage")
                        .setElementName("PhotoSendSuccess")
                        .setLocId(page.getLocId())
                        .setSource(page.pageSource)
                        .setReceiverId(page.currentUserId)
                        .setContentId(resultCode.id)
                        .send();

            } else if (resultCode.mailType == 1) {
                PageEvent.createResultEvent()
                        .setPageName("ChatPage")
                        .setElementName("MsgSendSuccess")
                        .setLocId(page.getLocId())
                        .setSource(page.pageSource)
                        .setReceiverId(page.currentUserId)
                        .setContentId(resultCode.id)
                        .send();

            }


            // 自己发送消息之后更新关系
            if (!"MutualMsg".equals(page.dataSource.getRelation())) {
                // Mirror of the incoming case: None becomes SelfMsg, OtherMsg becomes MutualMsg,
                // and SelfMsg stays.
                if ("None".equals(page.dataSource.getRelation())) {
                    page.dataSource.setRelation("SelfMsg");
                } else if ("OtherMsg".equals(page.dataSource.getRelation())) {
                    page.dataSource.setRelation("MutualMsg");
                }
            }
            page.view.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ChatMessage data, int errorCode, String msg) {
        // With null data nothing is redrawn and no toast appears.
        if (data != null) {
            page.view.notifyDataSetChanged();
            page.view.showToast(msg);
        }
    }
}
