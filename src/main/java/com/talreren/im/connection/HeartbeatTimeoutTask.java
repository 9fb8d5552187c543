/*
 * Reports a heartbeat timeout to the manager as a network change, with the elapsed time turned
 * into seconds: 4500 ms gives "4.5s".
 */
package com.talreren.im.connection;

/**
 * 【心跳超时】
 */
class HeartbeatTimeoutTask implements Runnable {

    private final ImConnectionManager manager;
    private final long elapsedMillis;

    HeartbeatTimeoutTask(ImConnectionManager manager, long elapsedMillis) {
        this.manager = manager;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        // 超时时长秒
        manager.onNetworkChanged("心跳超时：" + elapsedMillis / 1000f + "s");
    }
}
