/*
 * Filter entry that carries its own download URLs, local path and selection and loading flags. Its
 * unique key is the zipURL alone.
 */
package com.za.youth.ui.moments.photo_and_video.media;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Info:滤镜
 */
public class Filter extends UniqueKeyModel {
    public String styleName = "";
    public String iconURL = "";
    public String zipURL = "";
    public String zipMD5Code = "";
    public String localPath = "";
    public boolean isSelected = false;
    public boolean isLoading = false;
    public int type = 2; // 2：远程下载类型 1：本地图片类型
    // 0：第一个不进行任何滤镜效果


    @Override
    public String[] uniqueKey() {
        return new String[]{zipURL};
    }
}
