/*
 * Turns the VIP page response into view calls. On success it derives a status text from the
 * current period's status code, then pushes the data, status, products, privileges and current
 * period to the presenter's view in that order. On failure or error it runs the base handling and
 * then hides the loading indicator.
 */
package com.za.youth.ui.vipcenter.presenter;

import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.vipcenter.entity.VipCenterData;

class VipCenterDataCallback extends ResponseCallback<ApiResponse<VipCenterData>> {
    final VipCenterPresenterImpl presenter;

    VipCenterDataCallback(VipCenterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(ApiResponse<VipCenterData> apiResponse) {
        // A response without data produces no view calls.
        if (apiResponse.data != null) {
            int statusCode = apiResponse.data.currentDuration.statusCode;
            String statusTxt = presenter.view.getContext().getResources()
                    .getString(R.string.no_vip_yet);
            // Example: statusCode 0 yields the expiry text plus endDate, and products shown with
            // selected true; 1 yields the expired notice; 2 keeps the default string.
            if (statusCode == 0) {
                statusTxt = "会员到期时间：" + apiResponse.data.currentDuration.endDate;
            } else if (statusCode == 1) {
                statusTxt = "会员已过期";
            }

            presenter.view.showVipCenterData(apiResponse.data);
            presenter.view.showStatusText(statusTxt);
            presenter.view.showProducts(statusCode == 0, apiResponse.data.products);
            presenter.view.showPrivileges(apiResponse.data.privileges);
            presenter.view.showCurrentDuration(apiResponse.data.currentDuration);
        }
    }

    @Override
    public void onFailure(String code, String errMsg) {
        super.onFailure(code, errMsg);
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.hideLoading();
    }

}
