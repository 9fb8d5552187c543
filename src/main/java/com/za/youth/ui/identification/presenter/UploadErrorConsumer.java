package com.za.youth.ui.identification.presenter;

import android.app.Activity;

import com.talreren.base.util.LoadingToast;

import f.a.c.f_2;

/**
 * Casts the view to Activity, so every CertifyView used here must be an Activity.
 */
class UploadErrorConsumer implements f_2<Throwable> {
    final IdentificationPresenter presenter;

    UploadErrorConsumer(IdentificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Shown before the loading toast is dismissed. The text may be null.
        presenter.view.showError(throwable.getMessage());
        LoadingToast.dismiss((Activity) presenter.view);
    }
}
