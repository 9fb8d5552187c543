package com.talreren.base.view;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * A presenter built on a view: it stands as that view for the parts it calls, handing each call
 * on to the view, and shows progress and messages itself where the view has no such state.
 */
public class BasePresenter implements LoadingView, ToastView {

    protected final BaseView view;

    public BasePresenter(BaseView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return view.getLifecycleProvider();
    }

    @Override
    public void showNetErrorView() {
        view.showNetErrorView();
    }

    @Override
    public void showProgress() {
        if (view instanceof LoadingView) {
            ((LoadingView) view).showProgress();
        } else {
            LoadingView.super.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (view instanceof LoadingView) {
            ((LoadingView) view).hideProgress();
        } else {
            LoadingView.super.hideProgress();
        }
    }

    @Override
    public void showToast(String message) {
        if (view instanceof ToastView) {
            ((ToastView) view).showToast(message);
        } else {
            ToastView.super.showToast(message);
        }
    }
}
