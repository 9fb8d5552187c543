/*
 * Callback the dialog passes to the claim request; markReceived locks the claim button.
 */
package com.za.youth.ui.live_video.business.welfare_dialog.listener;

import com.talreren.base.view.BaseView;

public interface AnchorWelfareListener extends BaseView {

    //领取成功
    void markReceived();
}
