package com.talreren.lib.image.loader.api;

/**
 * Told when a request's final image is shown, or when it fails.
 */
public interface LoadListener {
    void onLoadingSuccess();

    void onLoadingFailed(Exception e);
}
