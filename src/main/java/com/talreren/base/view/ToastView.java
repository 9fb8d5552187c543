package com.talreren.base.view;

/**
 * A view that tells the user a short message.
 */
public interface ToastView {

    void showToast(String message);
}
