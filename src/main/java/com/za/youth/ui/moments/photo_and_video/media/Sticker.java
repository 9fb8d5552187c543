/*
 * Sticker entry holding download URLs, colours, an optional Music and the UI flags StickerAdapter
 * draws from. Its unique key is stickerID as text, not a URL.
 */
package com.za.youth.ui.moments.photo_and_video.media;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Info:动态贴纸信息
 */
public class Sticker extends UniqueKeyModel {

    private static final long serialVersionUID = 6826445004731612454L;

    public int type; //0 第一个贴纸
    public String stickerName = "";
    public String stickerIconURL = "";
    public String stickerZipURL = "";
    public String localPath = "";
    public String stickerColorBegin = "#ffffff";
    public String stickerColorEnd = "#ffffff";
    public String stickerHints;
    public long stickerID;
    public Music music;
    public int stickerTabPosition;
    public boolean isSelected = false;
    public boolean isLoading = false;
    /**
     * When true, StickerAdapter hides the download badge for type 1 stickers.
     */
    public boolean hasDownload = false;

    @Override
    public String[] uniqueKey() {
        return new String[]{String.valueOf(stickerID)};
    }
}
