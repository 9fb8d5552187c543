/*
 * Performs one queued reconnect on the manager. It gives up with a warning when the manager is no
 * longer active, and otherwise removes itself from the manager's running periodic tasks
 * afterwards.
 */
package com.talreren.im.connection;

import android.util.Log;

/**
 * 【IM服务器重连】
 */
class ReconnectTask implements Runnable {

    private final ImConnectionManager manager;
    private final ImConnectionManager.ReconnectReason reason;
    private final String source;

    ReconnectTask(ImConnectionManager manager, ImConnectionManager.ReconnectReason reason, String source) {
        this.manager = manager;
        this.reason = reason;
        this.source = source;
    }

    @Override
    public void run() {
        // Activity is checked when the task runs, not when it is queued, so a release in between
        // cancels it.
        if (!manager.isActive()) {
            manager.log(Log.WARN, "reconnect() cancel, because current state is " + manager.getConnectionState());
            return;
        }
        // Removal from runningPeriodicTasks happens only after doReconnect. The early return
        // above skips it.
        manager.doReconnect(reason, source);
        // 任务结束
        manager.runningPeriodicTasks.remove(this);
    }
}
