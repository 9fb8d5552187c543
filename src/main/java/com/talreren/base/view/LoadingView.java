package com.talreren.base.view;

/**
 * A view that shows progress while a request runs.
 */
public interface LoadingView extends BaseView {

    void showProgress();

    void hideProgress();
}
