/*
 * Stores the library settings the app hands over at start, and falls back to a default config when
 * none is given.
 */
package com.talreren.lib.init;

import android.app.Application;

import com.talreren.lib.init.config.DefaultLibConfig;

/**
 * Keeps the app's library settings, handed in once at start.
 */
public final class LibInitializer {
    private static DefaultLibConfig config;

    private LibInitializer() {
    }

    public static void initialize(Application application, DefaultLibConfig libConfig) {
        // A null libConfig is replaced by a DefaultLibConfig of the application, so getConfig is
        // non-null after this call and null before it.
        config = libConfig == null ? new DefaultLibConfig(application) : libConfig;
    }

    public static DefaultLibConfig getConfig() {
        return config;
    }
}
