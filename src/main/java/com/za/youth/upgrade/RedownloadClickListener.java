package com.za.youth.upgrade;

import com.za.youth.widget.AppCommonDialog;

/**
 * Retries a failed download of the apk at downloadUrl when the user confirms; cancel does nothing.
 */
class RedownloadClickListener implements AppCommonDialog.OnDialogClickListener {
    final UpgradePresenter presenter;
    final String downloadUrl;

    RedownloadClickListener(UpgradePresenter presenter, String downloadUrl) {
        this.presenter = presenter;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCancelBtnClick() {
    }

    @Override
    public void onSureBtnClick() {
        presenter.startDownload(downloadUrl);
    }
}
