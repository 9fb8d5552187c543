/*
 * Stand-in for VideoCache's caching proxy (com.danikula.videocache.HttpProxyCacheServer), which no
 * registry here serves. No local proxy is run here, so, as the library does while its proxy is not
 * alive, every URL is handed back unchanged and played straight from its source.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
