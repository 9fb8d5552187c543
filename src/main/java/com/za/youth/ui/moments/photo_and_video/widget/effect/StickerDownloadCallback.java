/*
 * Follows one sticker's apply request from StickerPopupWindow. onStart marks the matching list
 * entry as loading, and onFinish clears that flag. onSuccess reports the bundle path to the bottom
 * listener and marks the entry as downloaded. List entries are matched by stickerName rather than
 * by reference, and each step redraws the whole adapter.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.ui.moments.photo_and_video.callback.ResultCallback;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;
import com.talreren.base.util.FileUtils;

/**
 * 贴纸下载回调
 */
class StickerDownloadCallback implements ResultCallback {

    final StickerPopupWindow outer;
    final Sticker sticker;

    StickerDownloadCallback(StickerPopupWindow outer, Sticker sticker) {
        this.outer = outer;
        this.sticker = sticker;
    }

    @Override
    public void onFinish() {
        // Clears isLoading on this callback's sticker object and on the list entry marked in
        // onStart, matched by stickerName.
        Log.i("rade3", "sticker onFailed");
        //下载失败
        sticker.isLoading = false;
        setListEntryLoading(false);
        outer.stickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        Log.i("rade3", "sticker onStart:" + sticker.stickerName);
        //下载开始
        setListEntryLoading(true);
        outer.stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first entry with an equal name is changed, and a null list leaves everything
     * unchanged.
     */
    private void setListEntryLoading(boolean loading) {
        if (outer.stickers != null) {
            for (int i = 0; i < outer.stickers.size(); i++) {
                if (TextUtils.equals(outer.stickers.get(i).stickerName, sticker.stickerName)) {
                    outer.stickers.get(i).isLoading = loading;
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(String data) {
        Log.i("rade3", "sticker success" + data);
        //下载成功
        String bundleText = "/" + sticker.stickerName + ".bundle";
        // A path counts as this sticker's bundle only when FileUtils.getFileName of it equals "/"
        // + stickerName + ".bundle". A null path is reported as null, and any other path reaches
        // no listener.
        String dataText = FileUtils.getFileName(data);
        if (outer.bottomListener != null && TextUtils.equals(bundleText, dataText)) {
            outer.bottomListener.onPhotoSaved(data);
        } else if (outer.bottomListener != null && data == null) {
            outer.bottomListener.onPhotoSaved((String) null);
        }
        // The list entry is matched by the returned file name rather than by this callback's
        // sticker, and is marked downloaded and no longer loading.
        for (int i = 0; i < outer.stickers.size(); i++) {
            if (TextUtils.equals("/" + outer.stickers.get(i).stickerName + ".bundle", dataText)) {
                outer.stickers.get(i).hasDownload = true;
                outer.stickers.get(i).isLoading = false;
                break;
            }
        }
        outer.stickerAdapter.notifyDataSetChanged();
    }
}
