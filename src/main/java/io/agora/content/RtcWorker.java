/*
 * Keeps one RtcWorker in a static volatile field, created with double-checked locking. getInstance
 * with arguments creates it or updates the App ID on the existing one, and a changed channel
 * profile is pushed to its worker thread at once. getWorkerThread or initWorkerThread create the
 * thread lazily, but only initWorkerThread starts it and waits until it is ready.
 * deInitWorkerThread stops and joins the thread, then clears the singleton so the next getInstance
 * builds a new one.
 */
package io.agora.content;

import android.content.Context;
import android.text.TextUtils;

import io.agora.openlive.model.WorkerThread;

public class RtcWorker {
    private Context mContext;
    private String appID;
    private WorkerThread workerThread;
    private int channelprofile;
    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully constructed instance.
     */
    private static volatile RtcWorker rtcWorker;

    private RtcWorker(Context context, String appID, int channelprofile) {
        this.mContext = context;
        this.appID = appID;
        this.channelprofile = channelprofile;
    }

    public static RtcWorker getInstance(Context context, String appID, int channelprofile) {
        // Reads the volatile field once into a local for the fast path.
        RtcWorker worker = rtcWorker;
        if (worker == null) {
            synchronized (RtcWorker.class) {
                if ((worker = rtcWorker) == null) {
                    worker = rtcWorker = new RtcWorker(context, appID, channelprofile);
                } else {
                    worker.appID = appID;
                }
            }
        } else {
            // Only the holder's App ID changes; an existing worker thread keeps its own ID unless
            // that ID is empty when initWorkerThread runs.
            worker.appID = appID;
            if (worker.channelprofile != channelprofile) {
                worker.channelprofile = channelprofile;
                // getWorkerThread creates the thread if there is none, so a profile change alone
                // can leave an unstarted thread behind.
                worker.getWorkerThread().setChannelProfile(worker.channelprofile);
            }
        }
        return worker;
    }

    /**
     * Returns null before the first getInstance call with arguments and after deInitWorkerThread.
     */
    public static RtcWorker getInstance() {
        return rtcWorker;
    }

    public synchronized void deInitWorkerThread() {
        if (workerThread != null) {
            // exit comes first so the thread can finish; join then blocks the caller until it
            // does.
            workerThread.exit();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The worker may still run: it is kept, so that a later call waits for it again.
                Thread.currentThread().interrupt();
                return;
            }
            workerThread = null;
        }
        // Cleared even when no thread existed, so the next getInstance with arguments builds a
        // fresh RtcWorker with the context passed then.
        rtcWorker = null;
    }

    /**
     * Creates without starting; initWorkerThread then fills in an empty App ID and starts it.
     */
    public synchronized WorkerThread getWorkerThread() {
        if (workerThread == null) {
            workerThread = new WorkerThread(mContext, appID, channelprofile);
        }
        return workerThread;
    }

    public synchronized void initWorkerThread() {
        if (workerThread == null) {
            workerThread = new WorkerThread(mContext, appID, channelprofile);
        } else if (TextUtils.isEmpty(workerThread.getAppID())) {
            workerThread.setAppID(appID);
        }
        // Only a thread in state NEW is started, so repeated calls return at once and a finished
        // thread is not restarted; waitForReady blocks the caller until the thread sets its ready
        // flag.
        if (workerThread.getState() == Thread.State.NEW) {
            workerThread.start();
            workerThread.waitForReady();
        }
    }
}
