/*
 * Library configuration passed to LibInitializer in App.onAppCreate; it overrides nothing in
 * DefaultLibConfig.
 */
package com.za.youth;

import android.app.Application;

import com.talreren.lib.init.config.DefaultLibConfig;

public class AppLibInitializer extends DefaultLibConfig {

    public AppLibInitializer(Application application) {
        super(application);
    }
}
