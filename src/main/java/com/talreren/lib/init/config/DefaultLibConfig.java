package com.talreren.lib.init.config;

import android.app.Application;

/**
 * What the maker's libraries are set up with; an app extends it to change a setting.
 */
public class DefaultLibConfig {
    private final Application application;

    public DefaultLibConfig(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
