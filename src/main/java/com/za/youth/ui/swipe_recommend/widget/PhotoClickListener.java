/*
 * Opens the photo preview screen for a tapped thumbnail in PhotoMatchLayout, passing the layout's
 * whole photo list. It then reports a recommend-card click event carrying the card's user id.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;

class PhotoClickListener implements View.OnClickListener {

    final PhotoMatchLayout photoLayout;
    /**
     * Captured when setPhotoList builds the thumbnails, whereas LiveStatusClickListener reads the
     * id from its view at click time.
     */
    final long userId;

    PhotoClickListener(PhotoMatchLayout layout,long userId) {
        this.photoLayout=layout;
        this.userId=userId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Postcard aRouterPostcard = ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity");

        int currentItem=0;
        // 传入参数
        aRouterPostcard.withInt("current_position", currentItem);
        // photoItems is the layout's own list, which is refilled on every non-empty setPhotoList
        // call.
        aRouterPostcard.withSerializable("photo_info_list", photoLayout.photoItems);
        // The view tag is the thumbnail index set in setPhotoList. This put under current_position
        // follows the earlier one that used the same key.
        aRouterPostcard.withInt("current_position", (int) v.getTag());
        aRouterPostcard.withBoolean("is_show_all_photos_button", false);
        aRouterPostcard.withBoolean("is_show_delete_button", false);
        aRouterPostcard.navigation(photoLayout.getContext());

        AccessPointEvent
                .newInstance()
                .setResourceKey("SFRecommend")                                     //滑卡推荐
                .setAccessPoint(2)
                .setAccessPointDesc("推荐卡片点击")
                .setExtInt1(2)
                .setExtString1(String.valueOf(userId))
                .report();
    }

}
