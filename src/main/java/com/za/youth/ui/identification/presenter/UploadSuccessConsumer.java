/*
 * Success consumer for the upload chain, running on the main thread: logs the result and tells the
 * view it succeeded. FaceVerifyObserver replaces null data with an empty object, so data here is
 * non-null.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.framework.network.ApiResponse;

import com.talreren.log.Logger;

import io.reactivex.functions.Consumer;

class UploadSuccessConsumer implements Consumer<ApiResponse.ApiResponseData> {
    final IdentificationPresenter presenter;

    UploadSuccessConsumer(IdentificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResponse.ApiResponseData data) throws Exception {
        Logger.error("twj124", "upload success " + data.toString());
        presenter.view.onUploadSuccess();
    }
}
