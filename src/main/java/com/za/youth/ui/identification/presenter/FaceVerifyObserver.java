package com.za.youth.ui.identification.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseSubscriber;

import io.reactivex.ObservableEmitter;

/**
 * Bridges the verify request callbacks to the emitter. onError(code, msg) wraps the server message
 * in an Exception so it comes back as getMessage().
 */
class FaceVerifyObserver extends ResponseSubscriber<ApiResponse<ApiResponse.ApiResponseData>> {
    final FaceVerifySource source;
    final ObservableEmitter emitter;

    FaceVerifyObserver(FaceVerifySource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // response.data may be null when the server sends no body data; the success still goes on
        // as an empty result, since RxJava refuses a null item.
        emitter.onNext(response.data != null ? response.data : new ApiResponse.ApiResponseData());
        emitter.onComplete();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        emitter.onComplete();
    }

    @Override
    public void onFailure(String code, String msg) {
        emitter.onError(new Exception(msg));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        emitter.onError(throwable);
    }
}
