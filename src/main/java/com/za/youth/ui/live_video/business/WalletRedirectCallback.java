/*
 * Reacts to a link-mic application made through LinkMicPermissionCallback. Code 3 shows a toast
 * and opens the wallet page, code 1 shows the no-queen-heart dialog, and success dismisses the
 * apply dialog if it is showing.
 */
package com.za.youth.ui.live_video.business;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.talreren.base.util.ToastUtils;

class WalletRedirectCallback implements LinkMicRequests.ApplyCallback {

    final LinkMicPermissionCallback owner;

    WalletRedirectCallback(LinkMicPermissionCallback source) {
        owner = source;
    }

    @Override
    public void onFailed(int errorCode) {
        if (errorCode == 3) {
            ToastUtils.showToast(owner.liveActivity, "金币不足");
            Postcard navigate = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
            navigate.withString("source", "LiveGiftBoard");
            navigate.navigation();
        }

        if (errorCode == 1) {
            owner.liveActivity.showNoQueenHeartDialog(true);
        }
    }

    @Override
    public void onSuccess() {
        // Null-checked because applyDialog may not have been created; the dialog is dismissed only
        // when it is visible.
        if (owner.liveActivity.applyDialog != null && owner.liveActivity.applyDialog.isShowing()) {
            owner.liveActivity.applyDialog.dismiss();
        }
    }
}
