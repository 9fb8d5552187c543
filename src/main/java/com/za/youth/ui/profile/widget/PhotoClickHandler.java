/*
 * Handles a tap on a profile photo by opening the photo preview screen at the tapped index, then
 * sends a click analytics event. The header view is kept only to supply the Context for
 * navigation.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.adapter.PhotoItemAdapter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.user.UserInfoManager;
import com.talreren.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

/*
     * 点击相册
     * */
class PhotoClickHandler implements PhotoItemAdapter.OnPhotoClickListener {

    final UserInfoHeaderView headerView;

    PhotoClickHandler(UserInfoHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onPhotoClick(int currentPosition, ArrayList<PhotoEntry> photoEntryList, boolean isShowAllPhotosButton) {
        Logger.debug("相册点了啦！！！" + currentPosition + "," + photoEntryList.size());
        /* 跳转到照片预览页 */
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance()
                .getARouterWithFadeAnim("/media/photoPreviewActivity");
        postcard.withInt("current_position", currentPosition);
        // ArrayList is Serializable, so this cast always succeeds. The preview receives the whole
        // list and starts at current_position.
        postcard.withSerializable("photo_info_list", (Serializable) photoEntryList);
        postcard.withBoolean("is_show_all_photos_button", isShowAllPhotosButton);
        // The delete button is always hidden when the preview is opened from here.
        postcard.withBoolean("is_show_delete_button", false);
        postcard.navigation(headerView.getContext());

        // The event is sent after navigation is started, with the member id from UserInfoManager
        // as the receiver.
        PageEvent.createClickEvent().setPageName("UserInfPage").setElementName("PhotoClick").setSource("SelfInf")
                .setReceiverId(UserInfoManager.getInstance().getMemberId()).send();
    }
}
