/*
 * Runs a self-rescheduling heartbeat on its own thread: each processed package is written through
 * the MessageWriter, and then, while enabled, the next heartbeat is queued as what 1 after the
 * configured interval. Incoming heartbeats or acks record lastReceiveTime through onHeartbeatAck
 * or updateSendTime, and each processed package checks whether more than 30 seconds have passed
 * since then, passing the gap to the timeout listener. start enables sending and schedules a
 * heartbeat, pause disables it and drops the one pending, and resetReceiveTime returns to the
 * state in which no timeout can be reported.
 */
package com.talreren.im.handler;

import android.util.Log;

import com.talreren.im.api.config.HeartBeatConfig;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.connection.ImConnectionManager;
import com.talreren.im.transport.io.MessageWriter;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.ErrorHandler;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.b.packet.SimpleMessage;
import com.talreren.im.util.JsonUtil;

/**
 * 心跳包发送线程
 */
public class HeartbeatHandler extends ProcessingHandler {

    private static final String TAG = "d";

    // 是否开启心跳
    private boolean enabled = true;

	// 接收到心跳回复或者消息回复的时间
    private long lastReceiveTime = 0;

    private MessageWriter sender;

    private HeartbeatTimeoutListener timeoutListener;

    /**
     * Interval in seconds, taken from the SDK config, or 10 when there is no config; sendHeartbeat
     * multiplies it by 1000.
     */
    private long getHeartbeatInterval() {
        HeartBeatConfig config = ImConnectionManager.getSdkConfig();
        if (config != null) {
			return config.heartBeatInterval; 
        }

        return 10L;
    }

    /**
     * 检测接收心跳包的超时时间
     */
    private long checkReceiveTimeout() {
        // A zero lastReceiveTime means nothing has been received since construction or the last
        // reset, so no timeout is reported. Example: a last receive 35000 ms ago gives 35000 >
        // 30000 and returns 35000, while one 20000 ms ago returns 0.
        if (lastReceiveTime > 0) {
            long timeGap = System.currentTimeMillis() - lastReceiveTime;
            log(Log.INFO, "接收心跳时间间隔:" + (double) timeGap / 1000 + "秒");

            if (lastReceiveTime > 0 && timeGap > 30000) { // 超时，且至少发出及收回过一次心跳，才认为超时

                log(Log.ERROR, "【接收心跳超时】心跳间隔:" + (double) timeGap / 1000 + "秒 mHeartbeatReceiveTimeOutListener:" + (timeoutListener == null ? " " : "not ") + "null");

                return timeGap;
            }
        }

        return 0;
    }

    public HeartbeatHandler(MessageWriter sender, Logger logger) {
        super(TAG, logger);
        this.sender = sender;
    }

    @Override
    protected void process(DataPackage pack) {
        try {
            log(Log.INFO, "【发送心跳包】");
            sender.write(pack);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onError(ErrorHandler.ThreadType.TYPE_HEARTBEAT, pack, e);
            }
        }

        // Rescheduling after the write keeps the heartbeat repeating; after pause the chain stops
        // here until start or updateSendTime schedules another one.
        if (enabled) {
            sendHeartbeat(false);
        }

        long timeout = checkReceiveTimeout();
        if (timeout > 0 && timeoutListener != null) {
            timeoutListener.onTimeout(timeout);
        }
    }

    /**
     * 接收心跳包是否超时
     *
     * @return true表示超时，false表示没超时
     */
    public boolean isReceiveTimedOut() {
        return checkReceiveTimeout() > 0;
    }

    /**
     * 重置接收到的时间
     */
    public void resetReceiveTime() {
        this.lastReceiveTime = 0;
    }

    public void start() {
        enabled = true;
        sendHeartbeat(false);
    }

    /**
     * 更新心跳时间，并重新计划发送心跳
     */
    public void updateSendTime() {
        final long now = System.currentTimeMillis();
        log(Log.INFO, "【更新心跳发送时间】心跳间隔:" + (now - lastReceiveTime) / (double) 1000 + "秒");

        // Counts as a receive, which pushes the 30-second timeout back, and restarts the send
        // interval from now whether or not sending is enabled.
        lastReceiveTime = now;
        sendHeartbeat(false);
    }

    public void pause() { // 暂时暂停，后续会继续发送
        enabled = false;
        // 移除之前的心跳
        removeMessages(1);
    }

    /**
     * 接收到服务器心跳(有可能是心跳包的回复，也有可能是消息的回复)
     */
    public void onHeartbeatAck(boolean isHeartbeat) {
        // 接收到了服务器的心跳包
        long now = System.currentTimeMillis();
        log(Log.INFO, "【接收到最新" + (isHeartbeat ? "心跳" : "ACK") + "】心跳间隔:" + (now - lastReceiveTime) / (double) 1000 + "秒");

        lastReceiveTime = now;
    }

    public void setSender(MessageWriter sender) {
        this.sender = sender;
    }

    /**
     * 发送心跳
     */
    public void sendHeartbeat(boolean isUrgent) {

        // 当前的消息
        DataMessage total = ImConnectionManager.getCurrentMessage();
        // 没有当前消息时，构造一个默认消息的json
        String json = total != null ? new DataMessage(total).totalJson : JsonUtil.toJsonExcludingBody(new SimpleMessage());

        // 为了保持连接，定时发送一个心跳包
        DataPackage pack = new DataPackage((short) 3, json);
        // Replaces any heartbeat already scheduled under what 1, so repeated calls restart the
        // countdown instead of stacking heartbeats.
        removeMessages(1);

        if (isUrgent) {
            // An urgent heartbeat is queued with zero delay; ProcessingHandler treats what 1 the
            // same as any other package to process.
            sendDelayed(pack, 1, 0);
        } else {
            sendDelayed(pack, 1, getHeartbeatInterval() * 1000L);
        }
    }

    public void setTimeoutListener(HeartbeatTimeoutListener listener) {
        this.timeoutListener = listener;
    }

    public interface HeartbeatTimeoutListener {
        // 接收心跳超时，参数为距上次接收的毫秒数
        void onTimeout(long timeoutTime);
    }
}
