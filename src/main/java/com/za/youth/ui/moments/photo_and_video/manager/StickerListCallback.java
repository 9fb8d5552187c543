/*
 * Network callback for the sticker list. On a non-null list it marks each item as type 1, then in
 * the background clears the cache, adds the none entry and saves the list, and finally notifies
 * the manager's callback.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.api.ApiResponse;
import com.za.youth.framework.api.ResponseCallback;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;

class StickerListCallback extends ResponseCallback<ApiResponse<ApiResponse.ListData<Sticker>>> {
   final StickerManager manager;

   StickerListCallback(StickerManager manager) {
      this.manager = manager;
   }

   @Override
   public void onSuccess(ApiResponse<ApiResponse.ListData<Sticker>> response) {
      ApiResponse.ListData<Sticker> data = response.data;
      if (data != null && data.list != null) {
         //服务端返回的贴纸类型均设为1
         for (Sticker item : data.list) {
            // getStickers keeps only type 1 items that have a tab position and a zip URL, and
            // applySticker treats type 0 as the none entry.
            item.type = 1;
         }
         //保存到本地
         RequestFactories.newFactory()
            .build(new StickerLoadTask(this, response))
            .subscribe(new StickerLoadCallback(this));
      }
   }

   @Override
   public void onFailure(String errorCode, String errorMessage) {
      super.onFailure(errorCode, errorMessage);
   }

   @Override
   public void onError(Throwable e) {
      super.onError(e);
   }
}
