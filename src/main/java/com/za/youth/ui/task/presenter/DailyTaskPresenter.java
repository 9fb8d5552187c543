/*
 * Issues the daily task requests for a DailyTaskView: loading the list and claiming one task's
 * reward. Each call builds a request bound to the view's lifecycle provider and subscribes a new
 * observer, which reports the outcome back to the view.
 */
package com.za.youth.ui.task.presenter;

import com.za.youth.ui.task.api.IDailyTaskService;
import com.za.youth.ui.task.view.DailyTaskView;
import com.talreren.network.NetworkManager;

/**
 * @Description 每日任务PresenterImpl
 */
public final class DailyTaskPresenter {
    private final IDailyTaskService taskService;
    private final DailyTaskView view;

    public DailyTaskPresenter(DailyTaskView view) {
        this.view = view;
        // The service is created once per presenter and reused by both requests.
        taskService = NetworkManager.createService(IDailyTaskService.class);
    }

    public final void loadDailyTasks() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(taskService.getDailyTask())
                .subscribe(new DailyTaskObserver(this));
    }

    /**
     * The task id also goes to the observer, so a success can tell the view which task was
     * claimed.
     */
    public final void receiveReward(int taskId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(taskService.receiveTaskReward(taskId))
                .subscribe(new TaskRewardObserver(this, taskId));
    }

    /**
     * Static accessor that the observers in this package use to reach the view.
     */
    public static final DailyTaskView getView(DailyTaskPresenter dailyTaskPresenter) {
        return dailyTaskPresenter.view;
    }
}
