/*
 * Background job that replaces every cached Filter record with the manager's current list;
 * deleting first means records absent from the new list do not remain.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.moments.photo_and_video.media.Filter;

class FilterLoadTask extends ResultLoader<Void> {
    final FilterManager owner;

    FilterLoadTask(FilterManager owner) {
        this.owner = owner;
    }

    @Override
    public Void load() {
        owner.database.deleteByType(Filter.class);
        owner.database.saveAll(owner.filters);
        return null;
    }
}
