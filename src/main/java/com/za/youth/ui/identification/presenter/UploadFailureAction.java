/*
 * Shows the fixed message 上传失败 and dismisses the loading toast. The view is cast to Activity, so
 * it must be one.
 */
package com.za.youth.ui.identification.presenter;

import android.app.Activity;

import com.talreren.base.util.LoadingToast;

class UploadFailureAction implements io.reactivex.functions.Action {
    final IdentificationPresenter presenter;

    UploadFailureAction(IdentificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() throws Exception {
        presenter.view.showError("上传失败");
        LoadingToast.dismiss((Activity) presenter.view);
    }
}
