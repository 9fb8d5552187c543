/*
 * Decides when stored reports are uploaded: a main-thread timer every 20 seconds and a count of
 * newly stored reports reaching 10 both call flush. flush claims the manager's in-progress flag
 * and runs ReportSubscriber, which hands the stored rows to upload. upload posts them as one JSON
 * array with a ReportCallback, or drops the flag when nothing valid is left. startTimer must be
 * called for the timer to run.
 */
package com.za.youth.analytics2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.za.youth.framework.db.entity.StatisticsDbBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportScheduler implements Handler.Callback {

    /**
     * Reports stored since the last upload started; read and written only under this object's
     * lock.
     */
    private int count;

    private Handler handler = new Handler(Looper.getMainLooper(), this);

    ReportScheduler() {
    }

    synchronized void resetCount() {
        count = 0;
    }

    @SuppressLint("CheckResult")
    synchronized void flush() {
        // 正在上报中则跳过
        if (StatisticsManager.getInstance().getReporter().isEnabled()) {
            return;
        }
        StatisticsManager.getInstance().setReportEnabled(true);
        resetCount();

        try {
            // With no scheduler given, RxJava runs ReportSubscriber on this calling thread, so the
            // request is issued before flush returns.
            Flowable.create(new ReportSubscriber(this), BackpressureStrategy.LATEST).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsManager.getInstance().setReportEnabled(false);
        }
    }

    // 每20秒触发一次上报
    void startTimer() {
        handler.sendEmptyMessageDelayed(1, 20 * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            flush();

            // Re-posting message 1 repeats the timer until stopTimer removes all messages.
            handler.sendEmptyMessageDelayed(1, 20 * 1000);
        }
        return false;
    }

    // 累计条数达到10条时立即上报
    public synchronized void addCount(int count) {
        this.count += count;
        // Example: addCount(4) then addCount(7) gives 11 and flushes; flush sets the count back to
        // 0 when it starts an upload.
        if (this.count >= 10) {
            flush();
        }
    }

    final void upload(List<StatisticsDbBean> list) {
        if (list == null || list.isEmpty()) {
            StatisticsManager.getInstance().setReportEnabled(false);
        } else {
            JSONArray array = toJsonArray(list);
            if (array == null) {
                StatisticsManager.getInstance().setReportEnabled(false);
            } else {
                StatisticsManager.getInstance().send(array, new ReportCallback(this));
            }
        }
    }

    void stopTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    private org.json.JSONArray toJsonArray(List<StatisticsDbBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        org.json.JSONArray array = new org.json.JSONArray();
        for (StatisticsDbBean bean : list) {
            // Empty or unparsable rows are skipped; e.g. three rows, one empty and one malformed,
            // yield a one-element array.
            if (!TextUtils.isEmpty(bean.json)) {
                try {
                    JSONObject object = new JSONObject(bean.json);
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (array.length() > 0) {
            return array;
        }
        else {
            return null;
        }
    }
}
