/*
 * Handles the buttons of the castle upgrade confirm dialog. Confirming sends the castle upgrade
 * call through ProfileService and hands the reply to CastleUpgradeObserver, which reaches the
 * upgrade dialog through this listener's owner. Cancelling does nothing here.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.network.NetworkManager;

class UpgradeConfirmListener implements AppCommonDialog.OnDialogClickListener {
    final UpgradeCastleDialog owner;

    UpgradeConfirmListener(UpgradeCastleDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSureBtnClick() {
        ProfileService profileService = NetworkManager.createService(ProfileService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(profileService.castleUpgrade())
                .subscribe(new CastleUpgradeObserver(this));
    }

    @Override
    public void onCancelBtnClick() {
    }
}
