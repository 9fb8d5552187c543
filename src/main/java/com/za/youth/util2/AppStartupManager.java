package com.za.youth.util2;

/**
 * Housekeeping that runs once the main screen is idle after the start: old crash logs are trimmed
 * to the newest 50, in the background.
 */
public class AppStartupManager {

    private static final AppStartupManager instance = new AppStartupManager();

    public static AppStartupManager getInstance() {
        return instance;
    }

    public void start() {
        BackgroundExecutor.execute(new CrashLogCleaner(new CrashLogSorter()));
    }
}
