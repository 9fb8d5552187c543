/*
 * Stand-in for GrowingIO's entry point (com.growingio.android.sdk.collection.GrowingIO), which no
 * registry serves: starting it with a configuration only hands back the one tracker.
 */
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO extends AbstractGrowingIO {
    GrowingIO() {
    }

    public static AbstractGrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return getInstance();
    }
}
