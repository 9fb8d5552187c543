/*
 * Handles the task adapter's two buttons. "Receive" asks the activity's presenter to claim the
 * reward for the task's id. "Go" builds a RouterEntity from the task's directTypeID and lets the
 * router open the matching screen.
 */
package com.za.youth.ui.task;

import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.task.adapter.DailyTaskAdapter;
import com.za.youth.ui.task.entity.DailyTaskList;
import com.za.youth.ui.task.presenter.DailyTaskPresenter;

public final class TaskClickListener implements DailyTaskAdapter.OnTaskClickListener {

    final DailyTaskActivity activity;

    TaskClickListener(DailyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveClick(DailyTaskList.DailyTask task) {
        DailyTaskPresenter presenter = DailyTaskActivity.getPresenter(activity);
        presenter.receiveReward(task.taskID);
    }

    @Override
    public void onGoClick(DailyTaskList.DailyTask task) {
        RouterEntity entity = new RouterEntity();
        entity.directType = task.directTypeID;
        ZARouter.getInstance().gotoActivity(entity);
    }
}
