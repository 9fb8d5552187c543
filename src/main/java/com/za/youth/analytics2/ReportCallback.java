/*
 * Finishes an upload started by ReportScheduler.upload. Both success and failure delete every
 * stored report through the manager. Cancellation clears the in-progress flag instead.
 */
package com.za.youth.analytics2;

import android.util.Log;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;

class ReportCallback extends LoadingResponseCallback<ApiResponse> {
    final ReportScheduler scheduler;

    ReportCallback(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Log.i("StatisticsMessenger", "[report] success");
        StatisticsManager.getInstance().clearCache();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Clearing the flag lets ReportScheduler.flush pass its early return again on the next
        // timer tick or count threshold.
        StatisticsManager.getInstance().setReportEnabled(false);
    }

    @Override
    public void onFailure(String code, String msg) {
        Log.i("StatisticsMessenger", "[report] error");
        StatisticsManager.getInstance().clearCache();
    }
}
