/*
 * On success it passes the page payload to the loader's view.showMessages. On a failure or an
 * error it runs the default handling, then calls view.refresh.
 */
package com.za.youth.chat.page;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.message.model.MessageSessionPage;

/**
 * Function: 喜欢回调
 */
class LikeListCallback extends ResponseCallback<ApiResponse<MessageSessionPage>> {

    final LikeListLoader loader;

    LikeListCallback(LikeListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(ApiResponse<MessageSessionPage> data) {
        // Only the response object is null-checked; a null data.data is still passed on.
        if (data != null) {
            loader.view.showMessages(data.data);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        loader.view.refresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        loader.view.refresh();
    }
}
