package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class SongInfo extends UniqueKeyModel implements Cloneable {
    /**
     * id : long 数据库存储主键
     * songId : long 音乐ID
     * title : string 名称
     * singer : string 歌手
     * coverURL : string 专辑封面
     * voiceURL : string 音频URL
     * lrcURL : string 歌词URL
     * userId : long 主播ID
     * userNickName : string 主播昵称
     * giverId : long 点歌人ID
     */

    public long id;
    public long songId;
    public String title;
    public String singer;
    public String coverURL;
    public String voiceURL;
    public String lrcURL;
    public long userId;
    public String userNickName;
    public long giverId;
    public String localPath = "";     // 本地下载路径，在音乐播放中使用
    public boolean isPlaying;
    public boolean isDownloading;
    public boolean isFinishing; // 是否到了收尾时间
    public boolean isHasOrder; // 该音乐下载完后是否已经点了歌

    @Override
    public String[] uniqueKey() {
        // The key combines the stringified songId with voiceURL, so the same song ID with a
        // different audio URL gives a different key.
        return new String[]{String.valueOf(songId), voiceURL};
    }

    /**
     * super.clone makes a shallow copy. Strings are shared, and state flags such as isPlaying and
     * isDownloading are copied as they stand. Since the class implements Cloneable, Object.clone
     * does not throw here.
     */
    @Override
    public SongInfo clone() {
        try {
            return (SongInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
