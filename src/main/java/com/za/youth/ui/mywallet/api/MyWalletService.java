/*
 * Retrofit declaration of a GET on product/coins returning the wallet wrapped in ApiResponse.
 */
package com.za.youth.ui.mywallet.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.mywallet.model.WalletInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MyWalletService {
    @GET("product/coins")
    Observable<ApiResponse<WalletInfo>> getMyWallet();
}
