/*
 * Runs one upload attempt when subscribed. With a network, it passes every stored report to
 * ReportScheduler.upload, then emits a single empty item and completes. Without one, it clears the
 * in-progress flag that flush set.
 */
package com.za.youth.analytics2;

import android.util.Log;

import com.za.youth.App;
import com.talreren.base.util.NetworkUtil;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class ReportSubscriber implements FlowableOnSubscribe<String> {
    final ReportScheduler scheduler;

    ReportSubscriber(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(FlowableEmitter<String> e) throws Exception {
        if (NetworkUtil.isNetworkAvailable(App.getInstance())) {
            //网络正常
            scheduler.upload(StatisticsManager.getInstance().getCachedReports());

            // The emitted value is never read, since flush subscribes without a consumer.
            e.onNext("");
            e.onComplete();
            Log.i("StatisticsMessenger", "[subscribe] report");
        } else {
            // 无网络时结束本次上报，避免一直处于上报中
            StatisticsManager.getInstance().setReportEnabled(false);
        }
    }
}
