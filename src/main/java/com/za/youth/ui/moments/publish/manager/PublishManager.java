/*
 * Process-wide singleton that queues moment configs and publishes them one at a time by starting
 * PublishService for the head of the queue. Work enters through enqueue, and the worker reports
 * back through startPublish, finishPublish and failPublish. A non-null finish or failure clears
 * the current config, saves or deletes it in the background, notifies listeners, posts a
 * MomentPublishStateEvent and calls startNext. The ready, uploadFinished and publishing flags
 * decide when the next config starts and when listeners are told the manager is idle.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.MomentPublishStateEvent;
import com.za.youth.framework.database2.MomentConfigDao;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.ui.moments.publish.manager.listener.PublishCallback;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;
import com.za.youth.ui.moments.util.MomentBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class PublishManager {

    /**
     * enqueue clears ready, and finishPublish and failPublish set it; together with uploadFinished
     * it gates the idle notification.
     */
    private boolean ready = false;
    private boolean idle = false;
    private boolean uploadFinished = false;
    /**
     * While this is true, enqueue only adds to the queue and leaves starting to the next finish or
     * failure.
     */
    private boolean publishing = false;

    private MomentConfig currentConfig;
    private volatile LinkedBlockingQueue<MomentConfig> queue;

    List<PublishCallback> listeners;
    MomentConfigDao runner;

    /**
     * The holder class is initialised on the first getInstance call, so JVM class initialisation
     * builds the instance once without explicit locking.
     */
    private static class InstanceHolder {
        static PublishManager INSTANCE = new PublishManager();
    }

    private PublishManager() {
        queue = new LinkedBlockingQueue<>();
        runner = new MomentConfigDao();
    }

    public static PublishManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Idle is reported only when the queue is empty and both ready and uploadFinished are set. In
     * any other empty-queue case, poll returns null and nothing changes. A config whose files are
     * missing is dropped by recursing to the next entry.
     */
    private void startNext() {
        if (queue.isEmpty() && ready && uploadFinished) {
            // 当前队列没有任务,回调监听器,通知空闲了
            idle = true;
            notifyIdle();
            return;
        }

        currentConfig = queue.poll();
        if (currentConfig != null) {
            if (currentConfig.isFileMissing()) {
                startNext();
                return;
            }
            publishing = true;
            PublishService.startPublish(App.getAppContext(), currentConfig);
        }
    }

    public void enqueue(MomentConfig config) {
        if (config == null) {
            return;
        }
        // The event with state 2 is posted even when the config is already queued or a publish is
        // running.
        EventBusUtil.post(new MomentPublishStateEvent(MomentBuilder.buildMomentRequest(config), 2));
        ready = false;

        if (!queue.contains(config)) {
            queue.offer(config);
        }

        if (publishing) return;
        
        startNext();
        // After the next config starts, the new config is also saved, and SuccessCallback calls
        // each listener's onFailure once the save completes.
        submitTask(config, new SuccessCallback(this, config));
    }

    private void removeFromQueue(MomentConfig config) {
        if (config == null) {
            return;
        }

        // Every entry equal to the config is removed, and then its stored row is deleted by config
        // ID in the background.
        for (Iterator<MomentConfig> iterator = queue.iterator(); iterator.hasNext(); ) {
            MomentConfig queued = iterator.next();
            if (config.equals(queued)) {
                iterator.remove();
            }
        }
        cancelById(config.configID);
    }

    /**
     * When isCurrent is false, the current config is cleared, and the config is either removed
     * from both queue and store or saved again without a callback.
     */
    public void setCurrent(MomentConfig config, boolean isCurrent, boolean remove) {
        if (config == null) {
            return;
        }
        publishing = isCurrent;
        if (isCurrent) {
            currentConfig = config;
        } else {
            currentConfig = null;
            if (remove) {
                removeFromQueue(config);
            } else {
                submitTask(config, null);
            }
        }
    }

    public void finishPublish(MomentConfig config) {
        // Unlike failPublish, finishing also sets uploadFinished, which the idle check in
        // startNext requires.
        uploadFinished = true;
        ready = true;

        // A null config still advances the queue but skips saving, listeners and the event.
        if (config == null) {
            startNext();
            return;
        }
        publishing = false;
        setCurrent(config, false, false);

        if (listeners != null && !listeners.isEmpty()) {
            for (PublishCallback callback : listeners) {
                if (callback != null) {
                    callback.onProgressChanged(config);
                }
            }
        }
        EventBusUtil.post(new MomentPublishStateEvent(MomentBuilder.buildMomentRequest(config), 1));
        startNext();
    }

    public void failPublish(MomentConfig info) {
        ready = true;
        if (info == null) {
            startNext();
            return;
        }

        publishing = false;
        // With remove set to true, a failed config leaves the queue and its stored row is deleted
        // before listeners get onConfigChanged and state 0 is posted.
        setCurrent(info, false, true);

        if (listeners != null && !listeners.isEmpty()) {
            for (PublishCallback callback : listeners) {
                if (callback != null) {
                    callback.onConfigChanged(info);
                }
            }
        }
        EventBusUtil.post(new MomentPublishStateEvent(MomentBuilder.buildMomentRequest(info), 0));
        startNext();
    }

    /**
     * Marks the config as current and calls each non-null listener's onSuccess without touching
     * the queue.
     */
    public void startPublish(MomentConfig config) {
        if (config == null) {
            return;
        }

        publishing = true;
        setCurrent(config, true, false);

        if (listeners != null && !listeners.isEmpty()) {
            for (PublishCallback callback : listeners) {
                if (callback != null) {
                    callback.onSuccess(config);
                }
            }
        }

    }

    private void submitTask(MomentConfig config, ResultCallback<Void> callback) {
        if (config == null) {
            return;
        }

        RequestFactories.newFactoryFor(null)
                .build(new PublishAsyncTask(this, config))
                .subscribe(callback);
    }

    private void cancelById(long config) {
        RequestFactories.newFactoryFor(null)
                .build(new CancelTask(this, config))
                .subscribe(null);
    }

    /**
     * Idleness is reported by calling onPublishStart on every non-null listener.
     */
    public void notifyIdle() {
        if (listeners != null && !listeners.isEmpty()) {
            for (PublishCallback callback : listeners) {
                if (callback != null) {
                    callback.onPublishStart();
                }
            }
        }
    }
}
