/*
 * View callbacks for the gift panel: either the loaded panel info, or a failure status together
 * with a game icon.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.talreren.base.view.BaseView;

public interface InviteCallback extends BaseView {

    void onGiftPanelLoaded(GiftPanelInfo giftPanelInfo);

    void onGiftPanelFail(String status, String gameIcon);
}
