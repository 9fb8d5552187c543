package com.za.youth.analytics2;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.report.json.ReporterJsonBuilder;
import com.za.youth.framework.database2.StatisticsDao;
import com.za.youth.framework.db.entity.StatisticsDbBean;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.statistics.bean.ReporterBean;
import com.za.youth.statistics.service.LogTransferService;
import com.talreren.base.util.SpUtils;
import com.talreren.network.NetworkManager;
import com.talreren.network.config.NetworkConfig;
import com.talreren.network.manager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {

    private StatisticsDao db;

    // 缓存的上报数据
    private List<ReporterBean> pendingBeans = new ArrayList<>();

    private String url;

    private boolean enabled = false;

    ReportSender(StatisticsDao db) {
        this.db = db;
        NetworkConfig config = NetworkManager.getConfig();
        url = RetrofitManager.buildBaseUrl("log.backend.example", config != null && config.isHttpsEnabled()) + "log/logTransferDc.do";
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void deleteAll() {
        db.deleteByType(ReporterBean.class);
    }

    List<StatisticsDbBean> loadAll() {
        return db.queryByEntityType(ReporterBean.class, null);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void sendReports(List<ReporterBean> beans) {
        postBody(ReporterJsonBuilder.toJsonArray(beans));
    }

    void postJson(JSONArray jsonArray, ResponseCallback callback) {
        // 测试开关打开时，额外附带可读的上报内容
        if (SpUtils.getBoolean(App.getAppContext(), "data_test_show", false)) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < jsonArray.length(); j++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    String body = jsonObject.getString("body");
                    String printBody = body
                            .replaceFirst("\u0001", ",occurtime:")
                            .replaceFirst("\u0001", ",memberid:")
                            .replaceFirst("\u0001", ",clientip:")
                            .replaceFirst("\u0001", ",channelid:")
                            .replaceFirst("\u0001", ",subchannelid:")
                            .replaceFirst("\u0001", ",sessionid:")
                            .replaceFirst("\u0001", ",mobileinfo:")
                            .replaceFirst("\u0001", ",platform:")
                            .replaceFirst("\u0001", ",network:")
                            .replaceFirst("\u0001", ",version:")
                            .replaceFirst("\u0001", ",pageName:")
                            .replaceFirst("\u0001", ",elementName:")
                            .replaceFirst("\u0001", ",operType:")
                            .replaceFirst("\u0001", ",locId:")
                            .replaceFirst("\u0001", ",source:")
                            .replaceFirst("\u0001", ",receiverId:")
                            .replaceFirst("\u0001", ",viewTime:")
                            .replaceFirst("\u0001", ",contentId:");
                    sb.append(printBody);
                    sb.append("\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            NetworkManager.newLifecycleRequestBuilder(null)
                    .createCall(NetworkManager.createServiceForUrl(LogTransferService.class, url).transferLogData(url, jsonArray.toString(), sb.toString()))
                    .subscribe(callback);
        } else {
            NetworkManager.newLifecycleRequestBuilder(null)
                    .createCall(NetworkManager.createServiceForUrl(LogTransferService.class, url).transferLogData(url, jsonArray.toString()))
                    .subscribe(callback);
        }
    }

    private void postBody(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createServiceForUrl(LogTransferService.class, url).transferLogData(url, jsonContent))
                .subscribe(new NoopReportCallback(this));
    }

    /**
     * While an upload is running the beans wait in memory; otherwise they are stored at once and
     * counted towards the next upload.
     */
    public synchronized void save(List<ReporterBean> beans) {
        if (!cacheReports(beans)) {
            db.saveEntities(beans);
            StatisticsManager.getInstance().getScheduler().addCount(beans.size());
        }
    }

    /**
     * Writes the beans that wait in memory to the database, so that a read of the stored reports
     * sees them.
     */
    synchronized void flushPending() {
        if (pendingBeans.size() > 0) {
            db.saveEntities(pendingBeans);
            pendingBeans.clear();
        }
    }

    public synchronized boolean cacheReports(List<ReporterBean> beans) {
        boolean enabled = this.enabled;
        if (enabled) {
            //还在网络请求中
            this.pendingBeans.addAll(beans);
        } else {
            // 先把缓存的pending item存到数据库
            if (pendingBeans.size() > 0) {
                db.saveEntities(pendingBeans);
                StatisticsManager.getInstance().getScheduler().addCount(pendingBeans.size());
                this.pendingBeans.clear();
            }
        }
        return enabled;
    }
}
