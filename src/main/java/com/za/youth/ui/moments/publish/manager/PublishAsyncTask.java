/*
 * Background loader that writes one moment config through the manager's DAO and yields null.
 * PublishManager runs it to save configs, with or without a completion callback.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;

class PublishAsyncTask extends ResultLoader<Void> {
    final PublishManager manager;
    final MomentConfig config;

    PublishAsyncTask(PublishManager manager, MomentConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public Void load() {
        manager.runner.saveConfig(config);
        return null;
    }
}
