package com.talreren.lib.image.loader.target;

import com.talreren.lib.image.loader.api.LoadListener;

/**
 * A bitmap target that is also told when the load fails.
 */
public abstract class LoadingTarget extends BitmapTarget implements LoadListener {
    @Override
    public void onLoadingSuccess() {
    }

    @Override
    public void onLoadingFailed(Exception e) {
    }
}
