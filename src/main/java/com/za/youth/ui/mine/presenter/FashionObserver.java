/*
 * Callback for the dress-up request that updates the view only when at least one fashion effect
 * came back; missing or empty data leaves the view as it was.
 */
package com.za.youth.ui.mine.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.model.MineFashionData;

class FashionObserver extends ResponseCallback<ApiResponse<MineFashionData>> {
    final MinePresenterImpl presenter;

    FashionObserver(MinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MineFashionData> response) {
        // The checks run left to right, so data is known to be non-null before fashionEffects is
        // read, and the list is known to be non-null before size() is called.
        if (response.data != null
                && response.data.fashionEffects != null
                && response.data.fashionEffects.size() > 0) {
            presenter.view.showFashion(response.data);
        }
    }
}
