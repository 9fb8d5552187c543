/*
 * Network callback for a request from the match-success layout. A successful response is accepted
 * without reading its data or changing the layout.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class MatchSuccessLoadListener extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
   final PlayGroundMatchSuccessLayout host;

   MatchSuccessLoadListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> data) {
   }
}
