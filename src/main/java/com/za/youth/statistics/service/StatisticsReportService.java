/*
 * Started service that uploads cached statistics records when the network is available. Each start
 * spawns a new background thread that turns reporting on in StatisticsManager, flushes pending
 * records, reads the cached ones and sends them as one JSON array. Reporting is turned off again
 * either at once, when there is nothing valid to send, or when the send finishes. Binding is not
 * supported, since onBind returns null.
 */
package com.za.youth.statistics.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.za.youth.framework.db.entity.StatisticsDbBean;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.analytics2.StatisticsManager;
import com.talreren.base.utils.NetworkUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReportService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no network nothing happens and reporting is not switched on, so records wait for a
        // later start.
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StatisticsManager.getInstance().setReportEnabled(true);
                    StatisticsManager.getInstance().flushRecords();
                    reportStatistics(StatisticsManager.getInstance().getCachedReports());
                }
            }).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The report flag set in onStartCommand is cleared on every path: directly when the array is
     * null, otherwise in onFinish.
     */
    private void reportStatistics(List<StatisticsDbBean> beans) {
        JSONArray jsonArray = toJsonArray(beans);
        if (jsonArray == null) {
            StatisticsManager.getInstance().setReportEnabled(false);
        } else {
            StatisticsManager.getInstance().send(jsonArray, new ResponseCallback<ApiResponse>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    StatisticsManager.getInstance().setReportEnabled(false);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    // The cache is cleared after a failed send as well as after a successful one,
                    // as onFailure below shows.
                    StatisticsManager.getInstance().clearCache();
                }

                @Override
                public void onFailure(String errorCode, String errorDesc) {
                    StatisticsManager.getInstance().clearCache();
                }
            });
        }
    }

    /**
     * Returns null rather than an empty array when there is nothing to send: for a null or empty
     * list, or when no record yields JSON. Records with empty json are skipped and malformed ones
     * are logged and skipped, so three beans with one empty and one malformed string give an array
     * of one.
     */
    private JSONArray toJsonArray(List<StatisticsDbBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (StatisticsDbBean bean : beans) {
            if (!TextUtils.isEmpty(bean.json)) {
                try {
                    jsonArray.put(new JSONObject(bean.json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.length() > 0 ? jsonArray : null;
    }
}
