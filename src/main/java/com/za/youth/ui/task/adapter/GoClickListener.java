/*
 * Forwards a click on a task's go button to the adapter's onGoClick, passing the task captured at
 * bind time, after reporting the click to VdsAgent.
 */
package com.za.youth.ui.task.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.task.entity.DailyTaskList;

class GoClickListener implements View.OnClickListener {
    final DailyTaskAdapter adapter;
    final DailyTaskList.DailyTask task;

    GoClickListener(DailyTaskAdapter adapter, DailyTaskList.DailyTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's listener is read at click time, so a listener set after binding still
        // applies; if it is null, the click is dropped.
        if (adapter.onTaskClickListener != null) {
            adapter.onTaskClickListener.onGoClick(task);
        }
    }
}
