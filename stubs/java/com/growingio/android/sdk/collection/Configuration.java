/*
 * Stand-in for GrowingIO's start-up settings (com.growingio.android.sdk.collection.Configuration),
 * which no registry serves: it holds what the app sets.
 */
package com.growingio.android.sdk.collection;

public class Configuration {
    private boolean trackAllFragments;
    private String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
