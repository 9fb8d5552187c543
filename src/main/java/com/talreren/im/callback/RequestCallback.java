package com.talreren.im.callback;

/**
 * Result of a TCP connect: exactly one of these fires for each attempt.
 */
public interface RequestCallback {

    void onSuccess();

    void onError(Exception e);
}
