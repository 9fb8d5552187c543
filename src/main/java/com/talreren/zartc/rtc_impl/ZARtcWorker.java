/*
 * Keeps one process-wide holder for the app ID, user ID, channel profile and context, and builds a
 * ZAWorkThread from them only when it is first needed. getInstance creates the holder with
 * double-checked locking, and later calls only replace the app ID. initWorkerThread starts the
 * thread and blocks until it is ready. deInitWorkerThread stops the thread and clears the
 * singleton, so the next getInstance call with arguments builds a fresh holder.
 */
package com.talreren.zartc.rtc_impl;

import android.content.Context;
import android.text.TextUtils;

import com.talreren.zartc.rtc_openlive.ZAWorkThread;

/**
 *  ZA_ZARTC 流程管理类
 */
public class ZARtcWorker {
    /**
     * Volatile so that a caller who skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile ZARtcWorker rtcWorker ;

    private ZAWorkThread workerThread ;
    private String appID ;
    private String mUserId;
    private int channelprofile;
    private Context mContext ;

    private ZARtcWorker(Context context , String appId, String userId,int channelprofile){
        mContext = context ;
        this.appID = appId ;
        this.mUserId=userId;
        this.channelprofile=channelprofile;
    }

    public static ZARtcWorker getInstance (Context context , String appID,String userId,int channelProfile){
        ZARtcWorker worker = rtcWorker ;
        if (worker == null){
            synchronized (ZARtcWorker.class){
                worker = rtcWorker ;
                if (worker == null){
                    worker = new ZARtcWorker(context , appID,userId,channelProfile) ;
                    rtcWorker = worker ;
                }else {
                    worker.appID = appID ;
                }
            }
        }else {
            // An existing instance keeps its context, user ID and channel profile; a null or empty
            // app ID leaves the stored one in place.
            if (appID != null && !appID.isEmpty()){
                worker.appID = appID ;
            }
        }
        return worker ;
    }

    /**
     * Creates the thread without starting it, and its handler is only set once run() begins, so
     * posting work needs initWorkerThread first.
     */
    public synchronized ZAWorkThread getWorkerThread () {
        if (workerThread == null){
            workerThread = new ZAWorkThread(mContext, appID,mUserId,channelprofile);
        }
        return workerThread ;
    }


    /**
     * Starts the thread at most once: a thread already made by getWorkerThread is started only
     * while it is still NEW, and an empty app ID on it is filled in from this holder first.
     */
    public synchronized void initWorkerThread () {
        if (workerThread == null){
            workerThread = new ZAWorkThread(mContext, appID,mUserId,channelprofile);
            workerThread.start();
            workerThread.waitForReady();
        }else {
            if (TextUtils.isEmpty(workerThread.getAppID())){
                workerThread.setAppID(appID);
            }
            if (workerThread.getState() == Thread.State.NEW){
                workerThread.start();
                workerThread.waitForReady();
            }
        }
    }


    /**
     * From this thread exit() only posts a quit message, so the loop joins until the worker has
     * died; an interrupt during join is remembered and restored after the wait.
     */
    public synchronized void deInitWorkerThread () {
        if (workerThread != null) {
            workerThread.exit();
            boolean interrupted = false;
            while (workerThread.isAlive()) {
                try {
                    workerThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            workerThread = null;
        }
        // Cleared even when no thread existed, so the no-argument getInstance returns null from
        // here on.
        rtcWorker = null ;
    }

    public static ZARtcWorker getInstance() {
        return rtcWorker;
    }
    }
