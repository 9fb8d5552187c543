/*
 * Click handler for a notice row's VIP badge. It opens the profile screen for the notice's member
 * id, tags the source as MomentDetail and navigates from the adapter's context.
 * MomentNoticeAdapter.bindNotice creates a new one for each bound row.
 */
package com.za.youth.ui.moments.notice.adapter;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.notice.entity.MomentNoticeEntity;

class VipClickListener implements View.OnClickListener {

    final MomentNoticeAdapter adapter;
    /**
     * Entity parsed for the row when it was bound; its richMemberID selects the profile to open.
     */
    final MomentNoticeEntity momentNoticeEntity;

    VipClickListener(MomentNoticeAdapter adapter, MomentNoticeEntity momentNoticeEntity) {
        this.adapter = adapter;
        this.momentNoticeEntity = momentNoticeEntity;
    }

    @Override
    public void onClick(View v) {
        //点击VIP 跳转个人主页
        Postcard router = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        router.withLong("user_id", momentNoticeEntity.richMemberID);
        router.withString("source", "MomentDetail");
        router.navigation(adapter.context);
    }
}
