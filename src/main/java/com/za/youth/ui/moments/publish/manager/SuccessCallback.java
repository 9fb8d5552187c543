/*
 * Completion callback for PublishManager's save of a newly enqueued config, holding the manager
 * and config given at construction.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.ui.moments.publish.manager.listener.PublishCallback;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;

class SuccessCallback extends ResultCallback<Void> {
    final PublishManager manager;
    final MomentConfig config;

    SuccessCallback(PublishManager manager, MomentConfig config) {
        this.manager = manager;
        this.config = config;
    }

    /**
     * When the save finishes, every non-null registered listener receives onFailure with this
     * config; a null or empty list means nothing is sent.
     */
    @Override
    public void onSuccess(Void aVoid) {
        if (manager.listeners != null && !manager.listeners.isEmpty()) {
            for (PublishCallback callback : manager.listeners) {
                if (callback != null) {
                    callback.onFailure(config);
                }
            }
        }
    }
}
