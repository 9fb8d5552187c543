/*
 * Queues live red packet messages and shows them one at a time in a LiveRedPacketDialog on the
 * main thread. addMessage fills a bounded queue. showRedPacket posts SHOW, which builds a dialog
 * for the head message but leaves the message in the queue. cancelRedPacket posts CANCEL, which
 * dismisses the dialog and polls the head only when the ids match. While messages remain, SHOW is
 * posted again one second later, so packets appear in arrival order. Nothing shows until
 * setActivity has been called.
 */
package com.za.youth.ui.live_video.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.LiveRedPacketDialog;
import com.za.youth.ui.live_video.im.live_bean.LiveRedPacketMsg;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

//红包逻辑处理管理类
public class RedPacketManager extends Handler {
    /**
     * Created lazily under the class lock. release clears it, so the next getInstance builds a new
     * manager with an empty queue.
     */
    private static volatile RedPacketManager INSTANCE = null;
    LiveRedPacketDialog redPacketWindow;
    private final static int SHOW = 1;
    private final static int CANCEL = 3;
    //缓存队列数量
    private final static int MAX_COUNT = 30;
    /**
     * While a dialog shows, the head is the packet on screen, and only a matching CANCEL polls it.
     */
    private volatile ArrayBlockingQueue<LiveRedPacketMsg> messageQueue = new ArrayBlockingQueue<>(MAX_COUNT);
    private Activity activity;
    private String anchorId;

    public static RedPacketManager getInstance() {
        synchronized (RedPacketManager.class) {
            if (INSTANCE == null)
                INSTANCE = new RedPacketManager();
            return INSTANCE;
        }
    }

    private RedPacketManager() {
        // Bound to the main looper, so handleMessage and its dialog work run on the UI thread
        // whichever thread posts.
        super(Looper.getMainLooper());
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getCurrentRedPacketId() {
        if (redPacketWindow != null && redPacketWindow.isShowing()) {
            return redPacketWindow.getRedPacketId();
        }
        return null;
    }

    public LiveRedPacketDialog getRedPacketWindow() {
        return redPacketWindow;
    }

    private boolean isRedPacketWindowShowing() {
        if (redPacketWindow != null) {
            Log.i("cxj", "调用--show 时的判断 +++++++redPacketPopWindow != null");
            if (redPacketWindow.isShowing()) {
                Log.i("cxj", "调用--show 时的判断 +++++++redPacketPopWindow.isShowing()");
            }
        }
        return redPacketWindow != null && redPacketWindow.isShowing();
    }

    /**
     * Dismisses the dialog without stopping its countdown, unlike dismissRedPacketWindow.
     */
    public void release() {
        INSTANCE = null;
        if (redPacketWindow != null) {
            redPacketWindow.dismiss();
            redPacketWindow = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void refreshRedPacketWindow() {
        if (redPacketWindow != null && redPacketWindow.isShowing()) {
            redPacketWindow.startGrabAnimation();
        }
    }

    public void showRedPacket() {
        Log.i("cxj", "调用--show");
        // A showing dialog already owns the queue head, and posting SHOW again would build a
        // second dialog for it.
        if (isRedPacketWindowShowing()) {
            return;
        }
        Log.i("cxj", "真正---show");
        sendEmptyMessage(SHOW);
    }

    public void dismissRedPacketWindow() {
        if (redPacketWindow != null) {
            // Stops the countdown before dismissing. Nulling the field makes
            // isRedPacketWindowShowing false for the next SHOW.
            redPacketWindow.stopCountDown();
            Log.i("cxj", "disMissRedPacketWindow---------destroy view-----------");
            redPacketWindow.safeDismiss();
            redPacketWindow = null;
        }
    }

    /**
     * Duplicates by equals are ignored. When all 30 slots are full, the oldest entry that is not
     * on screen is dropped, so the 31st packet evicts the first one still waiting.
     */
    public void addMessage(LiveRedPacketMsg message) {
        Log.i("cxj", "调用--setMessage");
        if (messageQueue != null && !messageQueue.contains(message)) {
            if (!messageQueue.offer(message)) {
                Log.i("cxj", "真正插入--setMessage");
                // While a dialog shows, the first element is the packet on screen, so the iterator
                // steps past it before removing. Otherwise the head itself is removed.
                Iterator<LiveRedPacketMsg> iterator = messageQueue.iterator();
                if (isRedPacketWindowShowing() && iterator.hasNext()) {
                    iterator.next();
                }
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
                messageQueue.offer(message);
            }
        }
    }

    //清除消息
    public void clearMessages() {
        Log.i("cxj", "调用--clearMessage");
        if (messageQueue != null) {
            Log.i("cxj", "真正---clearMessage");
            messageQueue.clear();
        }
    }

    public void cancelRedPacket(String redPacketId) {
        Log.i("cxj", "调用--cancel");
        // SHOW is posted only while a dialog shows, so a cancel for a packet still waiting in the
        // queue is ignored.
        if (isRedPacketWindowShowing()) {
            Log.i("cxj", "真正--cancel----redPacketId：" + redPacketId);
            Message message = Message.obtain();
            message.what = CANCEL;
            message.obj = redPacketId;
            sendMessage(message);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SHOW:
                // peek, not poll, keeps the shown packet queued, so CANCEL can compare its id and
                // remove it afterwards.
                LiveRedPacketMsg message = messageQueue.peek();
                // Without an activity no dialog can be built, and the message stays queued for a
                // later SHOW.
                if (message == null || activity == null) {
                    return;
                }
                try {
                    Log.i("cxj", "SHOW");
                    showRedPacketWindow(activity, message, anchorId);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
            case CANCEL:
                if (activity != null && !messageQueue.isEmpty()) {
                    LiveRedPacketMsg cancelMessage = messageQueue.peek();
                    if (cancelMessage != null) {
                        Log.i("cxj", "CANCEL---redPacketId：" + cancelMessage.redPacketID);
                        // A cancel for another id leaves the dialog and the queue alone and skips
                        // the follow-up SHOW. Example: with queue [A, B] and A showing, a CANCEL
                        // for B breaks here and A stays up.
                        if (!TextUtils.equals((String) msg.obj, cancelMessage.redPacketID)) {
                            break;
                        }
                        Log.i("cxj", "CANCEL");
                        dismissRedPacketWindow();
                        //红包显示之后再移除
                        messageQueue.poll();
                    }
                }
                //队列里还有红包时延时展示下一个
                if (!messageQueue.isEmpty()) {
                    // Example: after A is removed from [A, B], B is shown one second later. If the
                    // queue is empty, nothing more is posted.
                    sendEmptyMessageDelayed(SHOW, 1000);
                } else {
                    clearMessages();
                }
                break;
            default:
                break;
        }
    }

    //显示来消息的红包popupWindow
    private void showRedPacketWindow(final Activity activity, LiveRedPacketMsg message, String anchorId) {
        Log.i("cxj", "initRedPacketWindow");
        Bundle bundle = new Bundle();
        bundle.putString("anchorID", anchorId);
        bundle.putSerializable("LiveRedPacketMsg", message);
        redPacketWindow = new LiveRedPacketDialog(activity,false,false,bundle);
        // new Handler() takes the looper of the main thread that handleMessage runs on.
        // RedPacketPopupTask therefore runs on a later pass of that loop, not inside
        // handleMessage.
        Handler handler = new Handler();
        handler.post(new RedPacketPopupTask(this, activity, message));

    }
}
