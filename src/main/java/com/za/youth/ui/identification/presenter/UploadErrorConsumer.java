/*
 * Error consumer for the upload chain: shows the throwable's message and dismisses the loading
 * toast. The view is cast to Activity, so it must be one.
 */
package com.za.youth.ui.identification.presenter;

import android.app.Activity;

import com.talreren.base.util.LoadingToast;

import io.reactivex.functions.Consumer;

class UploadErrorConsumer implements Consumer<Throwable> {
    final IdentificationPresenter presenter;

    UploadErrorConsumer(IdentificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.view.showError(throwable.getMessage());
        LoadingToast.dismiss((Activity) presenter.view);
    }
}
