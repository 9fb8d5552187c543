/*
 * Base for report tasks: a subclass builds one ReporterBean per call in createBean, and flush or
 * upload append it to the task's list and pass the whole list on. flush hands the list to the
 * statistics reporter's save. upload submits a ReportUploadTask, which stores the list in the
 * database unless the reporter caches it, then calls recordCount. Both call sendBroadcastIfReady
 * before passing the list on.
 */
package com.za.youth.report.task;

import android.content.Intent;

import com.za.youth.App;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.analytics2.StatisticsManager;
import com.za.youth.statistics.bean.ReporterBean;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;
import java.util.List;

public abstract class ReporterTask extends UniqueKeyModel{
    /**
     * Shared across calls: collectBeans adds to this list and returns the list itself rather than
     * a copy.
     */
    protected List<ReporterBean> reporterBeans = new ArrayList();

    private void storeBeans(List<ReporterBean> beans) {
        StatisticsManager.getInstance().getReporter().save(beans);
    }

    private void sendBroadcastIfReady() {
        if (this.isBroadcastEnabled() && this.reporterBeans != null && this.reporterBeans.size() > 0) {
            Intent intent = this.createIntent();
            if (intent != null) {
                this.broadcast(intent);
            }
        }

    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }


    /**
     * A null bean adds nothing, and the list is returned either way, so flush and upload act only
     * when it is non-empty.
     */
    protected List<ReporterBean> collectBeans() {
        ReporterBean bean = this.createBean();
        if (bean != null) {
            this.reporterBeans.add(bean);
        }

        return this.reporterBeans;
    }

    public void flush() {
        List<ReporterBean> beans = this.collectBeans();
        if (beans != null && beans.size() > 0) {
            this.sendBroadcastIfReady();
            this.storeBeans(beans);
        }

    }

    /**
     * Called by ReportUploadTask with the batch size after the beans are saved to the database.
     */
    void recordCount(int count) {
        StatisticsManager.getInstance().getScheduler().addCount(count);
    }

    protected abstract ReporterBean createBean();

    /**
     * The forms that callers use for flush.
     */
    public void send() {
        flush();
    }

    public void report() {
        flush();
    }

    public void commit() {
        flush();
    }

    public void upload() {
        List<ReporterBean> beans = this.collectBeans();
        if (beans != null && beans.size() > 0) {
            this.sendBroadcastIfReady();
            this.submitUpload(beans);
        }
    }

    private void submitUpload(List<ReporterBean> beans) {
        RequestFactories.newFactory().build(new ReportUploadTask(this, beans)).subscribe((ResultCallback) null);
    }

    private boolean isBroadcastEnabled() {
        return false;
    }

    /**
     * Subclasses may override this; a null intent sends nothing.
     */
    protected Intent createIntent() {
        return null;
    }

    private void broadcast(Intent intent) {
        App.getAppContext().sendBroadcast(intent);
    }
}
