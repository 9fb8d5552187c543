/*
 * Turns remote video URLs into URLs served through a local HttpProxyCacheServer, held in a lazily
 * created process-wide singleton. getProxyUrl passes non-HTTP, loopback and .m3u8 URLs through
 * untouched and asks the proxy for a URL for the rest. It then checks through isLocalCachedUrl and
 * isFileCached whether that URL names a local file at least as long as the size threshold. If it
 * does, the original URL is returned instead.
 */
package com.talreren.lib.media.player.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * 视频缓存管理类
 */
public class ProxyCacheManager implements CacheableSource {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ProxyCacheManager instance;
    private HttpProxyCacheServer proxy;
    /**
     * Static and shared by every instance; when it is null, isFileCached uses FILE_MAX_SIZE as its
     * threshold.
     */
    private static CacheLimit cacheLimit;

    /**
     * Built once per process through getInstance, so only the context passed on the first call
     * reaches the proxy builder.
     */
    private ProxyCacheManager(Context context) {
        if (proxy == null) {
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
            if (cacheLimit != null) {
                cacheLimit.getSizeLimit();
                throw new NullPointerException();
            }
            proxy = builder.build();
        }
    }

    /**
     * Later calls return the existing instance and ignore their context argument. The second null
     * check inside the lock stops two racing threads from both constructing an instance.
     */
    public static ProxyCacheManager getInstance(Context context) {
        if (ProxyCacheManager.instance == null) {
            synchronized (ProxyCacheManager.class) {
                if (ProxyCacheManager.instance == null) {
                    ProxyCacheManager.instance = new ProxyCacheManager(context);
                }
            }
        }
        return ProxyCacheManager.instance;
    }

    /**
     * Rewrites file URLs under the two listed prefixes into /sdcard or /data/data paths and checks
     * any other string as a plain path; empty input or any exception gives false.
     */
    private boolean isLocalCachedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (url.startsWith("file:///storage/emulated/0")) {
                String[] splits = url.split("/");
                StringBuilder localPath = new StringBuilder("/sdcard");
                for (int i = 6; i < splits.length; i++) {
                    localPath.append("/").append(splits[i]);
                }
                return isFileCached(localPath.toString());
            } else if (url.startsWith("file:///data/user/0")) {
                String[] splits = url.split("/");
                StringBuilder localPath = new StringBuilder("/data/data");
                for (int i = 6; i < splits.length; i++) {
                    localPath.append("/").append(splits[i]);
                }
                return isFileCached(localPath.toString());
            } else {
                return isFileCached(url);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * When the plain file is missing, the same path with a ".download" suffix is tried instead.
     */
    private boolean isFileCached(String url) {
        File file = new File(url);
        if (!file.exists()) {
            file = new File(url + ".download");
        }
        // Logs at error level on every call, even when neither file exists, in which case the
        // length reads 0.
        Log.e("devuser", "file exist : " + file.exists() + ",file size : " + file.length() + ",FILE_MAX_SIZE :" + FILE_MAX_SIZE + ",url:" + file.getAbsolutePath());
        // Counts as cached only for a regular file at or above the threshold, so a smaller partial
        // file gives false. With no cacheLimit the threshold is 10 * 1024 * 1024 * 30 =
        // 314,572,800 bytes; the 30L makes the product a long.
        return file.exists() && file.isFile() && ((cacheLimit == null && file.length() >= FILE_MAX_SIZE) || (cacheLimit != null && file.length() >= cacheLimit.getSizeLimit()));
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }

    /**
     * Null or empty input gives null.
     */
    public String getProxyUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        if (!originUrl.startsWith("http") || originUrl.contains("127.0.0.1") || originUrl.contains(".m3u8")) {
            return originUrl;
        }
        String proxyUrl = getProxy().getProxyUrl(originUrl);
        // If the proxy's URL resolves to a local file at or above the threshold, the origin URL is
        // returned rather than the proxy URL.
        return isLocalCachedUrl(proxyUrl) ? originUrl : proxyUrl;
    }

    /*
     * 最大存储
     */
    public static final long FILE_MAX_SIZE = 10 * 1024 * 1024 * 30L;
}
