/*
 * Click handler for a whole notice row. It opens the moment detail screen for the linked moment
 * and its author, and passes a gift record id when the notice's extra JSON carries one. After
 * navigating, it sends a click analytics event with the notice's member id as receiver.
 */
package com.za.youth.ui.moments.notice.adapter;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.Gson;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.notice.entity.MomentNoticeEntity;
import com.za.youth.ui.moments.notice.entity.MomentNoticeKeyModel;
import com.za.youth.util2.AppUtils;

class MomentClickListener implements View.OnClickListener {

    final MomentNoticeAdapter adapter;
    final MomentNoticeEntity momentNoticeEntity;

    MomentClickListener(MomentNoticeAdapter adapter, MomentNoticeEntity momentNoticeEntity) {
        this.adapter = adapter;
        this.momentNoticeEntity = momentNoticeEntity;
    }

    @Override
    public void onClick(View v) {
        //点击条目 跳转动态详情
        MomentNoticeKeyModel extra = new Gson().fromJson(this.momentNoticeEntity.extra, MomentNoticeKeyModel.class);

        String giftRecord = null;

        if(extra!=null){
            giftRecord=extra.giftSendRecordID;
        }

        Postcard router = ZARouter.getInstance().getARouter("/moment/MomentDetailActivity");
        // The moment and member ids arrive as strings and are converted to longs for the route.
        router.withLong("moment_id", AppUtils.parseLongSafe(this.momentNoticeEntity.richLinkContentMomentID));
        router.withLong("object_id", AppUtils.parseLongSafe(this.momentNoticeEntity.richLinkContentMemberID));
        router.withString("gift_send_record_id", giftRecord);
        router.withString("nickName", this.momentNoticeEntity.richLinkContentNickName);
        // Opens the detail as a plain row tap rather than a tap on the comment icon.
        router.withBoolean("is_click_comment_icon", false);
        router.withInt("extra_source", 1);
        router.navigation(adapter.context);
        PageEvent.createClickEvent().setElementName("MomMsgLabelClick").setPageName("MomentMessagePage").setReceiverId(momentNoticeEntity.richMemberID).send();
    }
}
