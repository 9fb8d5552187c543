/*
 * Finishes a recommendation request for RecommendPresenter. It clears the presenter's requesting
 * flag on success, finish, failure and error, and on a reply with a list it shows the tags and
 * advances the stored count.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.home.entity.RecommendListData;

class RecommendCallback extends ResponseCallback<ApiResponse<RecommendListData>> {

    final RecommendPresenter presenter;
    final int times;

    RecommendCallback(RecommendPresenter presenter, int times) {
        this.presenter = presenter;
        this.times = times;
    }

    @Override
    public void onSuccess(ApiResponse<RecommendListData> response) {
        presenter.requesting = false;
        if (response.data != null && response.data.recommendList != null) {
            presenter.view.onTagsLoaded(response.data.recommendList);
            // Stores the count after the one sent, so the next load today asks with it: a request
            // sent with 3 saves 4.
            presenter.saveRecommendTimes(times + 1);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.requesting = false;
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        presenter.requesting = false;
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        presenter.requesting = false;
    }
}
