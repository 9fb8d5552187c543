/*
 * Background job that rebuilds the cached sticker records from a server response.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.api.ApiResponse;
import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;

class StickerLoadTask extends ResultLoader<Void> {
    final StickerListCallback manager;
    final ApiResponse<ApiResponse.ListData<Sticker>> response;

    StickerLoadTask(StickerListCallback manager, ApiResponse<ApiResponse.ListData<Sticker>> response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public Void load() {
        // Deleting first drops records missing from the new list; the none entry is then re-added
        // because the delete removes it too.
        manager.manager.database.deleteByType(Sticker.class);
        manager.manager.addNoneSticker();
        manager.manager.saveStickers(response.data.list);
        return null;
    }
}
