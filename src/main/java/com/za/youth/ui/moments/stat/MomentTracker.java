/*
 * Sends analytics events for the moments screens through PageEvent, one static method per user
 * action or page view. Each method builds one event, sets a page name and an element name, adds an
 * operation type, receiver ID, content ID or location ID where given, and sends it at once. No
 * state is kept between calls. The methods that take a pageType map 1, 2 and 3 to the topic, home
 * and detail page names.
 */
package com.za.youth.ui.moments.stat;

import com.za.youth.analytics3.PageEvent;

public class MomentTracker {
    /**
     * Click events here and below start from createClickEvent(), while page views start from
     * createViewEvent().
     */
    public static void trackListTabClick(final String listType, final String praType) {
        // The list type is reported as the page name and praType as the operation type, so one
        // element name covers every list tab.
        PageEvent.createClickEvent()
                .setElementName("ListTabClick")
                .setPageName(listType)
                .setOperType(praType)
                .send();
    }

    /**
     * The caller supplies both the page name and the operation type; the element name is always
     * PageView.
     */
    public static void trackPageView(String pageName, String praType) {
        PageEvent.createViewEvent()
                .setElementName("PageView")
                .setPageName(pageName)
                .setOperType(praType)
                .send();
    }

    /**
     * fromId is reported as the receiver and momentId as the content, the same pairing the
     * moment-level click events below use.
     */
    public static void trackDetailPageView(long fromId, long momentId) {
        PageEvent.createViewEvent()
                .setPageName("MomentDetailPage")
                .setElementName("PageView")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    public static void trackGreatClick(int pageType, long fromId, long momentId) {
        // Any pageType other than 1, 2 or 3 leaves the page name empty, and the event is still
        // sent. For example, pageType 2 sends GreatBtnClick on MomentHomePage, while pageType 0
        // sends it with an empty page name.
        String pageName = "";
        switch (pageType) {
            case 1:
                pageName = "MomentTopicPage";
                break;
            case 2:
                pageName = "MomentHomePage";
                break;
            case 3:
                pageName = "MomentDetailPage";
                break;
        }
        PageEvent.createClickEvent()
                .setPageName(pageName)
                .setElementName("GreatBtnClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    /**
     * Only fixed page and element names are set; no IDs are attached.
     */
    public static void trackPublishPageView() {
        PageEvent.createViewEvent()
                .setPageName("MomentPublishPage")
                .setElementName("PageView")
                .send();
    }

    /**
     * The count is cast to int for the location ID, so values above Integer.MAX_VALUE wrap around.
     * For example, 3000000000 is sent as -1294967296.
     */
    public static void trackPageViewWithCount(String pageName, String praType, long count) {
        PageEvent.createViewEvent()
                .setElementName("PageView")
                .setPageName(pageName)
                .setOperType(praType)
                .setLocId((int) count)
                .send();
    }

    /**
     * Uses the same pageType mapping as trackGreatClick, including the empty page name for other
     * values; only the element name differs.
     */
    public static void trackFollowClick(int pageType, long fromId, long momentId) {
        String pageName = "";
        switch (pageType) {
            case 1:
                pageName = "MomentTopicPage";
                break;
            case 2:
                pageName = "MomentHomePage";
                break;
            case 3:
                pageName = "MomentDetailPage";
                break;
        }
        PageEvent.createClickEvent()
                .setPageName(pageName)
                .setElementName("FollowBtnClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    /**
     * Uses the same pageType mapping as trackGreatClick, with UserHeadClick as the element name.
     */
    public static void trackUserHeadClick(int pageType, long fromId, long momentId) {
        String pageName = "";
        switch (pageType) {
            case 1:
                pageName = "MomentTopicPage";
                break;
            case 2:
                pageName = "MomentHomePage";
                break;
            case 3:
                pageName = "MomentDetailPage";
                break;
        }
        PageEvent.createClickEvent()
                .setPageName(pageName)
                .setElementName("UserHeadClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    /**
     * Always attributed to the detail page, since no pageType is taken.
     */
    public static void trackCommentLabelLongClick(long fromId, long momentId) {
        PageEvent.createClickEvent()
                .setPageName("MomentDetailPage")
                .setElementName("CommentLabelLongClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    /**
     * listType is reported as the page name, as in trackListTabClick, so the press is attributed
     * to the list it came from.
     */
    public static void trackPublishBtnClick(String listType) {
        PageEvent.createClickEvent()
                .setElementName("MomentPubishBtnClick")
                .setPageName(listType)
                .send();
    }

    /**
     * Only the content ID is set; no receiver is reported for a sent comment message.
     */
    public static void trackComMsgSend(long momentId) {
        PageEvent.createClickEvent()
                .setPageName("MomentDetailPage")
                .setElementName("ComMsgSendBtnClick")
                .setContentId(momentId)
                .send();
    }

    /**
     * Publish-page events such as this one carry no IDs; the page and element names alone identify
     * them.
     */
    public static void trackPublishSubmit() {
        PageEvent.createClickEvent()
                .setPageName("MomentPublishPage")
                .setElementName("PublishBtnClick")
                .send();
    }

    public static void trackTopicLabelClick() {
        PageEvent.createClickEvent()
                .setPageName("MomentPublishPage")
                .setElementName("TopicLabelClick")
                .send();
    }

    /**
     * Uses the same pageType mapping as trackGreatClick, with CommentBtnClick as the element name.
     */
    public static void trackCommentClick(int pageType, long fromId, long momentId) {
        String pageName = "";
        switch (pageType) {
            case 1:
                pageName = "MomentTopicPage";
                break;
            case 2:
                pageName = "MomentHomePage";
                break;
            case 3:
                pageName = "MomentDetailPage";
                break;
        }
        PageEvent.createClickEvent()
                .setPageName(pageName)
                .setElementName("CommentBtnClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    /**
     * Always attributed to the detail page, with the moment's author as receiver and the moment as
     * content.
     */
    public static void trackReportClick(long fromId, long momentId) {
        PageEvent.createClickEvent()
                .setPageName("MomentDetailPage")
                .setElementName("ReportBtnClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    public static void trackCommentLabelClick(long fromId, long momentId) {
        PageEvent.createClickEvent()
                .setPageName("MomentDetailPage")
                .setElementName("CommentLabelClick")
                .setReceiverId(fromId)
                .setContentId(momentId)
                .send();
    }

    public static void trackCancelClick() {
        PageEvent.createClickEvent()
                .setPageName("MomentPublishPage")
                .setElementName("CancelBtnClick")
                .send();
    }

    /**
     * Reports only the moment as content, like trackComMsgSend, but for the tap on the input box
     * rather than the send.
     */
    public static void trackComMsgInputClick(long momentId) {
        PageEvent.createClickEvent()
                .setPageName("MomentDetailPage")
                .setElementName("ComMsgInputBoxClick")
                .setContentId(momentId)
                .send();
    }

    public static void trackAddSignClick() {
        PageEvent.createClickEvent()
                .setPageName("MomentPublishPage")
                .setElementName("AddSignBtnClick")
                .send();
    }
}
