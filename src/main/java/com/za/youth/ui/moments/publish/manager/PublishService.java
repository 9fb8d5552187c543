/*
 * Runs publish steps off the main thread. Each start intent is queued to a HandlerThread, whose
 * handler passes it to handleIntent, which drives a MomentPublishWorker created in onCreate.
 * PublishManager calls startPublish with a serialized config, and the worker then uploads files or
 * notifies the server according to the config's current step. Intents are handled one at a time,
 * in arrival order, on that single thread.
 */
package com.za.youth.ui.moments.publish.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;
import com.talreren.base.service.BaseLifecycleService;

public class PublishService extends BaseLifecycleService implements PublishStateCallback {

    private String tag = PublishService.class.getSimpleName();

    private volatile Looper looper;
    private volatile PublishHandler handler;
    private PublishController controller;

    private final class PublishHandler extends Handler {

        public PublishHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleIntent((Intent) msg.obj);
        }
    }

    /**
     * Intents with no action, unknown actions and start intents without a config are ignored.
     * setConfig runs first so the step call acts on this intent's config; any step other than
     * UPLOAD_FILE or NOTIFY_SERVER only sets the config.
     */
    @WorkerThread
    protected void handleIntent(@Nullable Intent intent) {
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_START_ISSUE_VIDEO:
                    MomentConfig config = (MomentConfig) intent.getSerializableExtra("config");
                    if (config == null) break;
                    controller.setConfig(config);
                    switch (config.currentStep) {
                        case UPLOAD_FILE:
                            controller.uploadFile();
                            break;
                        case NOTIFY_SERVER:
                            controller.notifyServer();
                            break;
                        default:
                            break;
                    }
                    break;
                case ACTION_FORCE_KILL_SERVICE:
                    controller.forceKill();
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread is named after the class and runs until onDestroy quits its looper.
        HandlerThread thread = new HandlerThread(tag);
        thread.start();

        looper = thread.getLooper();
        handler = new PublishHandler(looper);
        // The controller is created once per service instance, so all intents share one worker.
        controller = new MomentPublishWorker(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any intents still waiting in the handler's queue.
        looper.quit();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        VdsAgent.onServiceStart(this, intent, startId);
        // The intent itself is the message payload, and handleMessage casts it back.
        Message message = handler.obtainMessage();
        message.arg1 = startId;
        message.obj = intent;
        handler.sendMessage(message);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means that if the process is killed, the service is not recreated just
        // to receive a null intent.
        return START_NOT_STICKY;
    }

    private static final String ACTION_START_ISSUE_VIDEO = "action_start_issue_video";
    private static final String ACTION_FORCE_KILL_SERVICE = "action_force_kill_service";

    /**
     * The config must be Serializable and is stored under the "config" key that handleIntent
     * reads.
     */
    public static void startPublish(Context context, MomentConfig config) {
        Intent intent = new Intent(context, PublishService.class);
        intent.setAction(ACTION_START_ISSUE_VIDEO);
        intent.putExtra("config", config);
        context.startService(intent);
    }

    @Override
    public void onPublishStart() {
    }
}
