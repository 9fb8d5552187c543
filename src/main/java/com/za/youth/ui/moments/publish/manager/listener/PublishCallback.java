/*
 * Listener for a moment publish: one data-free start signal and four calls that carry the affected
 * MomentConfig.
 */
package com.za.youth.ui.moments.publish.manager.listener;

import com.za.youth.ui.moments.publish.manager.model.MomentConfig;

public interface PublishCallback {
    void onPublishStart();
    void onConfigChanged(MomentConfig config);
    void onProgressChanged(MomentConfig config);
    void onSuccess(MomentConfig config);
    void onFailure(MomentConfig config);
}
