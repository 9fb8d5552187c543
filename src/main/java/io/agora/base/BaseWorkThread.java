/*
 * Base for a worker thread whose subclass sets the volatile mReady flag and implements exit.
 * waitForReady lets the thread that starts it block until it is ready, and the App ID is held for
 * the subclass.
 */
package io.agora.base;

import io.agora.openlive.model.WorkerThread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseWorkThread extends Thread {
    protected final static Logger log = LoggerFactory.getLogger(BaseWorkThread.class);
    /**
     * Volatile so the polling thread sees a write made on the worker thread.
     */
    protected volatile boolean mReady;
    protected String appID;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public final void waitForReady() {
        // Polls every 20 ms with no timeout; an interrupt is caught and the loop continues, so
        // this returns only once mReady is true.
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            log.debug("wait for " + WorkerThread.class.getSimpleName());
        }
    }

    public abstract void exit();
}
