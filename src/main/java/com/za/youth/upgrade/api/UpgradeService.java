/*
 * Retrofit interface that POSTs to system/update.do and emits the wrapped upgrade info as an
 * RxJava Observable.
 */
package com.za.youth.upgrade.api;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.upgrade.entity.UpgradeInfo;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface UpgradeService {
    /**
     * 获取升级数据
     */
    @POST("system/update.do")
    Observable<ApiResponse<UpgradeInfo>> getUpgradeInfo();
}
