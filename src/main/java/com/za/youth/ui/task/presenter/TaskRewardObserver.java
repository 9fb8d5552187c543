/*
 * Reports the outcome of a reward claim. On success it tells the view which task id was claimed;
 * on a failure result it runs the inherited handling and then tells the view the claim failed.
 * onError is inherited without change.
 */
package com.za.youth.ui.task.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 * @Description 领取每日任务奖励观察者
 */
public final class TaskRewardObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final DailyTaskPresenter presenter;
    final int taskId;

    TaskRewardObserver(DailyTaskPresenter dailyTaskPresenter, int taskId) {
        presenter = dailyTaskPresenter;
        this.taskId = taskId;
    }

    @Override
    public void onNext(ApiResponse<ApiResponse.ApiResponseData> response) {
        DailyTaskPresenter.getView(presenter).onRewardSuccess(taskId);
    }

    @Override
    public void onFailure(String code, String reason) {
        super.onFailure(code, reason);
        DailyTaskPresenter.getView(presenter).onRewardFailed();
    }
}
