/*
 * Forwards IM SDK calls from the app process to a remote service bound over AIDL, and routes that
 * service's events and local send failures back to one ImListener. The singleton's constructor
 * starts the bind; RemoteConnection fills remote and the state when the bind completes, and
 * RemoteCallback relays service events to callback. Calls made while remote is null are not
 * queued: setConfig and setUserInfo only cache their argument, and start or a send without a
 * service sets restartPending. When the service connects, the cached values and start are then
 * replayed. remote, restartPending and callback are package fields shared with those two helper
 * classes.
 */
package com.talreren.im.api;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.talreren.im.RemoteImService;
import com.talreren.im.ZAIMListener;
import com.talreren.im.api.listener.ImListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.Response;
import com.talreren.im.api.state.ServerInfo;
import com.talreren.im.b.message.Result;
import com.talreren.im.connection.socket.Logger;
import com.talreren.log.CallerInfo;

/**
 * IM SDK 客户端，绑定IM多进程服务并转发调用
 */
public class ImClient implements SdkApi, Logger {
    /**
     * volatile keeps the unlocked first read in getInstance from seeing a partly built client.
     */
    private static volatile ImClient instance;
    /**
     * Last values given to setUserInfo and setConfig. resendPending replays them after a
     * reconnect.
     */
    private volatile LoginInfo userInfo;
    private volatile ServerInfo receiverConfig;
    /**
     * Set to IDLE by the constructor and CONNECTING by bindService, and to CONNECTED or
     * DISCONNECTED by RemoteConnection; ensureBound reads it to decide whether to bind again.
     */
    private volatile RemoteState remoteState;
    /**
     * 注册到多进程服务的AIDL Binder回调，收到后再转发给ImListener
     */
    private ZAIMListener connection;
    /**
     * 应用级Context
     */
    private Context appContext;
    /**
     * AIDL service
     */
    RemoteImService remote;
    /**
     * 服务连接后是否需要重新调用start()
     */
    volatile boolean restartPending = false;
    /**
     * 多进程服务连接回调
     */
    private ServiceConnection serviceConnection;

    /**
     * ImClient对java端发起的消息回调
     */
    ImListener callback;


    private ImClient(Context ctx) {
        setRemoteState(RemoteState.IDLE);
        // Only the application Context is kept, which lives as long as the process, not the ctx
        // that the first caller passed.
        appContext = ctx.getApplicationContext();
        serviceConnection = new RemoteConnection(this);
        // Binding starts here, so the first getInstance call already begins connecting to the
        // service.
        ensureBound();
    }


    /**
     * 清空缓存的配置
     */
    private void clearReferences() {
        // Called from release; afterwards setConfig(null) and setUserInfo(null) return early, so a
        // later resendPending replays only start.
        receiverConfig = null;
        userInfo = null;
    }

    /**
     * 获取服务连接状态
     */
    private RemoteState getRemoteState() {
        log(Log.INFO, "Remote service state:" + remoteState);
        return remoteState;
    }

    /**
     * 注册Aidl消息回调
     */
    final void registerCallback() {
        if (remote != null) {
            // One RemoteCallback is made per client; after a reconnect the same Binder object is
            // registered again with the new service.
            if (connection == null) {
                connection = new RemoteCallback(this);
            } else {
                log(Log.ERROR, "remoteService is null");
            }
            // A RemoteException here is only logged; remote and the CONNECTED state are left as
            // they are.
            try {
                remote.registerListener(connection);
            } catch (RemoteException e) {
                e.printStackTrace();
                log(Log.ERROR, e.toString());
            }
        }
    }

    /**
     * 重新设置缓存的配置并start
     */
    final void resendPending() {
        // Replays in the order config, user info, start, so the service has both cached values
        // before start runs; a null cache is skipped by each setter's own null check.
        setConfig(receiverConfig);
        setUserInfo(userInfo);
        start();
    }

    /**
     * 未连接时绑定多进程服务
     */
    final void ensureBound() {
        RemoteState state = getRemoteState();
        // Skips the bind only when a bind is done or under way and remote is set; CONNECTING with
        // remote still null, IDLE or DISCONNECTED all lead to a fresh bindService.
        if ((state == RemoteState.CONNECTED ||
                state == RemoteState.CONNECTING) &&remote != null) {
            log(Log.WARN, "service start fail!");
        } else {
            //绑定多进程Service
            bindService();
        }
    }

    /**
     * 绑定IM多进程服务
     */
    private void bindService() {
        if (appContext == null) {
            log(Log.ERROR, "bindService cancel, appContext is null");
            return;
        }
        //先解绑之前的连接
        try {
            // Context.unbindService throws IllegalArgumentException when this connection is not
            // bound, as on the very first bind, and that is caught and only logged.
            appContext.unbindService(serviceConnection);
        } catch (Exception e) {
            log(Log.INFO, "unbindService fail");
        }
        setRemoteState(RemoteState.CONNECTING);
        Intent intent = new Intent(appContext, ZAIMService.class);
        intent.setAction("com.talreren.im.lib.action");
        // BIND_AUTO_CREATE creates ZAIMService if it is not running; the result arrives later on
        // the main thread in RemoteConnection.onServiceConnected.
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void sendInstruction(DataMessage instruction) {
        final long time = System.currentTimeMillis();
        if (remote != null) {
            try {
                remote.sendCommandMessage(instruction);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Binder failure reports code -100000006 through onChatSent and does not rebind.
                reportFailure(1, instruction, false);
                log(Log.ERROR, e.toString());
            }
        } else {
            // With cacheSend true, reportFailure also sets restartPending and rebinds, so start is
            // replayed once the service connects.
            reportFailure(1, instruction, true);
            log(Log.ERROR, "remoteService is null");
        }
        log(Log.INFO, "sendInstruction() consume time: " + (System.currentTimeMillis() - time) + "ms");
    }

    public void release() {
        if (remote != null) {
            try {
                remote.release();
            } catch (RemoteException e) {
                e.printStackTrace();
                log(Log.ERROR, e.toString());
            }
        } else {
            log(Log.ERROR, "remoteService is null");
        }
        // Runs whether the remote release succeeded, failed or was skipped, so the cached config
        // and user info are dropped in every case.
        clearReferences();
    }

    public void start() {
        log(Log.INFO, "【IM SDK start】 " + " version:" + getVersion());
        if (remote != null) {
            try {
                remote.start();
            } catch (RemoteException e) {
                e.printStackTrace();
                // The failed start is retried only when onServiceConnected next runs;
                // RemoteConnection clears the flag and calls resendPending.
                restartPending = true;
                log(Log.ERROR, e.toString());
            }
        } else {
            //服务尚未绑定成功，连接后再start
            restartPending = true;
        }
        String msg = "start()  isNeedRecallIMStart:" + restartPending;
        if (restartPending) {
            log(Log.WARN, msg);
        } else {
            log(Log.INFO, msg);
        }
    }

    public static ImClient getInstance(Context context) {
        // Only the first call uses context; later callers get the existing client whatever Context
        // they pass, and the lock is taken only until the instance exists.
        if (instance == null) {
            synchronized (ImClient.class) {
                if (instance == null) {
                    instance = new ImClient(context);
                }
            }
        }
        return instance;
    }

    public void setUserInfo(LoginInfo loginInfo) {
        // A null argument is ignored and does not overwrite the cached value.
        if (loginInfo == null) return;
        if (remote != null) {
            try {
                remote.setUserInfo(loginInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
                log(Log.ERROR, e.toString());
            }
        } else {
            log(Log.ERROR, "remoteService is null");
        }
        // Cached even when the Binder call fails or remote is null, so resendPending can push it
        // after the next connect.
        userInfo = loginInfo;
    }

    public void setConfig(ServerInfo config) {
        if (config == null) return;
        if (remote != null) {
            try {
                remote.setServerInfo(config);
            } catch (RemoteException e) {
                e.printStackTrace();
                log(Log.ERROR, e.toString());
            }
        } else {
            log(Log.ERROR, "remoteService is null");
        }
        // Cached on every non-null call for the same replay, whatever the Binder call did.
        receiverConfig = config;
    }

    public void sendChat(DataMessage chat) {
        final long time = System.currentTimeMillis();
        if (remote != null) {
            try {
                remote.sendChatMessage(chat);
            } catch (RemoteException e) {
                e.printStackTrace();
                // logType 0 makes reportFailure call the listener's onCommandSent.
                reportFailure(0, chat, false);
                log(Log.ERROR, e.toString());
            }
        } else {
            reportFailure(0, chat, true);
            log(Log.ERROR, "remoteService is null");
        }
        log(Log.INFO, "sendChat() consume time: " + (System.currentTimeMillis() - time) + "ms");
    }

    private void reportFailure(int logType, DataMessage content, boolean cacheSend) {
        // Builds a failed Response carrying the message id, then picks the listener method by
        // logType: 0 calls onCommandSent, 1 calls onChatSent, any other value reports nothing.
        // cacheSend true means remote was null and gives code -100000005; false means the Binder
        // call threw. Null or invalid content is dropped with no callback and no rebind.
        if (content != null && content.isValid()) {
            if (callback != null) {
                final Response dataPacket = new Response(content.getId());

                if (cacheSend) {
                    dataPacket.setContent("IM多进程服务未启动");
                    ((Result) dataPacket.getBody()).code = -100000005;
                } else {
                    dataPacket.setContent("IM多进程服务异常");
                    ((Result) dataPacket.getBody()).code = -100000006;
                }

                switch (logType) {
                    case 0:
                        callback.onCommandSent(false, dataPacket);
                        break;
                    case 1:
                        callback.onChatSent(false, dataPacket);
                        break;
                    default:

                        break;
                }
            }
            //服务未连接时，标记需要重新start并重新绑定
            if (cacheSend) {
                // Runs whether or not a callback is set, so a send without a service always
                // schedules a restart.
                restartPending = true;
                ensureBound();
            }
        }
    }

    /**
     * 设置回调监听多进程服务传回的消息
     */
    public void setCallback(ImListener callback) {
        this.callback = callback;
    }

    public void checkConnection(String reason) {
        if (remote != null) {
            try {
                remote.checkConnection(reason);
            } catch (RemoteException e) {
                e.printStackTrace();
                log(Log.ERROR, e.toString());
            }
        } else {
            log(Log.ERROR, "remoteService is null");
            // Rebinds, but the reason is not kept and restartPending is not set, so this check is not
            // resent.
            ensureBound();
        }
    }

    public ConnectionState getState() {
        // Returns null both when remote is null and when the Binder call throws, so callers cannot
        // tell those cases apart by the result.
        if (remote != null) {
            try {
                return remote.getState();
            } catch (RemoteException e) {
                e.printStackTrace();
                log(Log.ERROR, e.toString());
            }
        } else {
            log(Log.ERROR, "remoteService is null");
        }
        return null;
    }

    void setRemoteState(RemoteState remoteState) {
        // The first call, from the constructor, logs null as the old state.
        log(Log.INFO, "Remote service state change:" + this.remoteState + " --> " + remoteState);
        this.remoteState = remoteState;
    }


    private void log(int priority, String message) {
        // Offset 1 counts this wrapper's own frame; each further forwarding layer adds one before
        // CallerInfo resolves the caller.
        log(priority, message, false,1);
    }

    @Override
    public void log(int priority, String message, boolean ignoreBody, int methodOffset) {
        // Each entry goes both to the listener's onLog and to the process log under the tag
        // ZA_IM_SDK, with the caller location appended to the message.
        final LogEntry logEntry = new LogEntry(priority, message,
                CallerInfo.getCallerLocation(methodOffset+1), ignoreBody);
        if (callback != null) {
            callback.onLog(logEntry);
        }
        com.talreren.log.Logger.println(priority,"ZA_IM_SDK", message+"\n[" + logEntry.methodInfo + "]");
    }

    public static String getVersion() {
        return "3.0.2.1";
    }

    //multi-process state
    public enum RemoteState {
        //没有bind
        IDLE,
        //bind中
        CONNECTING,
        //bind完成
        CONNECTED,
        //连接断开
        DISCONNECTED,
    }
}
