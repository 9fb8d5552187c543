package com.za.youth.report.task;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.analytics2.StatisticsManager;

import java.util.List;

/**
 * Background load that stores a batch of report beans in the statistics database and adds the
 * batch size to the scheduler count.
 */
class ReportUploadTask extends ResultLoader<Void> {
    final ReporterTask owner;
    final List beans;

    ReportUploadTask(ReporterTask task, List list) {
        super();
        this.owner = task;
        this.beans = list;
    }

    @Override
    public Void load() {
        // Null and empty batches are skipped. While an upload runs, cacheReports keeps the batch in
        // the reporter's memory, and it is neither inserted nor counted here.
        if (this.beans != null && this.beans.size() > 0 && !StatisticsManager.getInstance().getReporter().cacheReports(this.beans)) {
            StatisticsManager.getInstance().getDb().saveEntities(this.beans);
            this.owner.recordCount(this.beans.size());
        }
        return null;
    }
}
