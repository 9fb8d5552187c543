package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class SongListResult extends UniqueKeyModel {
    /**
     * count : int 总条数
     * hasNext : boolean 是否有下一页
     * orderPrice : int 点歌价格
     * list : []
     */

    public int count;
    /**
     * hasNext tells whether another page exists. count is the total number of entries.
     */
    public boolean hasNext;
    public int orderPrice;
    public ArrayList<SongInfo> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
