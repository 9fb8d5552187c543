/*
 * Runs after the sticker list has been saved and reports a null success to the manager's response
 * callback, if one is set.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.rx.ResultCallback;

class StickerLoadCallback extends ResultCallback<Void> {
    final StickerListCallback manager;

    StickerLoadCallback(StickerListCallback manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Void data) {
        if (manager.manager.callback != null){
            manager.manager.callback.onSuccess(null);
        }
    }
}
