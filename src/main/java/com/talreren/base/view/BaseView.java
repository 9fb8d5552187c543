package com.talreren.base.view;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * A screen part that a presenter talks to: its context, the lifecycle that its requests are
 * bound to, and the failed-load state.
 */
public interface BaseView {

    Context getContext();

    LifecycleProvider getLifecycleProvider();

    /**
     * Shows that loading failed; a view without such a state ignores it.
     */
    default void showNetErrorView() {
    }
}
