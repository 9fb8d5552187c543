/*
 * Each method builds one analytics event, fills in the page and element names plus any receiver,
 * source, biz or operation field, and sends it at once; no state is kept between calls. The events
 * fall on three pages: LiveHousePage for the in-room queen heart windows and labels, LiveEndPage
 * for evaluations after a live ends, and QueenHeartPage for the exchange screen.
 */
package com.za.youth.ui.queen_heart.tracking;

import com.za.youth.analytics3.PageEvent;

/**
 * Static analytics events for the queen heart screens. View events use createViewEvent,
 * clicks use createClickEvent, and completed exchanges and evaluations use createResultEvent.
 */
public class QueenHeartTracking {
    public static void trackDesWinView() {
        PageEvent.createViewEvent().setElementName("QueenHeartDesWinView").setPageName("LiveHousePage").send();
    }

    public static void trackDesWinBtnClick() {
        PageEvent.createClickEvent().setElementName("QueenHeartDesWinBtnClick").setPageName("LiveHousePage").send();

    }

    public static void trackDesWinBtnView() {
        PageEvent.createViewEvent().setElementName("QueenHeartDesWinBtnView").setPageName("LiveHousePage").send();

    }

    /**
     * receiveId goes to the receiver field of the event.
     */
    public static void trackLabelClick(String receiveId) {
        PageEvent.createClickEvent().setElementName("QueenHeartLabelClick").setPageName("LiveHousePage").setReceiverId(receiveId).send();
    }

    public static void trackLabelView(String receiveId) {
        PageEvent.createViewEvent().setElementName("QueenHeartLabelView").setPageName("LiveHousePage").setReceiverId(receiveId).send();
    }

    public static void trackWhatIsQueenHeartClick() {
        PageEvent.createClickEvent().setElementName("WhatIsQueenHeartClick").setPageName("QueenHeartPage").send();
    }

    public static void trackExchangeWinView(String source) {
        PageEvent.createViewEvent().setElementName("QueenHeartExchangeWinView").setPageName("LiveHousePage").setSource(source).send();
    }

    public static void trackEvaManView(String anchorId) {
        PageEvent.createViewEvent().setElementName("QueenEvaManView").setPageName("LiveEndPage").setReceiverId(anchorId).send();
    }

    public static void trackNoneWinView(String source) {
        PageEvent.createViewEvent().setElementName("QueenHeartNoneWinView").setPageName("LiveHousePage").setSource(source).send();
    }

    public static void trackNoneWinBtnClick() {
        PageEvent.createClickEvent().setElementName("QueenHeartNoneWinBtnClick").setPageName("LiveHousePage").send();
    }

    public static void trackPageView() {
        PageEvent.createViewEvent().setElementName("PageView").setPageName("QueenHeartPage").send();
    }

    public static void trackExchangeWinBtnClick(String source, int resultCode) {
        // resultCode is boxed and sent as the biz value, along with the source.
        PageEvent.createClickEvent().setElementName("QueenHeartExchangeWinBtnClick").setPageName("LiveHousePage").setSource(source).setBiz(Integer.valueOf(resultCode)).send();
    }

    public static void trackExchangeSuccess(int resultCode) {
        // QueenHeartActivity passes the new heart count from the convert result here, so biz
        // carries that count whatever the parameter name says.
        PageEvent.createResultEvent().setElementName("QueenHeartExchangeSuccess").setPageName("QueenHeartPage").setSource("QueenHeartPage").setBiz(Integer.valueOf(resultCode)).send();
    }

    public static void trackEvaSuccess(int operType) {
        String type;
        // Only operType 1 maps to Add; any other value, e.g. 0 or 2, is sent as Cut.
        if (operType == 1) {
            type = "Add";
        } else {
            type = "Cut";
        }

        PageEvent.createResultEvent().setElementName("QueenHeartEvaSuccess").setPageName("LiveEndPage").setOperType(type).send();
    }

    public static void trackEvaView(int score) {
        PageEvent.createViewEvent().setElementName("QueenEvaView").setPageName("LiveEndPage").setBiz(score).send();
    }

    /**
     * anchorId is an int here, while trackEvaManView takes a String id; both go to the receiver
     * field.
     */
    public static void trackEvaManClick(int anchorId, int operType) {
        String type;
        // Same mapping as trackEvaSuccess: 1 is Add, anything else is Cut.
        if (operType == 1) {
            type = "Add";
        } else {
            type = "Cut";
        }

        PageEvent.createClickEvent().setElementName("QueenEvaManClick").setPageName("LiveEndPage").setReceiverId(anchorId).setOperType(type).send();
    }

    public static void trackExchangeBtnClick(int score) {
        // QueenHeartActivity passes the picked amount, which is sent as biz.
        PageEvent.createClickEvent().setElementName("ExchangeBtnClick").setPageName("QueenHeartPage").setBiz(score).send();
    }
}
