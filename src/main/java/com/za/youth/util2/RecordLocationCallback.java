/*
 * Reply handler for the location upload. A successful response stores "has_report_location" as
 * true through SpUtils, and failures get only the base-class handling.
 */
package com.za.youth.util2;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.SpUtils;

/**
 * 将用户上传的地理位置发送给服务器之后，后台的服务的响应
 */
class RecordLocationCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

  final LocationManager manager;

  RecordLocationCallback(LocationManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> apiResponse) {
    SpUtils.put(App.getAppContext(), "has_report_location", true);
  }

}
