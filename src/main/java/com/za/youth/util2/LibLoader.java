package com.za.youth.util2;

import android.content.Context;

import java.io.File;

/**
 * Loads the native libraries that the app ships (the beauty filter's and the other media
 * engines'), once per process, before the libraries that need them are initialised.
 */
public class LibLoader {
    private static final LibLoader INSTANCE = new LibLoader();
    private boolean loaded;

    public static LibLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        File[] libs = new File(context.getApplicationInfo().nativeLibraryDir).listFiles();
        if (libs == null) {
            return;
        }
        for (File lib : libs) {
            if (lib.getName().endsWith(".so")) {
                System.load(lib.getAbsolutePath());
            }
        }
    }
}
