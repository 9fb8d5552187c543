/*
 * Describes a page behaviour report whose biz code tells view, click and result events apart.
 * Chained setters fill the page, element, operation, location, source, receiver, view time and
 * content fields. createBean writes these into ReporterBean data slots under the fixed iid
 * t_dc_00100. Beans passed to addBeans take the place of that single bean when collectBeans runs.
 */
package com.za.youth.analytics3;

import com.za.youth.report.task.ReporterTask;
import com.za.youth.statistics.bean.ReporterBean;

import java.util.List;

/**
 * 用户行为事件
 */
public class PageEvent extends ReporterTask {

    private String pageName;

    private String elementName;

    private String operType;

    private int locId;

    private String source;

    private Object receiverId;

    private long viewTime;

    private Object contentId;

    private int biz;

    /**
     * The three factories differ only in the biz code: 1002 here, 1001 from createViewEvent,
     * and 1003 from createResultEvent.
     */
    public static PageEvent createClickEvent() {
        return new PageEvent()
                .setBiz(1002);
    }

    public static PageEvent createViewEvent() {
        return new PageEvent().setBiz(1001);
    }

    public static PageEvent createResultEvent() {
        return new PageEvent().setBiz(1003);
    }

    public PageEvent addBeans(List<ReporterBean> beanList) {
        // Null or empty lists are ignored, leaving reporterBeans unchanged.
        if (beanList != null && beanList.size() > 0)
            reporterBeans.addAll(beanList);

        return this;
    }

    public PageEvent setOperType(String operType) {
        this.operType = operType;
        return this;
    }

    public PageEvent setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public PageEvent setSource(String source) {
        this.source = source;
        return this;
    }

    @Override
    protected List<ReporterBean> collectBeans() {
        List<ReporterBean> beans = reporterBeans;
        // Held beans win; only a null or empty list falls back to the base class.
        if (beans != null && beans.size() > 0) {
            return reporterBeans;
        } else {
            return super.collectBeans();
        }
    }

    public PageEvent setLocId(int locId) {
        this.locId = locId;
        return this;
    }

    @Override
    public ReporterBean createBean() {
        // Object and numeric fields pass through String.valueOf, so an unset receiverId or
        // contentId becomes the text "null" and an unset locId or viewTime becomes "0".
        return new ReporterBean().
                setIid("t_dc_00100")
                .setBiz(biz)
                .setData1(pageName)
                .setData2(elementName)
                .setData3(operType)
                .setData4(String.valueOf(locId))
                .setData5(source)
                .setData6(String.valueOf(receiverId))
                .setData7(String.valueOf(viewTime))
                .setData8(String.valueOf(contentId));
    }

    public PageEvent setBiz(int biz) {
        this.biz = biz;
        return this;
    }

    // 字符串类型的值记为contentId
    public PageEvent setReceiverId(Object receiverId) {
        // Example: setReceiverId("abc") sets contentId to "abc" and leaves receiverId as it was,
        // while setReceiverId(42) stores 42 in receiverId.
        if (receiverId != null && receiverId instanceof String) {
            contentId = receiverId;
        } else {
            this.receiverId = receiverId;
        }
        return this;
    }

    public PageEvent setElementName(String elementName) {
        this.elementName = elementName;
        return this;
    }

    public PageEvent setViewTime(long viewTime) {
        this.viewTime = viewTime;
        return this;
    }

    public PageEvent setContentId(Object contentId) {

        // Both branches store the value unchanged, so any object, including null, becomes
        // contentId.
        if (contentId != null && contentId instanceof String) {
            this.contentId = contentId;
        } else {
            this.contentId = contentId;
        }
        return this;
    }
}
