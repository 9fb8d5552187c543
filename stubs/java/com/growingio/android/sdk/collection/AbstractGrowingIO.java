/*
 * Stand-in for GrowingIO's tracker (com.growingio.android.sdk.collection.AbstractGrowingIO), which
 * no registry serves. It takes the user id and user variables that the app hands it and sends
 * nothing anywhere.
 */
package com.growingio.android.sdk.collection;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO INSTANCE = new GrowingIO();

    AbstractGrowingIO() {
    }

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public AbstractGrowingIO setUserId(String userId) {
        return this;
    }

    public AbstractGrowingIO setAppVariable(String key, String value) {
        return this;
    }

    public AbstractGrowingIO clearUserId() {
        return this;
    }
}
