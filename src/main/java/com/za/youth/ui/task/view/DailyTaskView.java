/*
 * Callbacks the daily task observers invoke: list loaded, list failed, reward claimed for a task
 * id, or reward failed.
 */
package com.za.youth.ui.task.view;

import com.za.youth.ui.task.entity.DailyTaskList;
import com.talreren.base.view.BaseView;

/**
 * @Description 每日任务视图
 */
public interface DailyTaskView extends BaseView {

    void showDailyTasks(DailyTaskList taskList);

    void onRewardFailed();

    void onRewardSuccess(int taskId);

    void onLoadFailed();
}
