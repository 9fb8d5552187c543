package com.za.youth.ui.live_video.helper;

/**
 * The live rooms' settings for this run of the app: the RTC engine's app id (from the server's
 * live configuration) and the KTV accompaniment volume, which the music window's bar sets from 0
 * to maxCount and which starts again at DEFAULT_VOLUME each time the window closes.
 */
public class LiveConfig {
    public static final int maxCount = 100;
    private static final int DEFAULT_VOLUME = 20;

    private static final LiveConfig INSTANCE = new LiveConfig();

    private String appId;
    private int pollingInterval = DEFAULT_VOLUME;

    private LiveConfig() {
    }

    public static LiveConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    /**
     * Forgets the app id (asked for again at the next start) and the volume.
     */
    public void reset() {
        appId = null;
        pollingInterval = DEFAULT_VOLUME;
    }
}
