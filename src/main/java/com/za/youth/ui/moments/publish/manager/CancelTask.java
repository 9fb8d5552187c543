/*
 * Background loader that deletes the stored moment config with the given config ID through the
 * manager's DAO and yields null.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.rx.ResultLoader;

class CancelTask extends ResultLoader<Object> {
    final PublishManager manager;
    final long id;

    CancelTask(PublishManager manager, long id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public Object load() {
        manager.runner.deleteByConfigId(id);
        return null;
    }
}
