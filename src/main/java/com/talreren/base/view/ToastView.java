package com.talreren.base.view;

import com.talreren.base.util.ToastUtils;

/**
 * A view that tells the user a short message; by default as a toast.
 */
public interface ToastView extends BaseView {

    default void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }
}
