package com.za.youth.ui.moments.stat;

import com.za.youth.analytics3.PageEvent;

/**
 * Static helpers that send page-view and click events for the moments screens.
 */
public class MomentTracker {
    /**
     * Click events here and below start from isBroadcastEnabled(), while page views start from
     * sendBroadcastIfReady().
     */
    public static void trackListTabClick(final String listType, final String praType) {
        PageEvent.isBroadcastEnabled()
                .setEventName("ListTabClick")
                .setPageName(listType)
                .setExtra(praType)
                .send();
    }

    public static void trackPageView(String pageName, String praType) {
        PageEvent.sendBroadcastIfReady()
                .setEventName("PageView")
                .setPageName(pageName)
                .setExtra(praType)
                .send();
    }

    /**
     * Detail page views carry both the source ID and the moment ID.
     */
    public static void trackDetailPageView(long fromId, long momentId) {
        PageEvent.sendBroadcastIfReady()
                .setPageName("MomentDetailPage")
                .setEventName("PageView")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    /**
     * pageType 1 maps to the topic page, 2 to the home page and 3 to the detail page.
     */
    public static void trackGreatClick(int pageType, long fromId, long momentId) {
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
        // Any other pageType leaves the page name empty, and the event is still sent.
        PageEvent.isBroadcastEnabled()
                .setPageName(pageName)
                .setEventName("GreatBtnClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    public static void trackPublishPageView() {
        PageEvent.sendBroadcastIfReady()
                .setPageName("MomentPublishPage")
                .setEventName("PageView")
                .send();
    }

    /**
     * count is cast to int, so values above Integer.MAX_VALUE wrap; for example, 2147483648
     * becomes -2147483648.
     */
    public static void trackPageViewWithCount(String pageName, String praType, long count) {
        PageEvent.sendBroadcastIfReady()
                .setEventName("PageView")
                .setPageName(pageName)
                .setExtra(praType)
                .setCount((int) count)
                .send();
    }

    /**
     * Uses the same pageType mapping as trackGreatClick. Unmatched values send an empty page name.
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
        PageEvent.isBroadcastEnabled()
                .setPageName(pageName)
                .setEventName("FollowBtnClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    /**
     * Uses the same pageType mapping as trackGreatClick. Unmatched values send an empty page name.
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
        PageEvent.isBroadcastEnabled()
                .setPageName(pageName)
                .setEventName("UserHeadClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    public static void trackCommentLabelLongClick(long fromId, long momentId) {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentDetailPage")
                .setEventName("CommentLabelLongClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    /**
     * The page name is the list type passed in, as in trackListTabClick.
     */
    public static void trackPublishBtnClick(String listType) {
        PageEvent.isBroadcastEnabled()
                .setEventName("MomentPubishBtnClick")
                .setPageName(listType)
                .send();
    }

    public static void trackComMsgSend(long momentId) {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentDetailPage")
                .setEventName("ComMsgSendBtnClick")
                .setMomentId(momentId)
                .send();
    }

    public static void trackPublishSubmit() {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentPublishPage")
                .setEventName("PublishBtnClick")
                .send();
    }

    public static void trackTopicLabelClick() {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentPublishPage")
                .setEventName("TopicLabelClick")
                .send();
    }

    /**
     * Uses the same pageType mapping as trackGreatClick. Unmatched values send an empty page name.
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
        PageEvent.isBroadcastEnabled()
                .setPageName(pageName)
                .setEventName("CommentBtnClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    public static void trackReportClick(long fromId, long momentId) {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentDetailPage")
                .setEventName("ReportBtnClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    public static void trackCommentLabelClick(long fromId, long momentId) {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentDetailPage")
                .setEventName("CommentLabelClick")
                .setFromId(fromId)
                .setMomentId(momentId)
                .send();
    }

    public static void trackCancelClick() {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentPublishPage")
                .setEventName("CancelBtnClick")
                .send();
    }

    public static void trackComMsgInputClick(long momentId) {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentDetailPage")
                .setEventName("ComMsgInputBoxClick")
                .setMomentId(momentId)
                .send();
    }

    public static void trackAddSignClick() {
        PageEvent.isBroadcastEnabled()
                .setPageName("MomentPublishPage")
                .setEventName("AddSignBtnClick")
                .send();
    }
}
