/*
 * Describes one access-point report built with chained setters that each store a value and return
 * the same object. createBean maps the fields onto ReporterBean data slots under biz 0, with
 * resourceKey as the iid. createIntent packs the fields as JSON into an Intent. collectBeans
 * prefers beans already held in reporterBeans over the base class's default. reset clears every
 * field so an instance can be reused.
 */
package com.za.youth.analytics3;

import android.content.Intent;

import com.za.youth.report.task.ReporterTask;
import com.za.youth.statistics.bean.ReporterBean;
import com.talreren.im.util.JsonUtil;

import java.util.List;

public class AccessPointEvent extends ReporterTask {
    private int accessPoint;
    private String accessPointDesc;
    private String extString1;
    private String extString2;
    private int extInt1;
    private int extInt2;
    private String resourceKey;
    private int abTest;

    /**
     * The constructor is private, so newInstance is the only way to get an instance.
     * Fields start at Java defaults.
     */
    private AccessPointEvent() {
    }

    public static AccessPointEvent newInstance() {
        return new AccessPointEvent();
    }

    /**
     * newEvent and create are aliases of newInstance; each returns a fresh object.
     */
    public static AccessPointEvent newEvent() {
        return newInstance();
    }

    public static AccessPointEvent create() {
        return newInstance();
    }
    public AccessPointEvent setAccessPoint(int accessPoint) {
        this.accessPoint = accessPoint;
        return this;
    }
    public AccessPointEvent setExtString1(String extString1) {
        this.extString1 = extString1;
        return this;
    }
    public AccessPointEvent setExtString2(String extString2) {
        this.extString2 = extString2;
        return this;
    }
    public AccessPointEvent setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
        return this;
    }


    @Override
    protected List<ReporterBean> collectBeans() {
        // A non-empty reporterBeans list is returned as is; a null or empty one falls back to the
        // base class.
        List<ReporterBean> beans = reporterBeans;
        if (beans != null && beans.size() > 0) {
            return reporterBeans;
        } else {
            return super.collectBeans();
        }
    }

    // 重置所有字段，便于复用
    public AccessPointEvent reset() {
        // reporterBeans is not touched, so beans held earlier still win in collectBeans after a
        // reset.
        resourceKey = null;
        accessPoint = 0;
        accessPointDesc = null;
        extString1 = null;
        extString2 = null;
        extInt1 = 0;
        extInt2 = 0;
        abTest = 0;
        return this;
    }

    public AccessPointEvent setAccessPointDesc(String accessPointDesc) {
        this.accessPointDesc = accessPointDesc;
        return this;
    }

    public AccessPointEvent setExtInt1(int extInt1) {
        this.extInt1 = extInt1;
        return this;
    }

    public AccessPointEvent setExtInt2(int extInt2) {
        this.extInt2 = extInt2;
        return this;
    }


    @Override
    protected Intent createIntent() {
        // dataType is fixed at 1, and the json extra is the whole event serialized by JsonUtil.
        Intent intent = new Intent("action_zadatamonitor_json");
        intent.putExtra("dataType", 1);
        intent.putExtra("resourceKey", resourceKey);
        intent.putExtra("json", JsonUtil.toJson(this));
        return intent;
    }

    @Override
    public ReporterBean createBean() {
        // Int fields go through String.valueOf, so an unset accessPoint becomes "0", while null
        // strings such as accessPointDesc are passed on as null.
        return new ReporterBean().setIid(resourceKey)
                .setBiz(0)
                .setData1(String.valueOf(accessPoint))
                .setData2(accessPointDesc)
                .setData3(extString1)
                .setData4(extString2)
                .setData5(String.valueOf(extInt1))
                .setData6(String.valueOf(extInt2))
                .setData7(String.valueOf(abTest));
    }
}
