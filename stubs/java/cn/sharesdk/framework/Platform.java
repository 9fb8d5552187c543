/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), which no registry here serves.
 * Sign-in goes through the other platform's app, which this machine has not: authorize() reports
 * to the listener, on the main thread, the error that the platform gives when its app is missing.
 * The sign-in record stays empty.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = clientNotExistError();
        new Handler(Looper.getMainLooper()).post(() -> target.onError(this, ACTION_AUTHORIZING, error));
    }

    /** @return the error this platform reports when its app is not installed */
    protected abstract Throwable clientNotExistError();
}
