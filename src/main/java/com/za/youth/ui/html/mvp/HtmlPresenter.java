/*
 * Keeps the view it is given and a BaseHtmlService created through NetworkManager when the
 * presenter is constructed.
 */
package com.za.youth.ui.html.mvp;

import com.talreren.network.NetworkManager;

public class HtmlPresenter {
    private BaseHtmlService service = NetworkManager.createService(BaseHtmlService.class);
    private HtmlView view;

    public HtmlPresenter(HtmlView view) {
        this.view = view;
    }
}
