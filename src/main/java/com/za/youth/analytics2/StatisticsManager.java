/*
 * Lazily created singleton that ties together the statistics database, the ReportSender that
 * stores and posts reports, and the ReportScheduler that decides when to upload. Saved reports go
 * to the database and raise the scheduler's count. A flush reads them back through
 * getCachedReports and posts them with send, and the callback removes them with clearCache. The
 * report-enabled flag set on the sender marks an upload in progress.
 */
package com.za.youth.analytics2;

import com.za.youth.framework.database2.StatisticsDao;
import com.za.youth.framework.db.entity.StatisticsDbBean;
import com.za.youth.framework.network.ResponseCallback;

import java.util.List;

import org.json.JSONArray;

/**
 * 统计上报的单例入口，持有数据库、上报发送器和定时调度器
 */
public class StatisticsManager {

    private ReportSender sender;

    private ReportScheduler scheduler;

    private StatisticsDao db;

    private static StatisticsManager instance;

    private StatisticsManager() {
        this.db = new StatisticsDao();
        // The sender gets the same StatisticsDao instance that getDb returns.
        this.sender = new ReportSender(this.db);
        this.scheduler = new ReportScheduler();
    }

    public static synchronized StatisticsManager getInstance() {
        // getInstance is synchronized, so concurrent first calls create only one manager.
        if (isUninitialized()) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public static boolean isUninitialized() {
        return instance == null;
    }

    public void setReportEnabled(boolean enabled) {
        sender.setEnabled(enabled);
    }

    public StatisticsDao getDb() {
        return db;
    }

    public ReportScheduler getScheduler() {
        return scheduler;
    }

    public List<StatisticsDbBean> getCachedReports() {
        return sender.loadAll();
    }

    public ReportSender getReporter() {
        return sender;
    }

    public void stopScheduler() {
        scheduler.stopTimer();
    }

    public void startScheduler() {
        scheduler.startTimer();
    }

    public void send(JSONArray jsonArray, ResponseCallback callback) {
        sender.postJson(jsonArray, callback);
    }

    public void flushRecords() {
        sender.flushPending();
    }

    public void clearCache() {
        sender.deleteAll();
    }
}
