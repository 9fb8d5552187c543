package com.talreren.base.view;

import com.talreren.base.util.LoadingToast;

/**
 * A view that shows progress while a request runs; by default the library's loading indicator
 * on the view's screen.
 */
public interface LoadingView extends BaseView {

    default void showProgress() {
        LoadingToast.show(getContext());
    }

    default void hideProgress() {
        LoadingToast.hide(getContext());
    }
}
