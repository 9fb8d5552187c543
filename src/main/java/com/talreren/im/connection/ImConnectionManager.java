/*
 * Runs one IM client connection as a state machine: it opens the socket, builds the send, receive
 * and heartbeat handlers over the socket streams, logs in, and reconnects with growing delays
 * whenever the connect, login, heartbeat or a send fails. Public entry points mostly post task
 * objects to messageHandler, and results come back through the callback methods, which move
 * connectionState through setState and report to the ImListener. The reconnect path shares
 * reconnectCount, lastReconnectTime, networkCheckCount and runningPeriodicTasks. setServerInfo and
 * setUserInfo must be called before connect, since the connect and login paths read those fields.
 * Log entries made before a listener is set are queued and replayed later.
 */
package com.talreren.im.connection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talreren.im.api.config.HeartBeatConfig;
import com.talreren.im.api.listener.ImListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;
import com.talreren.im.api.state.ServerInfo;
import com.talreren.im.handler.ReceiverHandler;
import com.talreren.im.handler.HeartbeatHandler;
import com.talreren.im.handler.ImMessageHandler;
import com.talreren.im.handler.SenderHandler;
import com.talreren.im.transport.io.MessageReader;
import com.talreren.im.transport.io.SocketReader;
import com.talreren.im.transport.io.SocketWriter;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.receiver.network.NetworkMonitor;
import com.talreren.im.connection.socket.ErrorHandler;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.connection.socket.ServiceCallback;
import com.talreren.im.b.message.BaseMessage;
import com.talreren.im.b.packet.ObjectMessage;
import com.talreren.im.connection2.ImConnection;
import com.talreren.im.callback.RequestCallback;
import com.talreren.im.util.AesCipher;
import com.talreren.im.util.JsonUtil;
import com.talreren.im.util.NetworkUtil;
import com.talreren.log.CallerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>IM 连接管理器 </p>
 */


public class ImConnectionManager implements RequestCallback, ServiceCallback, ErrorHandler,
        HeartbeatHandler.HeartbeatTimeoutListener, Logger {
    /**
     * Static, so the value is shared by every instance; each constructor call replaces it with a
     * fresh HeartBeatConfig, discarding any config set earlier through setSdkConfig.
     */
    private static HeartBeatConfig sdkConfig;
    /**
     * Static and shared by every instance; returned by getCurrentMessage.
     */
    static DataMessage currentMessage;
    /**
     * Holds log entries made while no listener is set; flushPendingEvents replays them in order
     * before the next entry that reaches a listener.
     */
    private ConcurrentLinkedQueue<LogEntry> pendingEvents = new ConcurrentLinkedQueue<>();
    ImMessageHandler messageHandler;
    ServerInfo serverInfo;
    private NetworkMonitor networkMonitor;
    private ImConnection socketConnection;
    SenderHandler messageSender;
    ReceiverHandler receiveHandler;
    HeartbeatHandler keepAliveHandler;
    private LoginInfo userInfo;
    /**
     * Written only through setState; getConnectionState also logs every read.
     */
    private volatile ConnectionState connectionState;
    /**
     * Incremented by notifyReconnecting each time a scheduled reconnect runs, and set back to 0 by
     * resetReconnectCount after a login succeeds; calcReconnectDelay turns it into the wait before
     * the next attempt.
     */
    private int reconnectCount = 0;
    private volatile long lastReconnectTime = 0;
    /**
     * Counts network polls made by NetworkTask, starting at 1; cancelCheckingTask(true) sets it
     * back to 1.
     */
    private volatile AtomicInteger networkCheckCount = new AtomicInteger(1);
    /**
     * checkConnection compares the current time against this value and drops checks made less than
     * 1000 ms after it.
     */
    long lastCheckTime = 0;
    ImListener listener;
    Context appContext;
    /**
     * ImConnection is built first because ImMessageHandler wraps it, and the network monitor is
     * registered last with a receiver that calls back into this manager.
     */
    public ImConnectionManager(Context context) {
        sdkConfig = new HeartBeatConfig();
        // No listener exists yet, so this first transition from null to IDLE is only logged and
        // queued, not reported.
        setState(ConnectionState.IDLE);
        runningPeriodicTasks = new ArrayList<>();
        socketConnection = new ImConnection(this);
        socketConnection.setListener(this);
        messageHandler = new ImMessageHandler(socketConnection, this);
        messageHandler.setCallback(this);
        appContext = context.getApplicationContext();
        networkMonitor = new NetworkMonitor(context, new NetworkReceiver(this));
    }
    /**
     * RELEASE and BE_CLICKED_AWAY are the two terminal states; every reconnect and failure path
     * checks this before retrying.
     */
    final boolean isActive() {
        ConnectionState currentState = getConnectionState();
        return currentState != ConnectionState.RELEASE && currentState != ConnectionState.BE_CLICKED_AWAY;
    }
    final boolean hasServerInfo() {
        log(Log.INFO, "mZAIMConnect:" + JsonUtil.toJson(serverInfo));
        // Only the ip is checked; port and secretKey are not, although initConnection reads
        // secretKey.
        return !(serverInfo == null || TextUtils.isEmpty(serverInfo.ip));
    }
    private boolean hasUserInfo() {
        log(Log.INFO, "mZAImUserInfo:" + JsonUtil.toJsonExcludingTokenAndSign(userInfo));
        // Needs a nonzero uid plus non-empty sign and token; businessId is not checked.
        return !(userInfo == null || 0 == userInfo.uid
                || TextUtils.isEmpty(userInfo.sign) || TextUtils.isEmpty(userInfo.token));
    }
    final boolean isNetworkAvailable() {
        NetworkUtil.NetworkStatus status = NetworkUtil.checkNetworkStatus(appContext);
        log(Log.INFO, status.message);
        return status.connected;
    }
    /**
     * Called only from the synchronized log method, so replayed entries are not mixed with new
     * ones.
     */
    private synchronized void flushPendingEvents() {
        if (listener == null || pendingEvents.isEmpty()) {
            return;
        }
        LogEntry entry;
        while ((entry = pendingEvents.poll()) != null) {
            listener.onLog(entry);
        }
    }
    /**
     * Sends the login as a package of type 1 and stores it under the message head id, so
     * handleSendFailure can look it up and drop it if the send fails.
     */
    private void loginIm() {
        if (!hasUserInfo()) {
            log(Log.ERROR, "【登录失败】用户登录信息无效");
            // Reporting through notifyLogin(false) also releases the handlers and, while active,
            // schedules a reconnect with LOGIN_FAIL.
            notifyLogin(false, new Response(-100000008, "IM用户登录信息无效:" +
                    JsonUtil.toJsonExcludingTokenAndSign(userInfo)));
            return;
        }
        log(Log.INFO, "Login im server...");
        setState(ConnectionState.LOGGING_IN_IM_SERVER, userInfo == null ? null :
                "用户ID:" + userInfo.uid + " businessId:" + userInfo.businessId);
        BaseMessage userMessage = new ObjectMessage(userInfo);
        // Type 1 marks a login package; handleSendFailure maps type 1 to login, 5 to chat and 10
        // to command failures.
        DataPackage messageData = new DataPackage((short) 1, JsonUtil.toJsonExcludingBody(userMessage));
        sendPackage(messageData);
        storeMessage(userMessage.getHead().id, messageData);
    }
    /**
     * Detaches this manager from every handler before closing the socket, so errors raised by the
     * stopped handlers no longer reach its callbacks. Each field is copied to a local first so the
     * null check and the calls use the same object.
     */
    final void releaseHandlers() {
        ReceiverHandler receiver = receiveHandler;
        if (receiver != null) {
            receiver.pauseReceiving();
            receiver.release();
            receiver.setErrorCallback(null);
        }
        HeartbeatHandler keepAliveHandler = this.keepAliveHandler;
        if (keepAliveHandler != null) {
            keepAliveHandler.pause();
            keepAliveHandler.release();
            keepAliveHandler.setErrorCallback(null);
            keepAliveHandler.setTimeoutListener(null);
        }
        SenderHandler sender = messageSender;
        if (sender != null) {
            // The sender only loses its error callback here; its thread is stopped by pauseTasks.
            sender.setErrorCallback(null);
        }
        ImConnection socketConnection = this.socketConnection;
        if (socketConnection != null) {
            socketConnection.release();
        }
    }
    /**
     * After this, calcReconnectDelay returns 0 and notifyReconnecting logs a 0 s interval.
     */
    final void resetReconnectCount() {
        reconnectCount = 0;
        lastReconnectTime = 0;
    }
    /**
     * Only resets the heartbeat receive time before a reconnect is scheduled; the heartbeat thread
     * keeps its state.
     */
    private void stopKeepAlive() {
        if (keepAliveHandler != null) {
            keepAliveHandler.resetReceiveTime();
        }
    }
    /**
     * Quits only threads that are still alive; the receiver stops receiving before its thread
     * quits.
     */
    final void pauseTasks() {
        SenderHandler messageSender = this.messageSender;
        if (messageSender != null && messageSender.isThreadAlive()) {
            messageSender.quitThread();
        }
        ReceiverHandler receiver = receiveHandler;
        if (receiver != null && receiver.isThreadAlive()) {
            receiver.pauseReceiving();
            receiver.quitThread();
        }
        HeartbeatHandler keepAliveHandler = this.keepAliveHandler;
        if (keepAliveHandler != null && keepAliveHandler.isThreadAlive()) {
            keepAliveHandler.quitThread();
        }
    }
    /**
     * One reused instance, so cancelCheckingTask can remove the pending poll by identity;
     * reconnectTaskByNet only swaps in the latest source.
     */
    private NetworkTask netCheckingTask;
    /**
     * Reconnect tasks posted by scheduleReconnect; removePeriodTasks removes them both from this
     * list and from the handler queue.
     */
    List<Runnable> runningPeriodicTasks;
    private synchronized Runnable reconnectTaskByNet(String source) {
        if (netCheckingTask == null) {
            netCheckingTask = new NetworkTask();
        }
        netCheckingTask.source = source;
        return netCheckingTask;
    }
    /**
     * Polls the network once per second after a failure. With the count starting at 1, every
     * failed poll at counts 1 through 60 raises the count and reposts, so the run that sees 61
     * gives up: about 61 checks, roughly a minute. A poll is reposted only while the state is one
     * of the three failure states.
     */
    private class NetworkTask implements Runnable {
        String source;
        @Override
        public void run() {
            boolean connected = isNetworkAvailable();
            log(Log.INFO, "检测网络线程 当前网络是否可用:" + connected + " checkTime:" + networkCheckCount.get());
            if (connected) {
                // reconnect checks the network again and resets the poll count itself when it is
                // up; the cancel that follows also clears any poll still queued.
                reconnect(ReconnectReason.NETWORK_ENABLE, source);
                cancelCheckingTask(true);
            } else {
                if (networkCheckCount.get() <= 60) {
                    networkCheckCount.set(networkCheckCount.get() + 1);
                    scheduleCheckingTask(source);
                } else {
                    cancelCheckingTask(true);
                }
            }
        }
    }
    /**
     * Acts only when logged in: tears the session down, resets the count so the delay is 0, and
     * reconnects at once; in any other state the change is ignored.
     */
    final void onNetworkChanged(String event) {
        if (getConnectionState() == ConnectionState.LOGIN_IM_SERVER_SUCCESS) {
            setState(ConnectionState.IM_SERVER_DISCONNECTED, event + " 网络情况:" + (isNetworkAvailable() ? "可用" : "断开"));
            releaseHandlers();
            resetReconnectCount();
            reconnect(ReconnectReason.RECEIVE_HEARTBEAT_TIME_OUT);
        }
    }
    /**
     * Posts a poll only in the three failure states. The pending copy is removed first without
     * resetting the count, so only one poll is queued and the 60-poll budget keeps counting.
     */
    private void scheduleCheckingTask(String source) {
        switch (getConnectionState()) {
            case CONNECT_IM_SERVER_FAIL:
            case LOGIN_IM_SERVER_FAIL:
            case IM_SERVER_DISCONNECTED:
                cancelCheckingTask(false);
                if (messageHandler != null) {
                    messageHandler.postDelayed(reconnectTaskByNet(source), 1000);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Walks from the end with get(i), so removing items never shifts an index that is still to be
     * read; synchronized with scheduleReconnect so no task is added while the list is cleared.
     */
    private synchronized void removePeriodTasks() {
        int count = runningPeriodicTasks.size();
        if (count == 0) return;
        for (int i = count - 1; i >= 0; i--) {
            Runnable task = runningPeriodicTasks.get(i);
            messageHandler.removeCallback(task);
            runningPeriodicTasks.remove(task);
        }
    }
    /**
     * A connected socket is left alone; otherwise serverInfo is passed on as is, even if null.
     */
    final void connectServer() {
        if (socketConnection.isConnected()) {
            log(Log.WARN, "connectServer() cancel, because socket is connect, current state:" + socketConnection.getState());
        } else {
            setState(ConnectionState.CONNECTING_IM_SERVER, serverInfo == null ? null :
                    "服务器：" + serverInfo.ip + ":" + serverInfo.port);
            messageHandler.connect(serverInfo);
        }
    }
    /**
     * Every read is logged, so each state check shows up in the log stream.
     */
    final ConnectionState getConnectionState() {
        log(Log.INFO, "CurrentState 【" + connectionState + "】");
        return connectionState;
    }
    /**
     * Worked values: count 0 gives 0, 1 to 10 give 1000 ms, 11 to 15 give 2000 ms, then 16 gives
     * 2^1 = 2000, 17 gives 4000, 18 gives 8000, 19 gives 16000, and 20 or more stay at 2^5 = 32000
     * ms because the exponent is capped at 5.
     */
    private long calcReconnectDelay() {
        if (reconnectCount <= 0) return 0;
        if (reconnectCount <= 10) return 1 * 1000;
        if (reconnectCount <= 15) return 2 * 1000;
        return (long) Math.pow(2, Math.min(reconnectCount - 15, 5)) * 1000;
    }
    private String getStateDescription() {
        String description = "IMState:" + getConnectionState() + " TCPState:";
        ImConnection connection = socketConnection;
        return description + (connection == null ? null : connection.getState());
    }
    /**
     * Requires a connected socket and a non-null serverInfo. The AES key is set on a static field,
     * and one writer is shared by the sender and the heartbeat. Handlers that already exist are
     * rebound to the new streams rather than rebuilt.
     */
    private void initConnection() {
        AesCipher.key = serverInfo.secretKey;
        SocketWriter writer = new SocketWriter(socketConnection.getOutputStream(), this);
        MessageReader reader = new SocketReader(socketConnection.getInputStream(), this);
        // Packages read from the socket are handed to messageHandler.
        reader.setListener(messageHandler);

        if (messageSender == null) {
            messageSender = new SenderHandler(writer, this);
        } else {
            messageSender.setSender(writer);
        }
        if (receiveHandler == null) {
            receiveHandler = new ReceiverHandler(reader, this);
        } else {
            receiveHandler.setReceiver(reader);
        }
        if (keepAliveHandler == null) {
            keepAliveHandler = new HeartbeatHandler(writer, this);
        } else {
            keepAliveHandler.setSender(writer);
        }

        // releaseHandlers clears these callbacks, so they are set again on every new connection;
        // otherwise errors and heartbeat timeouts after a reconnect would go unreported.
        receiveHandler.setErrorCallback(this);
        messageSender.setErrorCallback(this);
        keepAliveHandler.setErrorCallback(this);
        keepAliveHandler.setTimeoutListener(this);

        // Receiving resumes and the heartbeat starts only once all callbacks are in place.
        receiveHandler.resumeReceiving();
        keepAliveHandler.start();
    }
    /**
     * A message without head or totalJson is dropped with no callback. The connection check is
     * requested before the send task is posted.
     */
    public void sendChatMessage(DataMessage message) {
        if (message != null && message.getHead() != null && message.totalJson != null) {
            checkConnection("SEND_CHAT_MESSAGE");
            messageHandler.post(new SendChatTask(this, message));
        }
    }
    void storeMessage(final String id, final DataPackage dataPackage) {
        if (messageHandler != null && id != null && dataPackage != null) {
            messageHandler.storeMessage(id, dataPackage);
        }
    }
    /**
     * Unlike sendChatMessage, no connection check is requested before posting.
     */
    public void sendCommandMessage(final DataMessage message) {
        if (message != null && message.getHead() != null && message.totalJson != null) {
            messageHandler.post(new SendCommandTask(this, message));
        }
    }

    public void setCurrentMessage(DataMessage message, boolean keepMessage) {
        if (message != null && message.getHead() != null && message.totalJson != null) {
            messageHandler.post(new SetCurrentMessageTask(this, message, keepMessage));
        }
    }

    public void connect() {
        messageHandler.post(new ConnectTask(this));
    }

    /**
     * On success the count resets and a heartbeat goes out at once; on failure the handlers are
     * released and, only while active, the state changes and a LOGIN_FAIL reconnect is scheduled.
     * The listener is told the result in both cases, after that handling.
     */
    @Override
    public void notifyLogin(boolean success, Response response) {
        if (success) {
            log(Log.INFO, "【登录成功】");
            setState(ConnectionState.LOGIN_IM_SERVER_SUCCESS);
            resetReconnectCount();
            if (keepAliveHandler != null) {
                keepAliveHandler.sendHeartbeat(true);
            }
        } else {
            log(Log.ERROR, "【登录失败】");
            releaseHandlers();
            if (isActive()) {
                String msg = response == null ? null : response.getContent();
                setState(ConnectionState.LOGIN_IM_SERVER_FAIL, msg);
                reconnect(ReconnectReason.LOGIN_FAIL, msg);
            }
        }
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onLoginResult(success, response);
        }
    }
    /**
     * Synchronized. Without network it starts polling, with a source prefixed by the reason:
     * DISCONNECTED and source "x" give "DISCONNECTED-x", while NETWORK_ENABLE gives "-x". With
     * network it computes the delay from the count before notifyReconnecting raises it, drops
     * earlier reconnect tasks so only this one stays pending, and posts it.
     */
    synchronized void reconnect(ReconnectReason reason, String source) {
        log(Log.WARN, "reconnect() from source:" + reason);
        if (!isActive()) {
            log(Log.WARN, "reconnect() cancel, because current state is " + getConnectionState());
            return;
        }
        boolean available = isNetworkAvailable();
        log(Log.INFO, "当前网络是否可用:" + available);
        if (!available) {
            scheduleCheckingTask((reason == ReconnectReason.NETWORK_ENABLE ? "" : reason.toString()) + "-" + source);
        } else {
            cancelCheckingTask(true);
            stopKeepAlive();
            // notifyReconnecting measures its logged interval from this time, so the interval it
            // shows is close to the delay chosen.
            lastReconnectTime = System.currentTimeMillis();
            long delay = calcReconnectDelay();
            log(Log.WARN, "reconnect() delayTime:" + delay + " reconnectTime:"
                    + reconnectCount);
            removePeriodTasks();
            scheduleReconnect(reason, source, delay);
        }
    }
    /**
     * Runs a scheduled reconnect: reports it, then connects to the server info now set.
     */
    void doReconnect(ReconnectReason reason, String source) {
        // reconnectCount is raised here, before the connect, so a failure in this attempt
        // schedules the next one with a longer delay.
        notifyReconnecting(reason, source);
        new ConnectTask(this).run();
    }
    void reconnect(ReconnectReason reason) {
        reconnect(reason, null);
    }
    /**
     * Ignored once released or kicked out, or when less than 1000 ms have passed since
     * lastCheckTime.
     */
    public void checkConnection(final String reason) {
        log(Log.INFO, "【检测im是否断开】... checkIMConnecting( " + reason + " )");
        if (!isActive()) return;
        long interval = System.currentTimeMillis() - lastCheckTime;
        if (interval < 1000) {
            log(Log.INFO, "距离上次检测时间为:" + interval + "ms，时间间隔较小，检测取消！");
            return;
        }
        messageHandler.post(new CheckConnectingTask(this, reason));
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Stops network change callbacks; the manager itself stays usable.
     */
    public void stopNetworkMonitor() {
        NetworkMonitor networkMonitor = this.networkMonitor;
        if (networkMonitor != null) networkMonitor.unregisterReceiver();
    }

    public ConnectionState getState() {
        return getConnectionState();
    }

    /**
     * In fixed-interval mode a sent ack leaves the heartbeat timing alone; otherwise it records a
     * send time on the heartbeat handler.
     */
    @Override
    public void notifyAckSent(String id) {
        if (getSdkConfig().isFixIntervalSendHeartBeat) return;
        HeartbeatHandler keepAliveHandler = this.keepAliveHandler;
        if (keepAliveHandler != null) {
            keepAliveHandler.updateSendTime();
        }
    }

    @Override
    public void notifyHeartbeat(String id) {
        recordReceipt(true);
    }

    /**
     * The release runs later as a posted task, not on the caller's thread.
     */
    public synchronized void release() {
        messageHandler.post(new ReleaseTask(this));
    }

    @Override
    public void notifyResponse(String id) {
        recordReceipt(false);
    }
    /**
     * Heartbeat replies and other responses both count as traffic received; the flag tells the
     * heartbeat handler which kind arrived.
     */
    private void recordReceipt(boolean isHeartbeat) {
        HeartbeatHandler keepAliveHandler = this.keepAliveHandler;
        if (keepAliveHandler != null) {
            keepAliveHandler.onHeartbeatAck(isHeartbeat);
        }
    }
    /**
     * Carried from reconnect into the scheduled task and shown by name in the reconnect log and
     * listener text.
     */
    enum ReconnectReason {
        NETWORK_CHANGE,
        WIFI_STATE_CHANGE,
        NETWORK_ENABLE,
        CONNECT_FAIL,
        LOGIN_FAIL,
        DISCONNECTED,
        SEND_IM_MESSAGE_FAIL_BECAUSE_LOCAL_EXCEPTION,
        USER_EVENT,
        RECEIVE_HEARTBEAT_TIME_OUT
    }
    public static DataMessage getCurrentMessage() {
        return currentMessage;
    }
    /**
     * reset true restarts the 60-poll budget; false keeps the count, as used when a poll is
     * reposted.
     */
    private void cancelCheckingTask(boolean reset) {
        if (messageHandler != null && netCheckingTask != null) {
            messageHandler.removeCallback(netCheckingTask);
        }
        if (reset) {
            networkCheckCount.set(1);
        }
    }
    /**
     * Tracked in runningPeriodicTasks so removePeriodTasks can later cancel it.
     */
    private synchronized void scheduleReconnect(final ReconnectReason reason, final String source, long delay) {
        ReconnectTask runnable = new ReconnectTask(this, reason, source);
        runningPeriodicTasks.add(runnable);
        messageHandler.postDelayed(runnable, delay);
    }

    /**
     * A null argument is ignored and the previous user info is kept.
     */
    public void setUserInfo(LoginInfo userInfo) {
        if (userInfo == null) return;
        this.userInfo = userInfo;
    }

    /**
     * A null argument is ignored and the previous server info is kept.
     */
    public void setServerInfo(ServerInfo serverInfo) {
        if (serverInfo == null) return;
        this.serverInfo = serverInfo;
    }

    /**
     * Pending reconnect tasks are removed so none fires over the new socket. initConnection must
     * run before loginIm, because the login is sent through messageSender, which initConnection
     * creates or rebinds.
     */
    @Override
    public void onSuccess() {
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionEvent(0, new Response(1, "连接IM服务器成功!"));
        }
        log(Log.INFO, "【IM服务器连接成功】");
        removePeriodTasks();
        setState(ConnectionState.CONNECT_IM_SERVER_SUCCESS);

        initConnection(); // 初始化连接
        loginIm();  // 登录
    }

    /**
     * Handlers are released even when inactive; the state change and reconnect happen only while
     * active.
     */
    public void onDisconnected(Exception exception) {
        String msg = exception == null ? null : exception.toString();
        log(Log.ERROR, "【与IM服务器连接断开】 " + msg);
        releaseHandlers();
        if (!isActive()) return;
        setState(ConnectionState.IM_SERVER_DISCONNECTED, msg + " 网络情况:" + (isNetworkAvailable() ? "可用" : "断开"));
        reconnect(ReconnectReason.DISCONNECTED, msg);
    }

    /**
     * Logs in again over the current socket without reconnecting.
     */
    @Override
    public void notifyNotLoggedIn(Response response) {
        String msg = response == null ? null : response.getContent();
        setState(ConnectionState.UN_LOGIN_IM_SERVER, msg);
        log(Log.ERROR, "【未登录IM服务器】");
        loginIm();
    }

    @Override
    public void notifyChatSent(boolean success, Response response) {
        if (success) {
            log(Log.INFO, "【发送聊天消息成功】 id:" + (response == null ? "null" : response.getId()));
        } else {
            log(Log.ERROR, "【发送聊天消息失败】 id:" + (response == null ? "null" : response.getId()) +
                    " errorMsg:" + (response == null ? "null" : response.getContent()));
        }
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onChatSent(success, response);
        }
    }

    // 重连次数与上次重连的时间差
    void notifyReconnecting(final ReconnectReason reason, final String event) {
        // Listener event code 2 marks a reconnect. The log shows the count before this attempt,
        // then the count is raised. Interval example: 1500 ms since lastReconnectTime gives 1500 /
        // 1000f = 1.5 s.
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionEvent(2,
                    new Response(-100000009,
                            "重连IM服务器中...(原因：" + reason + (TextUtils.isEmpty(event) ? "" : " source:" + event) + ")  " +
                                    getStateDescription()));
        }
        log(Log.WARN, "【重连IM】...  次数:" + reconnectCount + "  间隔:" +
                (lastReconnectTime == 0 ? 0 : (int) (System.currentTimeMillis() - lastReconnectTime)) / 1000f + "s");
        reconnectCount++;
    }

    @Override
    public void notifyCommandSent(boolean success, Response response) {
        if (success) {
            log(Log.INFO, "【发送指令消息成功】 id:" + (response == null ? "null" : response.getId()));
        } else {
            log(Log.ERROR, "【发送指令消息失败】 id:" + (response == null ? "null" : response.getId()) +
                    " errorMsg:" + (response == null ? "null" : response.getContent()));
        }
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onCommandSent(success, response);
        }
    }

    @Override
    public void notifyChatMessage(DataMessage message) {
        if (message != null) {
            log(Log.INFO, "【接收到聊天消息】 " + message.getId());
            ImListener listener = this.listener;
            if (listener != null) {
                listener.onChatMessage(message);
            }
        }
    }

    @Override
    public void notifyNoticeMessage(DataMessage message) {
        if (message != null) {
            log(Log.INFO, "【接收到通知消息】 " + message.getId());
            ImListener listener = this.listener;
            if (listener != null) {
                listener.onNoticeMessage(message);
            }
        }
    }

    /**
     * Does nothing before initConnection has created the sender.
     */
    @Override
    public void sendAck(String id) {
        SenderHandler messageSender = this.messageSender;
        if (messageSender != null) {
            messageSender.sendPayload(id, false);
        }
    }

    /**
     * BE_CLICKED_AWAY makes isActive false, so later disconnect and error callbacks no longer
     * reconnect; only the socket is released here.
     */
    @Override
    public void notifyKickedOut(Response response) {
        String msg = response == null ? null : response.getContent();
        setState(ConnectionState.BE_CLICKED_AWAY, msg);
        socketConnection.release();
        log(Log.ERROR, "【该账号在别的客户端登录】");
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onKickedOut(response);
        }
    }

    /**
     * <p>添加日志信息</p>
     */
    void log(int level, String msg) {
        // Each wrapper adds one to the depth it passes on, and the four-argument log adds one for
        // itself before asking CallerInfo for the caller location.
        log(level, msg, false, 1);
    }
    void logDepth(int level, String msg, int depth) {
        log(level, msg, false, depth + 1);
    }
    @Override
    public synchronized void log(int level, String msg, boolean withFile, int depth) {
        LogEntry message = new LogEntry(level, msg, CallerInfo.getCallerLocation(depth + 1), withFile);
        if (listener != null) {
            flushPendingEvents();
            listener.onLog(message);
        } else {
            pendingEvents.offer(message);
        }
        com.talreren.log.Logger.println(level, "ZA_IM_SDK", msg + "\n[" + message.methodInfo + "]");
    }

    /**
     * Writes the static field, so every instance sees the new config; null is ignored.
     */
    public void setSdkConfig(HeartBeatConfig config) {
        if (config != null) {
            sdkConfig = config;
        }
    }

    /**
     * Creates a default config on first use if none exists.
     */
    public static HeartBeatConfig getSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new HeartBeatConfig();
        }
        return sdkConfig;
    }

    /**
     * The timeout is handled later in a posted task.
     */
    @Override
    public void onTimeout(long timeOutTimestamp) {
        log(Log.ERROR, "【心跳超时】onHeartbeatReceiveTimeOut timeOutTimestamp:" + timeOutTimestamp);
        messageHandler.post(new HeartbeatTimeoutTask(this, timeOutTimestamp));
    }
    /**
     * The 2000 ms in the log text is fixed; the timeout is not measured here.
     */
    @Override
    public void resendPackage(DataPackage dataPackage) {
        log(Log.WARN, "【重发消息】消息发送响应超时:2000ms");
        if (dataPackage != null) {
            sendPackage(dataPackage);
        }
    }
    /**
     * Does nothing before initConnection has created the sender.
     */
    void sendPackage(DataPackage dataPackage) {
        SenderHandler messageSender = this.messageSender;
        if (messageSender != null) {
            messageSender.send(dataPackage);
        }
    }
    /**
     * Packages whose content cannot be parsed or has no id are ignored. The stored copy is
     * dropped, then types 1, 5 and 10 are reported as failed with code -100000001 when the network
     * is up or -100000000 when it is down. Any other type returns at once, with no reconnect and
     * no log.
     */
    void handleSendFailure(DataPackage dataPackage, boolean retry) {
        if (dataPackage == null || dataPackage.content == null) return;
        boolean available = isNetworkAvailable();
        BaseMessage baseMessage = JsonUtil.parseTotal(dataPackage.content);
        if (baseMessage == null) return;
        String messageId = baseMessage.getId();
        if (messageId == null) return;
        Response response = new Response(messageId);
        if (messageHandler.getStoredMessage(messageId) != null) {
            messageHandler.removeStoredMessage(messageId);
        }
        switch (dataPackage.messageType) {
            case 1:
                if (available) {
                    response.setCode(-100000001);
                    response.setContent("登录失败，链接断开!");
                } else {
                    response.setCode(-100000000);
                    response.setContent("登录失败，没有网络!");
                }
                // notifyLogin(false) may already schedule a LOGIN_FAIL reconnect; a second
                // reconnect below removes that task and keeps only the later one.
                notifyLogin(false, response);
                break;
            case 5:
                if (available) {
                    response.setCode(-100000001);
                    response.setContent("聊天消息发送失败，链接断开!");
                } else {
                    response.setCode(-100000000);
                    response.setContent("聊天消息发送失败，没有网络!");
                }
                notifyChatSent(false, response);
                break;
            case 10:
                if (available) {
                    response.setCode(-100000001);
                    response.setContent("指令消息发送失败，链接断开!");
                } else {
                    response.setCode(-100000000);
                    response.setContent("指令消息发送失败，没有网络!");
                }
                notifyCommandSent(false, response);
                break;
            default:
                return;
        }
        // Example: a chat package failing with no network reports -100000000 and does not
        // reconnect; polling starts only through reconnect paths.
        if (available && retry) {
            reconnect(ReconnectReason.SEND_IM_MESSAGE_FAIL_BECAUSE_LOCAL_EXCEPTION);
        }
        log(Log.ERROR, "【消息发送异常】 messageId:" + messageId + " errorMsg:" + response.getContent()
                + "currentState:" + getConnectionState());
    }

    /**
     * The write error is handled later in a posted task.
     */
    @Override
    public void onError(final ErrorHandler.ThreadType type, DataPackage dataPackage, Exception e) {
        messageHandler.post(new SocketWriteErrorTask(this, type, e, dataPackage));
    }

    /**
     * Queued log entries are not flushed here; they reach the listener on the next log call.
     */
    public void setListener(ImListener listener) {
        this.listener = listener;
    }

    /**
     * Listener event code 1 marks a failed connect. Handlers are released even when inactive; the
     * state change and reconnect happen only while active.
     */
    @Override
    public void onError(Exception exception) {
        String msg = exception == null ? null : exception.toString();
        log(Log.ERROR, "【IM服务器连接失败】 Exception:" + msg);
        ImListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionEvent(1, new Response(-100000009, "连接IM服务器异常:" + msg));
        }
        releaseHandlers();
        if (!isActive()) return;
        setState(ConnectionState.CONNECT_IM_SERVER_FAIL, msg);
        reconnect(ReconnectReason.CONNECT_FAIL, msg);
    }
    void setState(ConnectionState newState) {
        setState(newState, null);
    }
    /**
     * Every call is logged, but the listener hears only real changes. It is called before the
     * field is updated, so getConnectionState inside onStateChanged still returns the old state.
     */
    void setState(ConnectionState newState, String event) {
        log(Log.INFO, "【IM状态变化】 " + connectionState + " --> " + newState + (event == null ? "" : " reason:" + event));
        if (newState != connectionState) {
            ImListener listener = this.listener;
            if (listener != null) {
                listener.onStateChanged(newState, event);
            }
            connectionState = newState;
        }
    }
}
