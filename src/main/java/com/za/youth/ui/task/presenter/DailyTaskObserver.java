/*
 * Handles the daily task list response. On success it hands the response's data to the presenter's
 * view. A failure result or an error first runs the inherited handling and then tells the view
 * that loading failed.
 */
package com.za.youth.ui.task.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.task.entity.DailyTaskList;
import com.za.youth.ui.task.view.DailyTaskView;

/**
 * @Description 每日任务观察者
 */
public final class DailyTaskObserver extends ResponseCallback<ApiResponse<DailyTaskList>> {
    final DailyTaskPresenter presenter;

    DailyTaskObserver(DailyTaskPresenter dailyTaskPresenter) {
        presenter = dailyTaskPresenter;
    }

    @Override
    public void onNext(ApiResponse<DailyTaskList> response) {
        // The view is reached through the presenter's static accessor, and response.data is passed
        // on unchanged.
        DailyTaskView view = DailyTaskPresenter.getView(presenter);
        view.showDailyTasks(response.data);
    }

    @Override
    public void onFailure(String code, String reason) {
        super.onFailure(code, reason);
        DailyTaskPresenter.getView(presenter).onLoadFailed();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        DailyTaskPresenter.getView(presenter).onLoadFailed();
    }
}
