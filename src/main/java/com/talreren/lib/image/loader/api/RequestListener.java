package com.talreren.lib.image.loader.api;

/**
 * Result of a request, with the model (the uri) it was made for; the return values are not read.
 */
public interface RequestListener {
    boolean onLoadFailed(RequestException e, Object model);

    boolean onResourceReady(Object resource, Object model);
}
