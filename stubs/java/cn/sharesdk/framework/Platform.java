/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), which no registry here serves.
 * Sign-in and sharing go through the other platform's app, which this machine has not: authorize()
 * and share() report to the listener, on the main thread, the error that the platform gives when
 * its app is missing. The sign-in record stays empty.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        reportClientMissing(ACTION_AUTHORIZING);
    }

    /** Sharing needs the platform's app too: reports its absence like authorize(). */
    public void share(ShareParams params) {
        reportClientMissing(ACTION_SHARE);
    }

    private void reportClientMissing(int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = clientNotExistError();
        new Handler(Looper.getMainLooper()).post(() -> target.onError(this, action, error));
    }

    /** @return the error this platform reports when its app is not installed */
    protected abstract Throwable clientNotExistError();

    /** What a share carries: a web page with its title, text, picture and address. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
