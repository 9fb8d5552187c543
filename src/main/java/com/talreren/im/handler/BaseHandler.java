/*
 * Gives each subclass its own HandlerThread, started in the constructor, whose Looper hands queued
 * Messages to the subclass's handleMessage through Handler.Callback. The send and post helpers
 * only enqueue work, so the messages are handled one at a time on that single thread. quitThread
 * clears the queue and stops the looper, while release clears the queue but leaves the thread
 * running.
 */
package com.talreren.im.handler;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talreren.im.transport.base.LogForwarder;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.Logger;

@SuppressWarnings("unused")
abstract class BaseHandler extends LogForwarder implements Handler.Callback {

    public final String tag = BaseHandler.class.getSimpleName();

    private HandlerThread thread;
    Handler handler;

    BaseHandler(String threadName, Logger logger) {
        super(logger);
        thread = new HandlerThread(threadName);
        thread.start();
        // The thread must be started before getLooper, which blocks until the looper exists; the
        // Handler then delivers on that thread.
        handler = new Handler(thread.getLooper(), this);
    }

    public void sendDelayed(DataPackage dataPackage, int what, long delay) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = dataPackage;
        handler.sendMessageDelayed(message, delay);
    }


    public boolean isThreadAlive() {
        return null != thread && thread.isAlive();
    }

    public void send(DataPackage data) {
        Message message = Message.obtain();
        // what 0 is the code that ProcessingHandler treats as a package to process.
        message.what = 0;
        message.obj = data;
        handler.sendMessage(message);
    }

    void sendEmpty() {
        handler.sendEmptyMessage(0);
    }

    public void quitThread() {
        // Passing null removes every pending callback and message, so delayed sends are dropped
        // before the looper stops.
        handler.removeCallbacksAndMessages(null);

        // 任务删除之后，主动退出线程
        if (Build.VERSION.SDK_INT >= 18) {
            // quitSafely, available from API 18, still delivers messages that are already due;
            // older levels fall back to quit, which discards them.
            thread.quitSafely();
        } else {
            thread.quit();
        }
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
    }

	public void removeCallback(Runnable runnable) {
		handler.removeCallbacks(runnable);
	}

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public boolean sendMessage(Message message) {
        return handler.sendMessage(message);
    }

    public void postDelayed(Runnable runnable, long ms) {
        handler.postDelayed(runnable, ms);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
